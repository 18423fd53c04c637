/*
 * Servlet 3 initializer that registers one DispatcherServlet, configured by AppConfig and mapped
 * to /, so it receives every request that no more specific servlet mapping claims.
 */
package com.zw.config;

import org.springframework.web.servlet.support.AbstractAnnotationConfigDispatcherServletInitializer;

/**
 * 启动入口：只建一个Spring上下文（DispatcherServlet的上下文），扫描com.zw，各端口只绑定一次
 */
public class WebAppInitializer extends AbstractAnnotationConfigDispatcherServletInitializer {

    @Override
    protected Class<?>[] getRootConfigClasses() {
        return null;
    }

    @Override
    protected Class<?>[] getServletConfigClasses() {
        return new Class<?>[] { AppConfig.class };
    }

    @Override
    protected String[] getServletMappings() {
        return new String[] { "/" };
    }
}
