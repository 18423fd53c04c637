/*
 * Serializable type with no fields beyond its serialization version id.
 */
package com.zw.domain;

import java.io.Serializable;

/**
 * 卫星信息
 */
public class MsgInfo implements Serializable {

    private static final long serialVersionUID = 1L;

}
