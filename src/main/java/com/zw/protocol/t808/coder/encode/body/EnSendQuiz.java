/*
 * Encodes a SendQuiz message: a sign byte, the question with a one-byte length prefix, then each
 * answer as a one-byte id, a two-byte length and its bytes. All strings are encoded with the
 * inherited protocolVersions.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SendQuiz;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnSendQuiz extends T808EnCodeBody {

    private SendQuiz sendQuiz;

    public EnSendQuiz(SendQuiz sendQuiz) {
        this.sendQuiz = sendQuiz;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(sendQuiz.getSign());
        byte[] questionBytes = CoderUtil.GBKStringToBytes(sendQuiz.getQuestion(), protocolVersions);
        body.writeByte(questionBytes.length);
        body.writeBytes(questionBytes);
        JSONArray answers = sendQuiz.getAnswers();
        // The answer count itself is not written to the body. Every element of answers is encoded,
        // and each is read as a JSON object with id and value keys.
        int n = answers.size();
        JSONObject answer = null;
        byte[] answerBytes = null;
        for (int i = 0; i < n; i++) {
            answer = answers.getJSONObject(i);
            body.writeByte(answer.getInteger("id"));
            answerBytes = CoderUtil.GBKStringToBytes(answer.getString("value"), protocolVersions);
            // Answer lengths take two bytes, while the question length takes one. For example, a
            // 4-byte question and one 2-byte answer give 1+1+4+1+2+2 = 11 bytes.
            body.writeShort(answerBytes.length);
            body.writeBytes(answerBytes);
        }
        return body;
    }
}
