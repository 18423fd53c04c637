package com.zw.protocol.t809.coder.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.T809MsgHead;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.domain.msg.t809.body.LoginAck;
import com.zw.domain.msg.t809.body.T809Login;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;
import com.zw.protocol.t809.coder.encode.body.EnLogin;
import com.zw.protocol.t809.coder.encode.body.EnNobody;
import com.zw.protocol.util.CRCUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * JT/T809-2011 framing: 5B | head(22) | body | CRC16 | 5D, escaping 5B→5A01 5A→5A02 5D→5E01 5E→5E02,
 * CRC-16/CCITT-FALSE over head+body, optional body XOR with M1/IA1/IC1.
 * Expected frames are written by hand (checked with an independent script).
 */
public class T809CodecTest {

    private final T809PlatformParam param = param();

    /** The encoders keep the manager but read nothing from it; the decoder asks it for the peer's platform. */
    private final T809Manager manager = new T809Manager() {
        @Override
        public T809PlatformParam getPlatformParamByMainIp(String address) {
            return "127.0.0.1".equals(address) ? param : null;
        }
    };

    private static T809PlatformParam param() {
        T809PlatformParam p = new T809PlatformParam();
        p.setCenterId(1);
        p.setVersionFlag("1.0.0");
        p.setM(10000000);
        p.setIa(20000000);
        p.setIc(30000000);
        return p;
    }

    private static byte[] hex(String s) {
        return ByteBufUtil.decodeHexDump(s.replace(" ", ""));
    }

    private static T809Message message(int msgId, long sn, Object body) {
        T809MsgHead head = new T809MsgHead();
        head.setMsgID(msgId);
        head.setMsgSn(sn);
        T809Message msg = new T809Message();
        msg.setMsgHead(head);
        msg.setMsgBody(body);
        return msg;
    }

    /** Frames a message the way T809DataEncoder does. */
    private byte[] frame(T809EnCodeMsg codeMsg, byte[] body) {
        // toBuf gives head plus body, the body encrypted when the head asks for it; toBufMeg adds
        // CRC, escaping and the flags.
        ByteBuf buf = codeMsg.toBufMeg(codeMsg.toBuf(body, param));
        return ByteBufUtil.getBytes(buf);
    }

    /** Feeds bytes (possibly in pieces) through T809DataDecoder on the main link of 127.0.0.1. */
    private T809Message decode(byte[]... pieces) {
        EmbeddedChannel ch = new EmbeddedChannel(new T809DataDecoder(manager, 1)) {
            @Override
            protected SocketAddress remoteAddress0() {
                return new InetSocketAddress("127.0.0.1", 10809);
            }
        };
        for (byte[] p : pieces) {
            // Each piece is a separate read, so the decoder must keep a partial frame between
            // reads.
            ch.writeInbound(Unpooled.wrappedBuffer(p));
        }
        // Null when no complete, valid frame came through.
        return ch.readInbound();
    }

    @Test
    public void loginIsFramedByteForByteWithEscapes() {
        T809Login login = new T809Login();
        login.setUserID(0x5B5A5D5E); // one byte of each marker, all four get escaped
        login.setPassword("pass");
        login.setDownLinkIp("127.0.0.1");
        login.setDownLinkPort(9000);
        T809Message msg = message(0x1001, 1, login); // head defaults: not encrypted, key 0
        EnLogin en = new EnLogin(msg, manager);
        byte[] actual = frame(en, ByteBufUtil.getBytes(en.toBody()));

        // Length 72 = 22 head + 46 body + 2 CRC + 2 flags, counted before escaping; version 1.0.0
        // is written as 010000.
        byte[] expected = hex("5B"
                + "00000048 00000001 1001 00000001 010000 00 00000000" // len 72, sn, id, center, ver, flag, key
                + "5A015A025E015E02" // userID 5B5A5D5E escaped
                + "7061737300000000" // password[8]
                + "3132372E302E302E31" + "0000000000000000000000" + "000000000000000000000000" // downLinkIp[32]
                + "2328" // downLinkPort 9000
                + "364C" // CRC16 of head+body
                + "5D");
        assertArrayEquals(expected, actual);
        // The encoder writes the computed length back into the message head.
        assertEquals(72, msg.getMsgHead().getMsgLength().intValue());
    }

    @Test
    public void loginAckIsDecodedFromHandWrittenFrame() {
        // 0x1002, sn 2, result 0, verifyCode 0x5A5B5D5E (escaped); sent in two pieces with leading noise
        byte[] frame = hex("5B 0000001F 00000002 1002 00000001 010000 00 00000000"
                + "00 5A025A015E015E02" + "F03D 5D");
        byte[] first = new byte[12];
        // Two zero bytes of noise, then the first 10 frame bytes; the decoder must skip bytes
        // before 5B.
        System.arraycopy(frame, 0, first, 2, 10);
        byte[] rest = new byte[frame.length - 10];
        System.arraycopy(frame, 10, rest, 0, rest.length);

        T809Message msg = decode(first, rest);
        assertEquals(0x1002, msg.getMsgHead().getMsgID().intValue());
        assertEquals(2, msg.getMsgHead().getMsgSn().intValue());
        assertEquals(31, msg.getMsgHead().getMsgLength().intValue());
        assertEquals(1L, msg.getMsgHead().getMsgGNSSCenterId().longValue());
        LoginAck ack = (LoginAck) msg.getMsgBody();
        assertEquals(0, ack.getResult().intValue());
        assertEquals(0x5A5B5D5E, ack.getVerifyCode().intValue());

        // Flips the low bit of the last CRC byte, just before 5D.
        frame[frame.length - 2] ^= 1; // broken CRC: dropped
        assertNull(decode(frame));
    }

    @Test
    public void crcIsCcittFalseOverHeadAndBody() {
        // 0x29B1 is the standard CRC-16/CCITT-FALSE check value of 123456789.
        assertEquals(0x29B1, CRCUtil.crc16("123456789".getBytes(StandardCharsets.US_ASCII)));
        // 0x1002 {result 0, verifyCode 123}: head + body -> 0x1163
        assertEquals(0x1163, CRCUtil.crc16(hex("0000001F 00000001 1002 00000001 010000 00 00000000 00 0000007B")));
    }

    @Test
    public void bodyEncryptionWithM1Ia1Ic1() {
        byte[] plain = hex("00 0000007B"); // 0x1002 body: result 0, verifyCode 123
        byte[] cipher = hex("D4FE3858AC"); // key 0x12345678, M1 1e7, IA1 2e7, IC1 3e7
        T809Message msg = message(0x1002, 3, null);
        msg.getMsgHead().setEncryptFlag(1);
        msg.getMsgHead().setEncryptKey(0x12345678L);

        // Cloned so the arrays compared later are not the ones passed in.
        ByteBuf encoded = new EnNobody(msg, manager).toBuf(plain.clone(), param);
        byte[] head = hex("0000001F 00000003 1002 00000001 010000 01 12345678");
        // The encrypt flag and key in the head stay plain; only the 5 body bytes after offset 22
        // change.
        assertArrayEquals(head, ByteBufUtil.getBytes(encoded, 0, 22));
        assertArrayEquals(cipher, ByteBufUtil.getBytes(encoded, 22, 5));

        T809DataDecoder decoder = new T809DataDecoder(manager, 1);
        // encryptM applied to the cipher gives the plain bytes back, so the same function both
        // encrypts and decrypts.
        assertArrayEquals(plain, decoder.encryptM(0x12345678L, cipher.clone(), 5, param));
        // key 0 is replaced by 1
        assertArrayEquals(decoder.encryptM(1, new byte[5], 5, param), decoder.encryptM(0, new byte[5], 5, param));

        // the encrypted frame decodes to the plain answer
        LoginAck ack = (LoginAck) decode(hex("5B" + "0000001F 00000003 1002 00000001 010000 01 12345678"
                + "D4FE3858AC 197F 5D")).getMsgBody();
        assertEquals(0, ack.getResult().intValue());
        assertEquals(123, ack.getVerifyCode().intValue());
    }
}
