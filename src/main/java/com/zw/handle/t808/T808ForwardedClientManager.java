/*
 * Manages outgoing TCP connections to upstream platforms and forwards 808 device data to them.
 * startForwarded opens one client per id with an 808 decode, encode, idle and handler pipeline,
 * and closeForwarded shuts it and forgets it. subscribe and canSubscribe keep, per platform id,
 * the set of device numbers it wants; sendMsg writes a message to each subscribed client whose
 * channel is active. checkChanel tells whether a channel's remote IP is one of the started hosts.
 */
package com.zw.handle.t808;

import com.zw.handle.DeviceManager;
import com.zw.handle.Manager;
import com.zw.handle.RegisterManager;
import com.zw.protocol.server.TCPClientExecutor;
import com.zw.protocol.t808.coder.factory.T808DecoderF3_13;
import com.zw.protocol.t808.coder.factory.T808ForwardedEncoder;
import com.zw.protocol.t808.coder.factory.T808ForwardedHandler;
import com.zw.protocol.util.CoderUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 808终端项目上游平台管理类
 * 
 *
 */
@Component
public class T808ForwardedClientManager extends Manager {

	private static final Logger log = Logger.getLogger(T808ForwardedClientManager.class);

	@Autowired
	private RegisterManager registerManager;
    @Autowired
    private DeviceManager deviceManager;

	/**
	 * Client per platform id; the same id keys subscribeMap, which links subscriptions to
	 * connections.
	 */
	private Map<String, TCPClientExecutor> clientMap = new ConcurrentHashMap<String, TCPClientExecutor>();
	private Map<String, Subscribe> subscribeMap = new ConcurrentHashMap<String, Subscribe>();
	/**
	 * Host strings of started clients, read by checkChanel; a list, so the same host started under
	 * two ids appears twice.
	 */
	private List<String> addr = new ArrayList<String>();
	/**
	 * Lets the anonymous initializer pass this manager to the decoder, where this would mean the
	 * initializer.
	 */
	private T808ForwardedClientManager manager = this;

	public boolean isSubscribe() {
		return !subscribeMap.isEmpty();
	}

	@Autowired
	private SubPackageDataManager subPackageDataManager;

	private T808ForwardedClientManager() {}

	public void startForwarded(String id, String host, Integer port) {
		// A second call with an id already present returns without connecting again.
		if (clientMap.containsKey(id)) {
			return;
		}
		addr.add(host);
		// Each new connection gets its own handler instances; the idle handler signals after 60
		// seconds with no reads or writes.
		ChannelInitializer<SocketChannel> initializerTmp = new ChannelInitializer<SocketChannel>() {
			@Override
			public void initChannel(SocketChannel channel) throws Exception {
				channel.pipeline()
						// 二进制解码
						.addLast(
								new T808DecoderF3_13(deviceManager, registerManager)
										.setSubPackageDataManager(subPackageDataManager)
										.setT808ForwardedClientManager(manager))
						.addLast(new T808ForwardedEncoder(201301, deviceManager))
						.addLast("idleStateHandler", new IdleStateHandler(0, 0, 60))
						.addLast(new T808ForwardedHandler(deviceManager));
			}
		};
		TCPClientExecutor clientExecutor;
		try {
			clientExecutor = new TCPClientExecutor();
			clientExecutor.setActive(true);
			// Registered before start, so the client stays in clientMap and its host in addr even
			// if start throws; the exception is only logged.
			addClient(id, clientExecutor);
			clientExecutor.start(host, port, initializerTmp, null);
		} catch (Exception e) {
			log.error("服务器启动失败", e);
		}
	}

	public boolean checkChanel(Channel ctx) {
		// Takes the text between the first slash and the following colon, the IP part of an
		// address printed as host/ip:port.
		return addr.contains(ctx.remoteAddress().toString().split("/")[1].split(":")[0]);
	}

	public void closeForwarded(String id) {
		if (!clientMap.containsKey(id)) {
			return;
		}
		TCPClientExecutor executor = clientMap.get(id);
		addr.remove(executor.getHost());
		executor.setActive(false);
		if (null != executor.getChannel()) {
			executor.getChannel().close();
		}
		clientMap.remove(id);
	}

	/**
	 * Creates the platform entry on first use; numbers already present collapse in the set.
	 */
	public void subscribe(String id, List<String> numberList) {
		Subscribe subscribe = subscribeMap.get(id);
		if (subscribe == null) {
			subscribe = new Subscribe(id);
			subscribeMap.put(id, subscribe);
		}
		subscribe.set.addAll(numberList);
	}

	public void canSubscribe(String id, List<String> numberList) {
		Subscribe subscribe = subscribeMap.get(id);
		if (subscribe == null) {
			return;
		}
		subscribe.set.removeAll(numberList);
		// Drops the platform once its set is empty, so isSubscribe turns false when no platform
		// has numbers left.
		if (subscribe.set.size() == 0) {
			subscribeMap.remove(id);
		}
	}

	/**
	 * message must be a byte array, since both branches cast it for logging; one message goes to
	 * every matching platform.
	 */
	public void sendMsg(String deviceNumber, Object message) {
		for (Subscribe s : subscribeMap.values()) {
			if (!s.set.contains(deviceNumber)) {
				continue;
			}
			TCPClientExecutor client = clientMap.get(s.id);
			if (null == client) {
				continue;
			}
			// With no channel or an inactive one, the message is only logged, not kept for later.
			if (null != client.getChannel() && client.getChannel().isActive()) {
				Channel channel = client.getChannel();
				//已连接
				channel.writeAndFlush(message);
				log.info("终端号:" + deviceNumber + "；转发平台[" + client.getHost() + "]推送数据:"
						+ CoderUtil.getHexBytes((byte[])message));
			} else {
				//未连接
				log.info("终端号:" + deviceNumber + "；转发平台[" + client.getHost() + "]未连接;推送数据:"
						+ CoderUtil.getHexBytes((byte[])message));
			}
		}
	}

	public void addClient(String id, TCPClientExecutor clientExecutor) {
		clientMap.put(id, clientExecutor);
	}

	class Subscribe {

		private String id;

		public Subscribe(String id) {
			this.id = id;
		}

		private Set<String> set = new HashSet<String>();
	}

	@Override
	public void cacheUselessClear() {

	}

}
