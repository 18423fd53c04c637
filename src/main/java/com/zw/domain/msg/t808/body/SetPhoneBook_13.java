/*
 * Holds the body of a phone-book setting command as plain mutable state: a set type, a contact
 * count and an array of contact entries, filled through the setters and read back through the
 * getters. Equality, hashing and the text form all read the three fields through their getters in
 * the same order, so two bodies with equal fields compare equal and hash alike.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

/**
 * 设置电话本:0x8401>>>基类T808MsgBody
 */
public class SetPhoneBook_13 implements T808MsgBody {
    //设置类型 0x00：删除终端上所有联系人 0x01：更新电话本（删除终端中已有全部联系人并追加消息中的联系人）
    // 0x02：追加电话本 0x03：修改电话本（以联系人为索引）
    private Integer type;

    //联系人总数 byte>>>当设置类型为删除终端上所有联系人时，联系人总数为 0
    private Integer linkmanSum;

    //联系人项 >>>LinkmanItem
    private JSONArray linkmanList;

    public Integer getType() {
        return type;
    }

    public Integer getLinkmanSum() {
        return linkmanSum;
    }

    public JSONArray getLinkmanList() {
        return linkmanList;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setLinkmanSum(Integer linkmanSum) {
        this.linkmanSum = linkmanSum;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes made through that
     * reference alter this body's equality and hash.
     */
    public void setLinkmanList(JSONArray linkmanList) {
        this.linkmanList = linkmanList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetPhoneBook_13)) return false;
        final SetPhoneBook_13 other = (SetPhoneBook_13) o;
        // Asking the other object's canEqual lets a subclass that narrows canEqual refuse to match
        // a plain instance, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$linkmanSum = this.getLinkmanSum();
        final Object other$linkmanSum = other.getLinkmanSum();
        if (this$linkmanSum == null ? other$linkmanSum != null : !this$linkmanSum.equals(other$linkmanSum))
            return false;
        final Object this$linkmanList = this.getLinkmanList();
        final Object other$linkmanList = other.getLinkmanList();
        if (this$linkmanList == null ? other$linkmanList != null : !this$linkmanList.equals(other$linkmanList))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SetPhoneBook_13;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // With no constructor every field starts null, so a fresh body hashes to
        // ((1*59+43)*59+43)*59+43 = 357642, each null field adding 43.
        int result = 1;
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $linkmanSum = this.getLinkmanSum();
        result = result * PRIME + ($linkmanSum == null ? 43 : $linkmanSum.hashCode());
        final Object $linkmanList = this.getLinkmanList();
        result = result * PRIME + ($linkmanList == null ? 43 : $linkmanList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SetPhoneBook_13(type=" + this.getType() + ", linkmanSum=" + this.getLinkmanSum() + ", linkmanList=" + this.getLinkmanList() + ")";
    }
}
