/*
 * On bean initialization, hands the messaging template to the WebSocketManager singleton, starts
 * up to five JT/T808 TCP listeners (one per configured port), and then opens forwarding
 * connections to third-party platforms. The 2013, 2011 and F3 listeners each use a
 * version-specific decoder and an encoder tagged with a version code. They route messages through
 * T808MsgHandler to a server handler chosen per version. The superior and peer listeners instead
 * hand messages to dedicated receive wrappers. Every decoder is wired to the same device,
 * register, sub-package and forwarding manager instances.
 */
package com.zw.protocol.server.start;

import com.zw.component.RedisHelper;
import com.zw.dao.VehicleDaoImpl;
import com.zw.domain.AccessPlatform;
import com.zw.domain.db.ThirdPlatForm;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.WebSocketManager;
import com.zw.handle.queue.RedisQueue;
import com.zw.handle.t808.SubPackageDataManager;
import com.zw.handle.t808.T808ForwardedClientManager;
import com.zw.handle.t808.T808PeerServerHandler;
import com.zw.handle.t808.T808ReceiveManager;
import com.zw.handle.t808.T808ReceiveServerHandler;
import com.zw.handle.t808.T808_2011_ServerHandler;
import com.zw.handle.t808.T808_2013_F3_ServerHandler;
import com.zw.handle.t808.T808_2013_ServerHandler;
import com.zw.protocol.server.TCPServerExecutor;
import com.zw.protocol.t808.coder.factory.T808DecoderF3_13;
import com.zw.protocol.t808.coder.factory.T808Decoder_11;
import com.zw.protocol.t808.coder.factory.T808Decoder_13;
import com.zw.protocol.t808.coder.factory.T808Encoder_11;
import com.zw.protocol.t808.coder.factory.T808Encoder_13;
import com.zw.protocol.t808.coder.factory.T808MsgHandler;
import com.zw.protocol.t808.coder.factory.T808PeerReceiveHandler;
import com.zw.protocol.t808.coder.factory.T808SuperiorReceiveHandler;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Component;

@Component
public class T808ServerStart {
    private static final Logger log = Logger.getLogger(T808ServerStart.class);
    @Autowired
    private VehicleDaoImpl vehicleDao;
    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private RedisHelper redisHelper;
    @Autowired
    private RedisQueue redisQueue;

    @Value("${t808.2013.port}")
    private Integer t808_2013_port;
    @Value("${t808.2013_f3.port}")
    private Integer t808_2013_f3_port;
    @Value("${t808.2011.port}")
    private Integer t808_2011_port;
    @Value("${t808.superior.receive.port}")
    private Integer t808_superior_receive_port;
    @Value("${t808.peer.receive.port}")
    private Integer t808_peer_receive_port;

    @Value("${t808.soSndbuf}")
    private Integer soSndbuf;
    @Value("${t808.soRcvbuf}")
    private Integer soRcvbuf;
    @Value("${t808.netty.allIdleTimeSeconds}")
    private Integer allIdleTimeSeconds;

    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private T808PeerServerHandler t808PeerServerHandler;
    @Autowired
    private T808ReceiveServerHandler t808SuperiorReceiveHandler;
    @Autowired
    private T808_2011_ServerHandler t808_2011_serverHandler;
    @Autowired
    private T808_2013_ServerHandler t808_2013_serverHandler;
    @Autowired
    private T808_2013_F3_ServerHandler t808_2013_f3_serverHandler;
    @Autowired
    private T808ForwardedClientManager t808ForwardedClientManager;
    @Autowired
    private SubPackageDataManager subPackageDataManager;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private SimpMessagingTemplate simpMessagingTemplate;


    @PostConstruct
    public void start() {
        // The template is set on the singleton before any listener below is started.
        WebSocketManager.getInstance().initTemplate(simpMessagingTemplate);

        //启动13版本消息处理服务
        if (t808_2013_port != null) {
            ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel channel) throws Exception {
                    // Each connection gets its own decoder, wired to the shared sub-package and
                    // forwarding managers through chained setters before it joins the pipeline.
                    channel
                            .pipeline()
                            .addLast(
                                    new T808Decoder_13(deviceManager, registerManager)
                                            .setSubPackageDataManager(subPackageDataManager)
                                            .setT808ForwardedClientManager(t808ForwardedClientManager)
                            )
                            .addLast(new T808Encoder_13(2013, deviceManager))
                            .addLast("idleStateHandler", new IdleStateHandler(0, 0, allIdleTimeSeconds))
                            .addLast(new T808MsgHandler(t808_2013_serverHandler, msgUtil, redisQueue, deviceManager, webClientManager));
                }
            };

            try {
                new TCPServerExecutor().start(t808_2013_port, soSndbuf, soRcvbuf, channelInitializer);
            } catch (Exception e) {
                // On failure the error is logged and execution moves on to the next listener, so
                // one failing port does not stop the rest from starting.
                log.error("交通部JT/T808-2013-服务器启动失败", e);
            }

        }

        //启动11版本消息处理服务
        if (t808_2011_port != null) {
            ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel channel) throws Exception {
                    // Mirrors the 2013 pipeline, but with T808Decoder_11 and T808Encoder_11 tagged
                    // 2011, and routes messages to the 2011 server handler.
                    channel
                            .pipeline()
                            .addLast(
                                    new T808Decoder_11(deviceManager, registerManager)
                                            .setSubPackageDataManager(subPackageDataManager)
                                            .setT808ForwardedClientManager(t808ForwardedClientManager)
                            )
                            .addLast(new T808Encoder_11(2011, deviceManager))
                            .addLast("idleStateHandler", new IdleStateHandler(0, 0, allIdleTimeSeconds))
                            .addLast(new T808MsgHandler(t808_2011_serverHandler, msgUtil, redisQueue, deviceManager, webClientManager));
                }
            };
            try {
                new TCPServerExecutor().start(t808_2011_port, soSndbuf, soRcvbuf, channelInitializer);
            } catch (Exception e) {
                log.error("交通部JT/T808-2011(扩展)-服务器启动失败", e);
            }
        }

        //启动13版(F3旧版)平台接入-服务器启动
        if (t808_2013_f3_port != null) {
            ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel channel) throws Exception {
                    // Uses T808DecoderF3_13 and the 2013 encoder with code 201301. Here the idle
                    // handler is added ahead of the encoder, unlike in the 2013 and 2011
                    // pipelines.
                    channel
                            .pipeline()
                            .addLast(
                                    new T808DecoderF3_13(deviceManager, registerManager)
                                            .setSubPackageDataManager(subPackageDataManager)
                                            .setT808ForwardedClientManager(t808ForwardedClientManager)
                            )
                            .addLast("idleStateHandler", new IdleStateHandler(0, 0, allIdleTimeSeconds))
                            .addLast(new T808Encoder_13(201301, deviceManager))
                            .addLast(new T808MsgHandler(t808_2013_f3_serverHandler, msgUtil, redisQueue, deviceManager, webClientManager));
                }
            };
            try {
                new TCPServerExecutor().start(t808_2013_f3_port, soSndbuf, soRcvbuf, channelInitializer);
            } catch (Exception e) {
                log.error("F3旧版平台接入-服务器启动失败", e);
            }
        }

        //启动接入上级平台接入-服务器
        if (t808_superior_receive_port != null) {
            ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel channel) throws Exception {
                    // Superior-platform connections reuse the F3 decoder and the 201301 encoder.
                    // They have no IdleStateHandler, so this pipeline raises no idle events for
                    // these channels.
                    channel
                            .pipeline()
                            .addLast(
                                    new T808DecoderF3_13(deviceManager, registerManager)
                                            .setSubPackageDataManager(subPackageDataManager)
                                            .setT808ForwardedClientManager(t808ForwardedClientManager)
                            )
                            .addLast(new T808Encoder_13(201301, deviceManager))
                            .addLast(new T808SuperiorReceiveHandler(t808SuperiorReceiveHandler));
                }
            };
            try {
                new TCPServerExecutor().start(t808_superior_receive_port, soSndbuf, soRcvbuf, channelInitializer);
            } catch (Exception e) {
                log.error("接入上级平台接入-服务器启动失败", e);
            }
        }

        //启动接入同级平台接入-服务器
        if (t808_peer_receive_port != null) {
            ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel channel) throws Exception {
                    // Peer-platform connections use the same codec pair as the superior listener,
                    // also without idle detection. They pass messages to a per-connection
                    // T808PeerReceiveHandler that wraps the shared T808PeerServerHandler.
                    channel
                            .pipeline()
                            .addLast(
                                    new T808DecoderF3_13(deviceManager, registerManager)
                                            .setSubPackageDataManager(subPackageDataManager)
                                            .setT808ForwardedClientManager(t808ForwardedClientManager)
                            )
                            .addLast(new T808Encoder_13(201301, deviceManager))
                            .addLast(new T808PeerReceiveHandler(t808PeerServerHandler));
                }
            };
            try {
                new TCPServerExecutor().start(t808_peer_receive_port, soSndbuf, soRcvbuf, channelInitializer);
            } catch (Exception e) {
                log.error("接入同级平台接入-服务器启动失败", e);
            }
        }

        //启动各第三平台转发服务连接
        startForwardedClient();

    }

    /**
     * 启动各第三平台转发服务连接，并登记接入的同级/上级平台
     */
    private void startForwardedClient() {
        // The platform list is read once at startup, and a null or empty result skips forwarding
        // entirely. Platforms added later are not picked up by this method.
        List<ThirdPlatForm> thirdPlatForms = vehicleDao.getThirdPlatformList();
        if (thirdPlatForms != null && thirdPlatForms.isEmpty() == false) {
            for (ThirdPlatForm platForm : thirdPlatForms) {
                //启动转发
                t808ForwardedClientManager.startForwarded(platForm.getId(), platForm.getPlatformIp(), platForm.getPlatformPort());
                //订阅该平台需转发的终端号
                List<String> deviceNumbers = vehicleDao.findDeviceNumberByFormId(platForm.getId());
                // Subscription follows startForwarded for the same platform id, so that forwarder
                // has been started before its device numbers are attached. The list from the DAO
                // is passed on as is, even when it is empty.
                t808ForwardedClientManager.subscribe(platForm.getId(), deviceNumbers);
            }
        }

        // Each entry's IP is registered with the T808ReceiveManager singleton as either a peer or
        // a superior platform.
        List<AccessPlatform> accessPlatforms = vehicleDao.getThirdReceiveList();
        if (accessPlatforms != null && accessPlatforms.isEmpty() == false) {
            for (AccessPlatform platform : accessPlatforms) {
                // Type 1 marks a peer platform. Any other type value, for example 2, registers the
                // IP as a superior platform.
                if (platform.getType().equals(1)) {
                    T808ReceiveManager.getInstance().addPeerPlatform(platform.getIp());
                } else {
                    T808ReceiveManager.getInstance().addSuperiorPlatform(platform.getIp());
                }
            }
        }
    }
}
