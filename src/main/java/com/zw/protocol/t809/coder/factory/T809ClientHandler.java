/*
 * Client handler for the main (uplink) link. It logs in when the connection opens and sends a
 * keep-alive request on idle events. Every received message goes to the web client, and the
 * handler acts on login answers and on logout answers for both the main and branch links. When the
 * channel closes, it records the break time for later resending, notifies the web side and the
 * branch link, and closes the main link. Shared state lives in T809Manager, keyed by the channel's
 * remote IP, and in ExchangeManager, whose break time ties channelInactive to reDownGpsInfoReq on
 * a later read.
 */
package com.zw.protocol.t809.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.common.ApplicationEntity;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.domain.msg.t809.body.ExchangeManagerInfo;
import com.zw.domain.msg.t809.body.LoginAck;
import com.zw.domain.msg.t809.body.MainBreak;
import com.zw.domain.msg.t809.body.MainVehicleInfo;
import com.zw.domain.msg.t809.body.T809Login;
import com.zw.domain.msg.t809.body.module.ExchangeVehicleReq;
import com.zw.handle.WebClientManager;
import com.zw.handle.t809.ExchangeManager;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class T809ClientHandler extends ChannelInboundHandlerAdapter {		
	
    private static Logger logger = LogManager.getLogger(T809ClientHandler.class);
	
	/**
	 * Supplies the host and port sent in the login request as the downlink address. It must be set
	 * before the channel becomes active.
	 */
	private ApplicationEntity t809ServerEntity;
	
	private MsgUtil msgUtil;
	private T809Manager t809Manager;	
	private WebClientManager webClientManager;
	private ExchangeManager exchangeManager;
	
	public T809ClientHandler setMsgUtil(MsgUtil msgUtil) {
		this.msgUtil = msgUtil;
		return this;
	}
	public T809ClientHandler setT809Manager(T809Manager t809Manager) {
		this.t809Manager = t809Manager;
		return this;
	}
	
	public T809ClientHandler setExchangeManager(ExchangeManager exchangeManager) {
		this.exchangeManager = exchangeManager;
		return this;
	}
	
	public T809ClientHandler setWebClientManager(WebClientManager webClientManager) {
		this.webClientManager = webClientManager;
		return this;
	}
    /**
     * 设置下级服务端的地址信息
     */
	public T809ClientHandler setT809ServerEntity(ApplicationEntity t809ServerEntity) {
		this.t809ServerEntity = t809ServerEntity;
		return this;
	}

	/**
	 * 当连接建立时， 发送登录报文
	 */
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		// The event is propagated first, so later handlers see the channel as active before the
		// login request is written.
		ctx.fireChannelActive();
		login(ctx.channel());
	}

	/**
	 * 登陆信息
	 * 
	 * @param channel
	 */
	private void login(Channel channel) {
		//登录
        T809PlatformParam param = t809Manager.getPlatformParamByMainIp(MsgUtil.getIpByChannel(channel));
        if(param == null) {
        	return;
        }
        //判断是否需要登录
		if(param.getMainClient().equals(0) || (param.getMainStatus().equals(1) && param.getVerifyCode() > 10)) {
			return;
		}
		T809Login login = new T809Login();
		login.setDownLinkIp(t809ServerEntity.getHost());// 服务地址
		login.setDownLinkPort(t809ServerEntity.getPort());// 服务端口
		// The user name must be numeric, or Integer.parseInt throws a NumberFormatException.
		login.setUserID(Integer.parseInt(param.getUserName()));// 用户id
		login.setPassword(param.getPassword());// 密码
		channel.writeAndFlush(msgUtil.getT809Message(0x1001, login));
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		String address = MsgUtil.getIpByChannel(ctx.channel());
		logger.info("T809主链路["+ address+"]接收到消息：" + JSON.toJSONString(msg));

		
		//判断补传是否开启  开启则发送补传状态信息
		reDownGpsInfoReq(ctx.channel());
		
		//信息分类处理并发送给web
		T809Message message = (T809Message) msg;
		Integer msgID = message.getMsgHead().getMsgID();
		// Each message is forwarded to the web side before the switch, whatever its ID.
		webClientManager.sendCheckT809MsgToWeb(msgUtil.getMsg(message));
		
		switch (msgID) {
		//登录应答
		case 0x1002:
			LoginAck ack = (LoginAck) message.getMsgBody();
			StringBuilder loginMsg = new StringBuilder("T809应答主链路[" + address+"]登录返回:");
			switch (ack.getResult()) {
			case 0:
				//登录成功
				t809Manager.getPlatformParamByMainIp(address).setVerifyCode(ack.getVerifyCode());
				t809Manager.getPlatformParamByMainIp(address).setMainStatus(1);//正常登录
				t809Manager.updateStatusByMainIp(address);
				
				//将最新状态返回给web
				webClientManager.sendCheckT809MsgToWeb(msgUtil.getT809StatusMsg());
				break;
			case 1:
				loginMsg.append("IP地址不正确");
				break;
			case 2:
				loginMsg.append("接入码不正确");
				break;
			case 3:
				loginMsg.append("用户没有注册");
				break;
			case 4:
				loginMsg.append("密码错误");
				break;
			case 5:
				loginMsg.append("资源紧张，稍后在连接(已经占用)");
				break;
			case 6:
				loginMsg.append("其他原因");
				break;
			default:
				loginMsg.append("其他返回值:" + ack.getResult());
				break;
			}
			// The same text is logged at both info and error level, including for a successful
			// login, where only the prefix is present.
			logger.info(loginMsg.toString());
			logger.error(loginMsg.toString());
			break;
		//上级平台应答主链路注销
		case 0x1004:
			logger.info("上级平台应答主链路["+ address+"]注销");
			logger.error("上级平台应答主链路["+ address+"]注销");
			t809Manager.closeMain(address);
			// 等待 1秒断开连接
			Thread.sleep(1000);
			t809Manager.getPlatformParamByMainIp(address).setMainStatus(0);
			t809Manager.updateStatusByMainIp(address);
			
			webClientManager.sendCheckT809MsgToWeb(msgUtil.getT809StatusMsg());
			break;
		//上级平台应答从链路注销
		case 0x9003:
			logger.info("上级平台应答从链路["+ address+"]注销");
			logger.error("上级平台应答从链路["+ address+"]注销");
			// 通知下级服务端
			t809Manager.sendToBranchByChannel(msgUtil.getT809Message(0x9004, null), ctx.channel());
			Thread.sleep(1000);
			t809Manager.closeBranch(address);
			Thread.sleep(1000);
			// The branch status is keyed by the main-link IP, because this handler only knows the
			// main channel's address.
			t809Manager.getPlatformParamByMainIp(address).setBranchStatus(0);
			t809Manager.updateStatusByMainIp(address);
			
			webClientManager.sendCheckT809MsgToWeb(msgUtil.getT809StatusMsg());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a 0x1200 request for each vehicle tracked in the exchange map. It does nothing unless
	 * exchange is active and channelInactive has recorded a non-zero break time.
	 */
	private void reDownGpsInfoReq(Channel channel) {
    	//如果不需要补传或未断开过则直接返回
		if(!exchangeManager.isActive() || exchangeManager.getBreakTime() == 0){
			return;
		}
		 Map<String, ExchangeManagerInfo> infoMap = exchangeManager.getInfoMap();
		 MainVehicleInfo vehicleInfo = null;
		
		 ExchangeVehicleReq req = null;
		 for(ExchangeManagerInfo info : infoMap.values()) {
			 req = new ExchangeVehicleReq();
			 vehicleInfo = info.getInfo();
			 long nowTime = System.currentTimeMillis();
			 // The end time is capped at the current time. An entry whose end lies in the future
			 // is requested only up to now.
			 if(info.getEndTime() > nowTime) {
				 req.setEndTime(nowTime);
			 }else {
				 req.setEndTime(info.getEndTime());
			 }
			 // The request is carried as a JSON object in the vehicle info's data field.
			 vehicleInfo.setData(JSON.parseObject(JSON.toJSONString(req)));
			 t809Manager.sendToMainByChannel(msgUtil.getT809Message(0x1200, vehicleInfo), channel);
		 }
		 exchangeManager.clear();
	}
	@Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        logger.error("Unexpected exception from downstream, cause={}", cause.getMessage(), cause);
    }
    //发送下级平台连接保持消息
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		// Any IdleStateEvent, whatever its idle state, triggers a 0x1005 message. Other events are
		// passed down the pipeline.
		if (evt instanceof IdleStateEvent) {
			ctx.writeAndFlush(msgUtil.getT809Message(0x1005, null));
		} else {
			ctx.fireUserEventTriggered(evt);
		}
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		
		String address = MsgUtil.getIpByChannel(ctx.channel());
		logger.error("主链路["+ ctx.channel().remoteAddress().toString()  + "]连接断开");
		
		
		// The web side receives a 0x1007 message built with no body, separate from the MainBreak
		// body sent to the branch link below.
		webClientManager.sendCheckT809MsgToWeb(msgUtil.getMsg(msgUtil.getT809Message(0x1007, null)));
		if(exchangeManager.isActive()) {
			// The break time is recorded only when exchange is active. reDownGpsInfoReq needs it
			// to be non-zero before it will resend.
			exchangeManager.setBreakTime(System.currentTimeMillis());
		}
		//发送与下级平台连接中断
		MainBreak mainBreak = new MainBreak(); 
		mainBreak.setErrorCode(0);
		// The error code 0 MainBreak is routed by the branch link associated with this channel.
		t809Manager.sendToBranchByChannel(msgUtil.getT809Message(0x1007, mainBreak), ctx.channel());
		
		
		//关闭连接
		t809Manager.closeMain(address);
		 ctx.fireChannelInactive();
	}


	
}
