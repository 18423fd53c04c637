/*
 * Spring component running the base T808 handling as version 2011.
 */
package com.zw.handle.t808;

import org.springframework.stereotype.Component;

@Component
public class T808_2011_ServerHandler extends T808ServerHandler {

    public T808_2011_ServerHandler() {
        super(2011);
    }
}
