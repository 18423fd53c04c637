/*
 * Holds one decoded device-upload message body as a mutable T808MsgBody bean. It carries a type
 * code, a producer ID, a version string with its length, and a raw byte payload with its length.
 * Callers fill it through the setters and read it back through the getters. Nothing here checks
 * that versionLen matches version or that dataLen matches data.length, so whoever sets them must
 * keep each pair in step.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class DeviceUpload implements T808MsgBody {

    private Integer type;

    private String producerID;

    private Integer versionLen;

    private String version;

    private Integer dataLen;

    /**
     * The array is stored and returned as the same reference, so changing it after setData, or
     * through getData, also changes this object's equality and hash.
     */
    private byte[] data;

    public Integer getType() {
        return type;
    }

    public String getProducerID() {
        return producerID;
    }

    public Integer getVersionLen() {
        return versionLen;
    }

    public String getVersion() {
        return version;
    }

    public Integer getDataLen() {
        return dataLen;
    }

    public byte[] getData() {
        return data;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setProducerID(String producerID) {
        this.producerID = producerID;
    }

    public void setVersionLen(Integer versionLen) {
        this.versionLen = versionLen;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDataLen(Integer dataLen) {
        this.dataLen = dataLen;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DeviceUpload)) return false;
        final DeviceUpload other = (DeviceUpload) o;
        // Asking the other object's canEqual keeps the test symmetric: a subclass that overrides
        // canEqual to reject DeviceUpload is unequal to a plain one from either side.
        if (!other.canEqual(this)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$producerID = this.getProducerID();
        final Object other$producerID = other.getProducerID();
        if (this$producerID == null ? other$producerID != null : !this$producerID.equals(other$producerID))
            return false;
        final Object this$versionLen = this.getVersionLen();
        final Object other$versionLen = other.getVersionLen();
        if (this$versionLen == null ? other$versionLen != null : !this$versionLen.equals(other$versionLen))
            return false;
        final Object this$version = this.getVersion();
        final Object other$version = other.getVersion();
        if (this$version == null ? other$version != null : !this$version.equals(other$version)) return false;
        final Object this$dataLen = this.getDataLen();
        final Object other$dataLen = other.getDataLen();
        if (this$dataLen == null ? other$dataLen != null : !this$dataLen.equals(other$dataLen)) return false;
        if (!java.util.Arrays.equals(this.getData(), other.getData())) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DeviceUpload;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $producerID = this.getProducerID();
        result = result * PRIME + ($producerID == null ? 43 : $producerID.hashCode());
        final Object $versionLen = this.getVersionLen();
        result = result * PRIME + ($versionLen == null ? 43 : $versionLen.hashCode());
        final Object $version = this.getVersion();
        result = result * PRIME + ($version == null ? 43 : $version.hashCode());
        final Object $dataLen = this.getDataLen();
        result = result * PRIME + ($dataLen == null ? 43 : $dataLen.hashCode());
        result = result * PRIME + java.util.Arrays.hashCode(this.getData());
        return result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the payload as a bracketed list of signed byte values, or "null"
        // when data is null.
        return "DeviceUpload(type=" + this.getType() + ", producerID=" + this.getProducerID() + ", versionLen=" + this.getVersionLen() + ", version=" + this.getVersion() + ", dataLen=" + this.getDataLen() + ", data=" + java.util.Arrays.toString(this.getData()) + ")";
    }
}
