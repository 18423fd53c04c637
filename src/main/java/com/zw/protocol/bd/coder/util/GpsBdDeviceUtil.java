/*
 * Parses one inbound text frame into public fields that the caller reads afterwards. parse treats
 * the last four characters as the CRC text, recomputes CRC16 over everything before them, sets
 * crcFlag, drops the first and last characters of the rest, and splits it by frame type into
 * msgT5, msgList or msgbd. parseSub and isString are separate helpers that split the same bytes on
 * '$' or ','. Each method reads every readable byte and then sets readerIndex to 0, so the buffer
 * can be read again. Fields hold one frame's state, which is why BdDecoder creates a new instance
 * for each frame.
 */
package com.zw.protocol.bd.coder.util;

import io.netty.buffer.ByteBuf;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * T3协议，北斗版的
 * 北斗和北斗终端之间的数据通信，采用ASCII编码（十六进制、字符串码）和二进制编码
 * 本协议中采用ASCII的字符串码，具体格式如下所示：
 * [头编辑符] [msg] 校验码\r\n
 * 一个完整的数据包，以'['开始，以\r\n 结尾;中间报文体是任何字符。校验码是[大写字母表示的16进制]，为两个字节
 * 
 */
public class GpsBdDeviceUtil {
    
    private static final Logger LOG = LoggerFactory.getLogger(GpsBdDeviceUtil.class);
    public String MsgId;
    /**
     * Replaced by the split result in parse; the 14 preallocated slots are not kept.
     */
    public String[] msgbd = new String[14];
    public String[] msgT5;//北斗终端补传信息
    public String[] msgList;//消息列表
    public String[] sp;//用于分段查看心跳信息是否齐全
    public String spl;
    public String[] stb;
    public String code;//去掉校验码后的报文
    public String codeCRC;//报文校验码
    public String re;//获取报文字符串
    /**
     * 0 when the received CRC text equals the computed one, 1 otherwise.
     */
    public int crcFlag;
    
    /**
     * 北斗协议解析
     * @param in 数据
     */
    public void parse(ByteBuf in){
        String content=null;//数据
        byte[] mmm=new byte[in.readableBytes()];
        in.readBytes(mmm);//将接收到的字节写入新字节缓冲区
        try {
            // UTF-8 is a standard charset that every Java runtime supports, so the catch branch is
            // not reached in practice.
            content=new String(mmm,"utf-8");//得到基于编码处理的字节的String对象。
            LOG.info("北斗:"+content);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Input shorter than four characters throws StringIndexOutOfBoundsException here. Example:
        // "[T0,abc]1A2B" gives code "[T0,abc]" and codeCRC "1A2B".
        code=content.substring(0, content.length()-4);//拿到去掉crc后的字符串，用来校验
        codeCRC=content.substring(content.length()-4, content.length());//拿到crc字符串，去掉crc后的字符串用来校验，判断数据是否完整
        int CRCNow=CRCCheck.calcCrc16(code.getBytes());  
        // "%04x" pads to four digits, and uppercase is needed for the equals check; a frame with
        // lowercase CRC hex counts as a mismatch.
        String CRCNowStr=String.format("%04x", CRCNow).toUpperCase();
        if(codeCRC.equals(CRCNowStr)){//和CRC表示的数进行比较
            this.crcFlag=0;
        }else{
            LOG.error("北斗-校验码不一致:"+content+";正确校验码:"+CRCNowStr);
            this.crcFlag=1;
        }
        re = content.substring(0, content.length()-4);
        // Drops the first and last characters, i.e. the brackets: "[T0,abc]" becomes "T0,abc".
        re=re.substring(1, re.length()-1);
        //判断是补传消息、信息列表还是标准消息
        if (content.substring(1, 3).equals("T5")) {//北斗终端补传信息 [T5,8;8;1;1000000000;1100000000]F9A6<CR><LF>
            this.msgT5=re.split(";");
        } else if(content.substring(1, 5).equals("list")) {//信息列表[list,#;2;6000000000;0001;12235656]CD1C<CR><LF>
            this.msgList = re.split(";");
        } else {//标准连接消息
            // Limit -1 keeps trailing empty fields: "T0,a,," splits into four elements, not two.
            msgbd = re.split(",", -1);//分割字符串成为一个数组，-1是为了保留末尾的空字段
        }

        //恢复成初始状态
        in.readerIndex(0);
    }
    
    
    public void parseSub(ByteBuf in){
        String content=null;//数据
        byte[] mmm=new byte[in.readableBytes()];
        in.readBytes(mmm);//将接收到的字节写入新字节缓冲区
        try {
            content=new String(mmm,"utf-8");//得到基于编码处理的字节的String对象。
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // split takes a regex, so '$' is escaped to mean a literal dollar sign; spl is the text
        // before the first '$', CRC not removed.
        sp=content.split("\\$");
        spl=sp[0];
        //恢复成初始状态
        in.readerIndex(0);
    }

    /**
     * 判断最后一段的第5个字符是否为'$'
     * @param in
     * @return
     */
    public Boolean isString(ByteBuf in){
        String content=null;//数据
        byte[] mmm=new byte[in.readableBytes()];
        in.readBytes(mmm);//将接收到的字节写入新字节缓冲区
        try {
            content=new String(mmm,"utf-8");//得到基于编码处理的字节的String对象。
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        stb =content.split(",");
        int i =stb.length;
        // Reads the fifth character (index 4) of the last comma field; a field shorter than five
        // characters throws before the reader index is reset.
        String Cheak= stb[i-1].substring(4,5);
        if(Cheak.equals("$")) {
            //恢复成初始状态
            in.readerIndex(0);
            return  true;
        }else {
            //恢复成初始状态
            in.readerIndex(0);
            return false;
        }
    }

}
