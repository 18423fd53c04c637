/*
 * Base for body encoders; Lombok @Data adds accessors for protocolVersions, which several
 * subclasses pass to GBK encoding.
 */
package com.zw.protocol.t808.coder.encode;

import io.netty.buffer.ByteBuf;
import lombok.Data;

@Data
public abstract class T808EnCodeBody {

    /**属性-协议版本**/
    protected Integer protocolVersions;

    public abstract ByteBuf getBuf();

}
