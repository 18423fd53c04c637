/*
 * The application's sole Spring MVC configuration: it scans com.zw for components, loads
 * f3.properties and defines a JDBC DataSource and a JdbcTemplate from the jdbc.* keys. It also
 * adds a JSP view resolver and puts a UTF-8 String converter first. Every @Value placeholder, here
 * and in the ZMQ config components, is resolved through the static placeholder configurer bean.
 */
package com.zw.config;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;
import org.springframework.web.servlet.view.InternalResourceViewResolver;

/**
 * 网关的Spring配置：配置文件f3.properties、MySQL(MariaDB)数据源和页面；
 * serverInfo.do返回的字符串按UTF-8写出（默认的ISO-8859-1会把车牌等中文变成?）
 */
@Configuration
@EnableWebMvc
@ComponentScan("com.zw")
@PropertySource("classpath:f3.properties")
public class AppConfig extends WebMvcConfigurerAdapter {

    @Bean
    public static PropertySourcesPlaceholderConfigurer propertyConfigurer() {
        return new PropertySourcesPlaceholderConfigurer();
    }

    @Bean
    public DataSource dataSource(@Value("${jdbc.driver}") String driver, @Value("${jdbc.url}") String url,
                                 @Value("${jdbc.username}") String username, @Value("${jdbc.password}") String password) {
        // DriverManagerDataSource opens a fresh JDBC connection on every getConnection call and
        // pools none.
        DriverManagerDataSource dataSource = new DriverManagerDataSource(url, username, password);
        dataSource.setDriverClassName(driver);
        return dataSource;
    }

    @Bean
    public JdbcTemplate mysqlJdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    @Bean
    public ViewResolver viewResolver() {
        // A view name such as index resolves to /WEB-INF/views/index.jsp.
        return new InternalResourceViewResolver("/WEB-INF/views/", ".jsp");
    }

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        StringHttpMessageConverter utf8 = new StringHttpMessageConverter(StandardCharsets.UTF_8);
        // Stops the converter from adding to each response an Accept-Charset header that lists
        // every available charset.
        utf8.setWriteAcceptCharset(false);
        // Inserted at index 0 so it is tried before the default String converter that
        // @EnableWebMvc has already registered.
        converters.add(0, utf8);
    }
}
