/*
 * Wraps one location message as a head plus a body of type T, so one envelope type can carry
 * different body kinds. equals and hashCode compare the head first and then the body, and both are
 * null-safe.
 */
package com.zw.domain;

import java.io.Serializable;

public class LocationMessageData<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    // 消息包头
    private LocationMessageHead msgHead;
    // 消息实体
    private T msgBody;

    public LocationMessageHead getMsgHead() {
        return msgHead;
    }

    /**
     * T is erased at runtime, so this returns whatever was stored, and no type check happens
     * inside this class.
     */
    public T getMsgBody() {
        return msgBody;
    }

    public void setMsgHead(LocationMessageHead msgHead) {
        this.msgHead = msgHead;
    }

    public void setMsgBody(T msgBody) {
        this.msgBody = msgBody;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Because of erasure, envelopes with different T arguments compare by content alone, and a
        // mismatch shows up only in the body's own equals.
        if (!(o instanceof LocationMessageData)) return false;
        LocationMessageData<?> other = (LocationMessageData<?>) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$msgHead = this.getMsgHead();
        Object other$msgHead = other.getMsgHead();
        if (this$msgHead == null ? other$msgHead != null : !this$msgHead.equals(other$msgHead)) return false;
        Object this$msgBody = this.getMsgBody();
        Object other$msgBody = other.getMsgBody();
        if (this$msgBody == null ? other$msgBody != null : !this$msgBody.equals(other$msgBody)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof LocationMessageData;
    }

    @Override
    public int hashCode() {
        // Uses the same 59/43 multiply-add scheme as the body; with head and body both null the
        // result is (1 * 59 + 43) * 59 + 43 = 6061.
        final int PRIME = 59;
        int result = 1;
        Object $msgHead = this.getMsgHead();
        result = result * PRIME + ($msgHead == null ? 43 : $msgHead.hashCode());
        Object $msgBody = this.getMsgBody();
        result = result * PRIME + ($msgBody == null ? 43 : $msgBody.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "LocationMessageData(msgHead=" + this.getMsgHead() + ", msgBody=" + this.getMsgBody() + ")";
    }
}
