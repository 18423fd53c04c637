/*
 * Serializable type with no fields beyond its serialization version id.
 */
package com.zw.domain;

import java.io.Serializable;

/**
 * 位置附加信息
 */
public class GpsAttachInfo implements Serializable {

    private static final long serialVersionUID = 1L;

}
