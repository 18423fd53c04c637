/*
 * Pairs a T809 message head with a body of any type, forming a whole message handled as a MsgBean.
 * The body is typed Object, so reading it back needs a cast to the concrete body type. equals,
 * hashCode and toString delegate to whatever the head and body define.
 */
package com.zw.domain.msg.t809;

import com.zw.domain.msg.MsgBean;

public class T809Message implements MsgBean {

    private T809MsgHead msgHead;
    private Object msgBody;

    public T809MsgHead getMsgHead() {
        return msgHead;
    }

    public Object getMsgBody() {
        return msgBody;
    }

    public void setMsgHead(T809MsgHead msgHead) {
        this.msgHead = msgHead;
    }

    /**
     * Accepts any object, including null; nothing here checks the body against the head.
     */
    public void setMsgBody(Object msgBody) {
        this.msgBody = msgBody;
    }

    /**
     * Equality depends on the body's own equals. If the body type keeps Object's identity equals,
     * two messages with separate but identical bodies are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof T809Message)) return false;
        final T809Message other = (T809Message) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$msgHead = this.getMsgHead();
        final Object other$msgHead = other.getMsgHead();
        if (this$msgHead == null ? other$msgHead != null : !this$msgHead.equals(other$msgHead)) return false;
        final Object this$msgBody = this.getMsgBody();
        final Object other$msgBody = other.getMsgBody();
        if (this$msgBody == null ? other$msgBody != null : !this$msgBody.equals(other$msgBody)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof T809Message;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $msgHead = this.getMsgHead();
        result = result * PRIME + ($msgHead == null ? 43 : $msgHead.hashCode());
        final Object $msgBody = this.getMsgBody();
        result = result * PRIME + ($msgBody == null ? 43 : $msgBody.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "T809Message(msgHead=" + this.getMsgHead() + ", msgBody=" + this.getMsgBody() + ")";
    }
}
