/*
 * Serializable type that carries no data beyond its serialization version id.
 */
package com.zw.domain;

import java.io.Serializable;

/**
 * 位置附加信息-油箱
 */
public class LocationAttachOilTank implements Serializable {

    private static final long serialVersionUID = 1L;

}
