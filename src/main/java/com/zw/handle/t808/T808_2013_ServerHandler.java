/*
 * Spring component running the base T808 handling as version 2013.
 */
package com.zw.handle.t808;

import org.springframework.stereotype.Component;

@Component
public class T808_2013_ServerHandler extends T808ServerHandler {

    public T808_2013_ServerHandler() {
        super(2013);
    }
}
