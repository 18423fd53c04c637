/*
 * Sends one POST to a URL fixed at construction and returns the response text. Every failure is
 * logged and returned as null. Each call builds and closes its own client, so calls on one
 * instance share no connections.
 */
package com.zw.gould;

import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 * HTTP连接：POST请求
 */
public class HttpConnection {
	private static final Logger log = Logger.getLogger(HttpConnection.class);

	/**
	 * 连接、读取超时（毫秒）
	 */
	private static final int TIMEOUT = 5000;

	private String url;

	public HttpConnection(String url) {
		this.url = url;
	}

	/**
	 * 发送POST请求
	 *
	 * @param entity 请求体
	 * @return 响应内容（UTF-8），出错时返回null
	 */
	public String request(HttpEntity entity) {
		// The 5000 ms limit applies separately to opening the connection, leasing it from the pool
		// and each wait for response data.
		RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(TIMEOUT)
				.setConnectionRequestTimeout(TIMEOUT)
				.setSocketTimeout(TIMEOUT)
				.build();
		try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build()) {
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			try (CloseableHttpResponse response = client.execute(post)) {
				int status = response.getStatusLine().getStatusCode();
				// Any status outside 200–299, such as 404, is logged and gives null. That is the
				// same result as an empty entity or a caught exception, so callers cannot tell
				// these cases apart.
				if (status < 200 || status >= 300) {
					log.error("HTTP请求[" + url + "]失败，状态码：" + status);
					return null;
				}
				HttpEntity body = response.getEntity();
				return body == null ? null : EntityUtils.toString(body, StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			log.error("HTTP请求[" + url + "]出错：" + e.getMessage(), e);
			return null;
		}
	}
}
