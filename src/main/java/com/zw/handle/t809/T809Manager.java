/*
 * Keeps the in-memory registry of upper-level 809 platforms and routes messages to their main and
 * branch links. At startup it starts the local TCP server, loads active platform rows and device
 * bindings from MySQL, and opens a main-link client to each platform whose server_status and
 * main_client are both 1. Each platform is stored once by id in platFormMap. It is reached through
 * addressMap (main IP), branchIPMap (branch address) and provinceAddressMap (protocol type).
 * subscribeMap lists the platform ids each device number is bound to. The send, close and
 * status-update methods all resolve a platform through these maps, so a platform must be
 * registered before its links can be used.
 */
package com.zw.handle.t809;

import com.alibaba.fastjson.JSON;
import com.zw.common.ApplicationEntity;
import com.zw.component.VideoConfig;
import com.zw.dao.VehicleDao;
import com.zw.domain.T809PlatForm;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.domain.msg.t809.T809ThirdPlatFormSubscribe;
import com.zw.domain.msg.t809.body.MainVehicleInfo;
import com.zw.handle.DeviceManager;
import com.zw.handle.Manager;
import com.zw.handle.WebClientManager;
import com.zw.protocol.server.TCPClientExecutor;
import com.zw.protocol.server.TCPServerExecutor;
import com.zw.protocol.t809.coder.factory.T809ClientHandler;
import com.zw.protocol.t809.coder.factory.T809DataDecoder;
import com.zw.protocol.t809.coder.factory.T809DataEncoder;
import com.zw.protocol.t809.coder.factory.T809ServerHandler;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Spring bean; the injected DAO, JDBC template, config and managers are handed to the Netty
 * handlers built in init and startT809Client.
 */
@Component
public class T809Manager extends Manager {

    private final static Logger log = LoggerFactory.getLogger(T809Manager.class);
    /**
     * 所有809平台信息
     */
    private Map<String, T809PlatForm> platFormMap;
    
    /**
     * 主链路IP对应的平台编号
     */
    private Map<String, String> addressMap;
    
    /**
     * 校验视频文件的开始时间、结束时间
     */
    private Map<String, String> checkVideoFileMap;
    
    /**
     * 从链路IP、端口对应的平台编号
     */
    private Map<String, String> branchIPMap;
    
    /**
     * 协议类型对应的平台编号
     */
    private Map<Integer, String> provinceAddressMap;

    /**
     * Used for the startup loads in init and for the status writes in the two updateStatus
     * methods.
     */
    @Autowired
    private JdbcTemplate mysqlJdbcTemplate;
    /**
     * 本地809服务接入IP
     */
    @Value("${t809.host}")
    public String t809ServerHost;
    /**
     * 本地809服务接入端口
     */
    @Value("${t809.port}")
    public Integer t809ServerPort;

    /**
     * 平台接收车辆对应设备信息
     */
    private Map<String, Set<String>> subscribeMap;
    /**
     * 消息工具
     */
    @Autowired
    private MsgUtil msgUtil;
    /**
     * WEB端通信
     */
    @Autowired
    private WebClientManager webClientManager;
    /**
     * 消息转换器
     */
    @Autowired
    private ExchangeManager exchangeManager;
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private VehicleDao vehicleDao;
    /**
     * Created and started in init on the port from t809.port.
     */
    private TCPServerExecutor tcpServerExecutor;
    /**
     * Receives location messages that cannot be sent because a platform's main link is missing or
     * inactive.
     */
    @Autowired
    private ReUpGpsInfoManager reUpGpsInfoManager;
    @Autowired
    private T809MsgUpManager t809MsgUpManager;
    @Autowired
    private VideoConfig videoConfig;
    
    /**
     * 插入校验视频文件
     * @param mobile 终端手机号
     * @param msgSn 流水号
     * @param startTime 视频开始时间
     * @param endTime 视频结束时间
     */
    public void putCheckVideoFile(String mobile, Integer msgSn, String startTime, String endTime ) {
    	// Key is the mobile and serial number joined by an underscore, and the value is start and
    	// end time joined the same way; e.g. mobile A, serial 7, times S and E store "A_7" ->
    	// "S_E". A second put for the same pair replaces the earlier times.
    	checkVideoFileMap.put(mobile + "_" + msgSn, startTime + "_" + endTime);
    }
    
    /**
     * 获取校验的视频开始时间，结束时间
     * @param mobile 终端手机号
     * @param msgSn 流水号
     * @return
     */
    public String getCheckVideoFileTimeByMobileAndMsgSn(String mobile, Integer msgSn) {
    	// Rebuilds the same mobile_serial key used by putCheckVideoFile; an unknown pair yields an
    	// empty string rather than null.
    	if(checkVideoFileMap.containsKey(mobile + "_" + msgSn)) {
    		return checkVideoFileMap.get(mobile + "_" + msgSn);
    	}
    	return "";
    }
    
    /**
     * 移除校验的视频开始时间，结束时间
     * @param mobile 终端手机号
     * @param msgSn 流水号
     */
    public void removeCheckVideoFileTimeByMobileAndMsgSn(String mobile, Integer msgSn) {
    	if(checkVideoFileMap.containsKey(mobile + "_" + msgSn)) {
    		checkVideoFileMap.remove(mobile + "_" + msgSn);
    	}
    }

    /**
     * 按从链路IP编号 获取平台
     * @param address
     * @return
     */
    public T809PlatformParam getPlatformParamByBranchIp(String address) {
        // Resolves the platform id through the branch-address substring search; when nothing
        // matches, the empty id is looked up and null comes back unless a platform is stored under
        // that id.
        String plateId = getplateIdByBranchAddress(address);
        if (!platFormMap.containsKey(plateId)) {
            return null;
        }
        T809PlatForm t809PlatFormInfo = platFormMap.get(plateId);
        return t809PlatFormInfo.getPlatformParam();
    }

    /**
     * Walks branchIPMap and takes the id of the first key that contains address as a substring, so
     * a key holding the branch IP plus extra text still matches a bare IP. ConcurrentHashMap
     * iteration order is unspecified, so when several keys contain address, which one wins is not
     * fixed. Returns an empty string when nothing matches or the matched id is empty.
     */
    private String getplateIdByBranchAddress(String address) {
        String plateId = "";
        for (Iterator<Map.Entry<String, String>> iterator = branchIPMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getKey().contains(address)) {
                plateId = branchIPMap.get(entry.getKey());
                break;
            }
        }
        if (StringUtils.isEmpty(plateId)) {
            return "";
        }
        return plateId;
    }

    /**
     * 按主链路IP编号 获取平台
     * @param address
     * @return
     */
    public T809PlatformParam getPlatformParamByMainIp(String address) {
        // Exact match on the main IP, unlike the substring match used for branch addresses;
        // returns null when the IP is unknown or its id has no platform entry.
        if (!addressMap.containsKey(address)) {
            return null;
        }
        String plateId = addressMap.get(address);
        if (!platFormMap.containsKey(plateId)) {
            return null;
        }
        T809PlatForm t809PlatFormInfo = platFormMap.get(plateId);
        return t809PlatFormInfo.getPlatformParam();
    }

    /**
     * 增加平台信息
     * @param platformParam
     */
    public void putT809PlatformParam(T809PlatformParam platformParam) {
        // Registers the platform under all four lookups with a fresh T809PlatForm wrapper, so a
        // main client or branch channel held by an earlier entry with the same id is no longer
        // reachable through platFormMap. A platform sharing another's protocol type replaces it in
        // provinceAddressMap.
        addressMap.put(platformParam.getIp(), platformParam.getId());
        branchIPMap.put(platformParam.getIpBranch(), platformParam.getId());
        //平台
        T809PlatForm t809PlatForm = new T809PlatForm();
        t809PlatForm.setPlatformParam(platformParam);
        platFormMap.put(platformParam.getId(), t809PlatForm);
        provinceAddressMap.put(platformParam.getProtocolType(), platformParam.getId());
    }

    /**
     * 移除平台信息
     */
    public void removeT809PlatformParam(String serverIp) {
        // Unhooks the platform found by main IP from addressMap, provinceAddressMap and
        // platFormMap; open channels are not closed here. The protocol-type removal drops
        // whichever id is stored for that type, even if another platform with the same type
        // replaced it there.
        if (!addressMap.containsKey(serverIp)) {
            return;
        }
        String plateId = addressMap.get(serverIp);
        addressMap.remove(serverIp);
        if (!platFormMap.containsKey(plateId)) {
            return;
        }
        T809PlatForm t809PlatForm = platFormMap.get(plateId);
        provinceAddressMap.remove(t809PlatForm.getPlatformParam().getProtocolType());
        platFormMap.remove(plateId);
    }

    /**
     * 是否开启809
     * @return
     */
    public Boolean isT809Check() {
        // Returns true as soon as any loaded platform has main status 1; with no platforms loaded
        // the result is false.
        for (Iterator<Map.Entry<String, T809PlatForm>> iterator = platFormMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, T809PlatForm> entry = iterator.next();
            T809PlatForm platForm = entry.getValue();
            if (platForm.getPlatformParam().getMainStatus() == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取设备所订阅且已开启服务的平台协议类型
     * @param deviceNumber 车辆对应设备号
     * @return
     */
    public String t809CheckProvinces(String deviceNumber) {
        // Collects the protocol type of each subscribed platform whose server status is 1, each
        // followed by an underscore: two enabled platforms of types 3 and 5 give "3_5_", in set
        // order. Unknown devices, ids without a platform and disabled platforms add nothing, so
        // the result may be empty.
        if (!subscribeMap.containsKey(deviceNumber)) {
            return "";
        }
        StringBuilder builder = new StringBuilder("");
        Set<String> ids = subscribeMap.get(deviceNumber);
        for (String id : ids) {
            if (!platFormMap.containsKey(id)) {
                continue;
            }
            T809PlatformParam client = platFormMap.get(id).getPlatformParam();
            if (client.getServerStatus().equals(1)) {
                builder.append(client.getProtocolType()).append("_");
            }
        }
        return builder.toString();
    }

    /**
     * 设置从链路通道
     * @param branchChannel
     */
    public void setBranchChannel(Channel branchChannel) {
        // Attaches an incoming branch-link channel to the platform whose branch address contains
        // the channel's IP; channels from unknown addresses are left unattached and are not
        // closed.
        String address = MsgUtil.getIpByChannel(branchChannel);
        String plateId = getplateIdByBranchAddress(address);
        if (!platFormMap.containsKey(plateId)) {
            return;
        }
        T809PlatForm platFormInfo = platFormMap.get(plateId);
        if (platFormInfo != null) {
            platFormInfo.setBranchChannel(branchChannel);
        }
    }

    /**
     * Runs once as a Spring injection method while the bean is wired; it depends on the injected
     * fields and the t809.port value, and any exception thrown here fails bean creation.
     */
    @Autowired
    private void init() throws Exception {
        // All maps are ConcurrentHashMaps created here, before the server starts, since the
        // pipelines built below hold a reference to this manager.
        platFormMap = new ConcurrentHashMap<String, T809PlatForm>();
        addressMap = new ConcurrentHashMap<String, String>();
        subscribeMap = new ConcurrentHashMap<String, Set<String>>();
        branchIPMap = new ConcurrentHashMap<String, String>();
        provinceAddressMap = new ConcurrentHashMap<Integer, String>();
        checkVideoFileMap = new ConcurrentHashMap<String, String>();
        //创建服务端
        ChannelInitializer<SocketChannel> channelInitializer = new ChannelInitializer<SocketChannel>() {
            // Each accepted connection gets, in order, encoder, decoder, idle handler and server
            // handler; the coders are built with 2 where the client pipeline uses 1. The idle
            // handler turns off reader and writer checks and fires an all-idle event after 180
            // seconds with no reads or writes.
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                ch.pipeline()
                        .addLast(new T809DataEncoder(webClientManager, msgUtil, T809Manager.this, 2))
                        .addLast(new T809DataDecoder(T809Manager.this, 2))
                        .addLast("idleStateHandler", new IdleStateHandler(0, 0, 180))
                        .addLast(new T809ServerHandler().setWebClientManager(webClientManager).setT809Manager(T809Manager.this)
                                .setExchangeManager(exchangeManager).setDeviceManager(deviceManager).setVehicleDao(vehicleDao)
                                .setVideoConfig(videoConfig).setMsgUtil(msgUtil).setT809MsgUpManager(t809MsgUpManager));
            }
        };
        // The server starts listening before any platform row is loaded, so a connection accepted
        // in this window finds the platform maps still empty.
        tcpServerExecutor = new TCPServerExecutor();
        tcpServerExecutor.start(t809ServerPort, 64, 64, channelInitializer);
        // Loads every platform row with flag 1. The ip, id and ip_branch columns go through
        // String.valueOf, so a null there becomes the text "null". The other columns use toString
        // or parse calls, so a null or non-numeric value throws and aborts init.
        StringBuilder sql = new StringBuilder("SELECT * FROM zw_m_809_setting where flag=1");
        List<Map<String, Object>> list = mysqlJdbcTemplate.queryForList(sql.toString());
        for (Map<String, Object> platFormInfo : list) {
            String address = String.valueOf(platFormInfo.get("ip"));
            String id = String.valueOf(platFormInfo.get("id"));
            T809PlatForm t809PlatForm = new T809PlatForm();
            T809PlatformParam t809PlatformParam = new T809PlatformParam();
            t809PlatformParam.setIp(address);
            t809PlatformParam.setPort(Integer.parseInt(platFormInfo.get("port").toString()));
            t809PlatformParam.setUserName(platFormInfo.get("user_name").toString());
            t809PlatformParam.setPassword(platFormInfo.get("password").toString());
            t809PlatformParam.setCenterId(Integer.parseInt(platFormInfo.get("center_id").toString()));
            t809PlatformParam.setM(Integer.parseInt(platFormInfo.get("m").toString()));
            t809PlatformParam.setIa(Integer.parseInt(platFormInfo.get("ia").toString()));
            t809PlatformParam.setIc(Integer.parseInt(platFormInfo.get("ic").toString()));
            t809PlatformParam.setPlatformId(platFormInfo.get("platform_id").toString());
            t809PlatformParam.setVersionFlag(platFormInfo.get("version_flag").toString());
            t809PlatformParam.setPermitId(platFormInfo.get("permit_id").toString());
            t809PlatformParam.setZoneDescription(platFormInfo.get("zone_description").toString());
            t809PlatformParam.setAuthorizeCode1(platFormInfo.get("authorize_code1").toString());
            t809PlatformParam.setAuthorizeCode2(platFormInfo.get("authorize_code2").toString());
            t809PlatformParam.setProtocolType(Integer.valueOf(platFormInfo.get("protocol_type").toString()));
            t809PlatformParam.setBranchServer(Integer.valueOf(platFormInfo.get("branch_server").toString()));
            t809PlatformParam.setBranchStatus(Integer.valueOf(platFormInfo.get("branch_status").toString()));
            t809PlatformParam.setMainClient(Integer.valueOf(platFormInfo.get("main_client").toString()));
            t809PlatformParam.setMainStatus(Integer.valueOf(platFormInfo.get("main_status").toString()));
            t809PlatformParam.setServerStatus(Integer.valueOf(platFormInfo.get("server_status").toString()));
            t809PlatformParam.setIpBranch(String.valueOf(platFormInfo.get("ip_branch")));
            t809PlatformParam.setId(id);
            t809PlatForm.setPlatformParam(t809PlatformParam);
            // Same four registrations as putT809PlatformParam; a later row with the same protocol
            // type replaces the earlier one in provinceAddressMap.
            addressMap.put(address, id);
            branchIPMap.put(t809PlatformParam.getIpBranch(), id);
            platFormMap.put(id, t809PlatForm);
            provinceAddressMap.put(t809PlatformParam.getProtocolType(), id);
        }
        sql = new StringBuilder("");
        // Fetches device-to-platform bindings, keeping only rows where the binding, config, device
        // and platform setting tables all have flag 1.
        sql.append("SELECT mc.setting_id,s.device_number FROM zw_m_809_config mc");
        sql.append(" INNER JOIN zw_m_config c ON mc.config_id = c.id AND c.flag = 1");
        sql.append(" INNER JOIN zw_m_device_info s ON s.id = c.device_id AND s.flag = 1");
        sql.append(" inner join zw_m_809_setting se on se.id = mc.setting_id and se.flag=1");
        sql.append(" where mc.flag=1");
        list = mysqlJdbcTemplate.queryForList(sql.toString());
        for (Map<String, Object> map : list) {
            // Rows are merged per device number through subscribe, so a device bound to several
            // platforms gets one set holding all their setting ids.
            if (map.containsKey("device_number")) {
                String deviceNumber = String.valueOf(map.get("device_number"));
                this.subscribe(deviceNumber, String.valueOf(map.get("setting_id")));
            }
        }
        // Opens the outbound main link only for platforms with both server status and main client
        // equal to 1; the others stay registered without a main client until startT809Client is
        // called for them.
        for (String key : platFormMap.keySet()) {
            T809PlatformParam t809PlatFormInfo = platFormMap.get(key).getPlatformParam();
            if (t809PlatFormInfo.getServerStatus().equals(1) && t809PlatFormInfo.getMainClient().equals(1)) {
                startT809Client(t809PlatFormInfo.getIp(), t809PlatFormInfo.getPort());
            }
        }
    }

    /**
     * 启动809客户端
     * @param platIp 客户端连接IP
     * @param platPort 客户端连接端口
     */
    public synchronized void startT809Client(String platIp, Integer platPort) {
        // Synchronized, so concurrent starts run one at a time. The entity carries this service's
        // own host and port from configuration and is handed to the client handler.
        final T809Manager manager = this;
        final ApplicationEntity entity = new ApplicationEntity();
        entity.setHost(t809ServerHost);
        entity.setPort(t809ServerPort);
        //809主链路
        ChannelInitializer<SocketChannel> nettyClientChannelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                // Client pipeline mirrors the server one but builds the coders with 1 and uses a
                // 60-second all-idle timeout.
                ch.pipeline()
                        .addLast(new T809DataEncoder(webClientManager, msgUtil, T809Manager.this, 1))
                        .addLast(new T809DataDecoder(manager, 1))
                        .addLast("idleStateHandler", new IdleStateHandler(0, 0, 60))
                        .addLast(new T809ClientHandler().setT809ServerEntity(entity).setMsgUtil(msgUtil)
                                .setExchangeManager(exchangeManager).setT809Manager(manager).setWebClientManager(webClientManager));
            }
        };
        // setMainClient finds the platform by the host the client reports, so that host must equal
        // the main IP stored in addressMap for the link to be recorded. If start throws, the error
        // is only logged and setMainClient is skipped, leaving the platform's previous main client
        // in place.
        try {
            TCPClientExecutor client = new TCPClientExecutor();
            client.start(platIp, platPort, nettyClientChannelInitializer, this);
            setMainClient(client);
        } catch (Exception e) {
        	log.error("客户端启动失败",e);
        }
    }

    /**
     * 订阅车辆对应上级平台
     * @param deviceNumber
     * @param setingId
     */
    public void subscribe(String deviceNumber, String setingId) {
        // Creates the device's set on first use; adding an id already present changes nothing.
        Set<String> set = subscribeMap.get(deviceNumber);
        if (set == null) {
            set = new HashSet<String>();
            subscribeMap.put(deviceNumber, set);
        }
        set.add(setingId);
    }

    /**
     * 订阅车辆对应上级平台
     * @param t809ThirdPlatFormSubscribe
     */
    public void subscribe(T809ThirdPlatFormSubscribe t809ThirdPlatFormSubscribe) {
        // Same as the single-id form but adds all setting ids at once; an empty id list still
        // leaves an empty set for the device.
        Set<String> set = subscribeMap.get(t809ThirdPlatFormSubscribe.getDeviceNumber());
        if (set == null) {
            set = new HashSet<String>();
            subscribeMap.put(t809ThirdPlatFormSubscribe.getDeviceNumber(), set);
        }
        set.addAll(t809ThirdPlatFormSubscribe.getSettingIds());
    }

    /**
     * Removes the given ids and drops the device entry once its set is empty, so the containsKey
     * checks in t809CheckProvinces and sendToMainByDeviceNumber then treat the device as unbound.
     * Unknown devices are ignored.
     */
    public void removeSubscribe(T809ThirdPlatFormSubscribe t809ThirdPlatFormSubscribe) {
        Set<String> set = subscribeMap.get(t809ThirdPlatFormSubscribe.getDeviceNumber());
        if (set == null) {
            return;
        }
        set.removeAll(t809ThirdPlatFormSubscribe.getSettingIds());
        if (set.size() == 0) {
            subscribeMap.remove(t809ThirdPlatFormSubscribe.getDeviceNumber());
        }
    }

    /**
     * 上级主链路信息
     * @param client
     */
    public void setMainClient(TCPClientExecutor client) {
        // Links a started client to the platform whose main IP equals the client's host; if that
        // id has no platform entry, nothing is recorded.
        T809PlatForm t809PlatForm = platFormMap.get(addressMap.get(client.getHost()));
        if (t809PlatForm != null) {
            t809PlatForm.setMainClient(client);
        }
    }


    /**
     * 获取主链路信息
     * @param address
     * @return
     */
    public TCPClientExecutor getMainClient(String address) {
        // Looks the platform up by exact main IP and returns its current main client.
        return platFormMap.get(addressMap.get(address)).getMainClient();
    }

    /**
     * 发送给车辆所对应上级主链路，链路不可用时缓存定位信息待补传
     * @param msg
     * @param deviceNumber
     * @param notProvinces
     * @param provinces
     */
    public void sendToMainByDeviceNumber(T809Message msg, String deviceNumber, Integer provinces, Integer notProvinces) {
        // Null messages and devices with no subscription are logged at debug level and dropped.
        if (msg == null || !subscribeMap.containsKey(deviceNumber)) {
            log.debug("设备编号:" + deviceNumber + ";未绑定上级平台");
            return;
        }
        Set<String> ids = subscribeMap.get(deviceNumber);
        TCPClientExecutor client = null;
        T809PlatForm t809PlatForm = null;
        T809PlatformParam t809PlatformParam = null;
        // Each subscribed platform is handled on its own, so one message can be written to several
        // platforms.
        for (String id : ids) {
            t809PlatForm = platFormMap.get(id);
            if (t809PlatForm == null) {
                continue;
            }
            client = t809PlatForm.getMainClient();
            t809PlatformParam = t809PlatForm.getPlatformParam();
            // When the main link is missing or inactive, only message ID 4608 is kept, and only if
            // a client object exists. Its body is converted to MainVehicleInfo by a JSON round
            // trip and queued with reUpGpsInfoManager under the client's host. Other messages are
            // dropped for that platform. Queuing happens before the protocol filter below, so a
            // platform that filter would skip still gets the message queued.
            if (client == null || client.getChannel() == null || !client.getChannel().isActive()) {
                if (!msg.getMsgHead().getMsgID().equals(4608) || client == null) {
                    continue;
                }
                String msgBodyJson = JSON.toJSONString(msg.getMsgBody());
                MainVehicleInfo mainVehicleInfo = JSON.parseObject(msgBodyJson, MainVehicleInfo.class);
                reUpGpsInfoManager.addGpsInfo(mainVehicleInfo, client.getHost());
                continue;
            }
            // Protocol filter: notProvinces skips platforms of that type, provinces keeps only
            // that type, and a null value turns that check off. E.g. provinces 3 with notProvinces
            // null writes to a type-3 platform and skips a type-5 one.
            if ((notProvinces != null && Objects.equals(t809PlatformParam.getProtocolType(), notProvinces)) || (provinces != null && !Objects.equals(t809PlatformParam.getProtocolType(), provinces))) {
                continue;
            }
            client.getChannel().writeAndFlush(msg);
        }
    }

    /**
     * 发送给上级主链路
     * @param msg
     * @param cn
     */
    public void sendToMainByChannel(T809Message msg, Channel cn) {
        // Finds the platform by the IP that MsgUtil.getIpByChannel gives for cn and writes to its
        // main channel if one exists; unlike sendToMainByServerIp, it does not check that the
        // channel is active.
        if (!addressMap.containsKey(MsgUtil.getIpByChannel(cn))) {
            return;
        }
        String platFormId = addressMap.get(MsgUtil.getIpByChannel(cn));
        if (!platFormMap.containsKey(platFormId)) {
            return;
        }
        T809PlatForm t809PlatForm = platFormMap.get(platFormId);
        if (t809PlatForm == null) {
            return;
        }
        if (t809PlatForm.getMainClient() == null) {
            return;
        }
        Channel cnl = t809PlatForm.getMainClient().getChannel();
        if (cnl != null) {
            cnl.writeAndFlush(msg);
        }
    }

    /**
     * 发送上级主链路
     * @param msg
     * @param serverIp
     */
    public void sendToMainByServerIp(T809Message msg, String serverIp) {
        // Exact main-IP lookup; unknown IPs, missing platforms, absent clients and inactive
        // channels all drop the message without any log.
        if (!addressMap.containsKey(serverIp)) {
            return;
        }
        String platId = addressMap.get(serverIp);
        if (!platFormMap.containsKey(platId)) {
            return;
        }
        TCPClientExecutor mainClient = platFormMap.get(platId).getMainClient();
        if (mainClient == null) {
            return;
        }
        Channel cn = mainClient.getChannel();
        if (cn != null && cn.isActive()) {
            cn.writeAndFlush(msg);
        }
    }

    /**
     * 发送上级主链路
     * @param msg
     * @param serverIp
     */
    public void sendToMainObjectByServerIp(Object msg, String serverIp) {
        // Same path as sendToMainByServerIp but accepts any object, leaving it to the main link's
        // pipeline to handle whatever is written.
        if (!addressMap.containsKey(serverIp)) {
            return;
        }
        String platId = addressMap.get(serverIp);
        if (!platFormMap.containsKey(platId)) {
            return;
        }
        TCPClientExecutor mainClient = platFormMap.get(platId).getMainClient();
        if (mainClient == null) {
            return;
        }
        Channel cn = mainClient.getChannel();
        if (cn != null && cn.isActive()) {
            cn.writeAndFlush(msg);
        }
    }

    /**
     * 发送给指定协议类型平台的主链路
     * @param msg
     * @param provinceId 协议类型
     * @return 1:无该协议类型平台 2:平台不存在 3:已发送 4:主链路不可用
     */
    public Integer sendToMainByCheckProvince(T809Message msg, Integer provinceId) {
        // Only one platform is kept per protocol type, the last one registered. Code 3 means the
        // message was handed to a non-null channel; the channel's active state is not checked, so
        // 3 does not confirm delivery.
        if (!provinceAddressMap.containsKey(provinceId)) {
            return 1;
        }
        String platFormId = provinceAddressMap.get(provinceId);
        if (!platFormMap.containsKey(platFormId)) {
            return 2;
        }
        TCPClientExecutor mainClient = platFormMap.get(platFormId).getMainClient();
        if (mainClient != null && mainClient.getChannel() != null) {
            mainClient.getChannel().writeAndFlush(msg);
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 发送从链路
     * @param msg
     * @param cn
     */
    public void sendToBranchByChannel(T809Message msg, Channel cn) {
        // Resolves the platform from the main IP of cn, then writes to its branch channel if one
        // was attached by setBranchChannel.
        Channel channel = platFormMap.get(addressMap.get(MsgUtil.getIpByChannel(cn))).getBranchChannel();
        if (channel != null) {
            channel.writeAndFlush(msg);
        }
    }

    /**
     * 发送从链路
     * @param msg
     * @param address 主链路IP
     */
    public void sendToBranchByServerIp(T809Message msg, String address) {
        // Same as sendToBranchByChannel but takes the main IP directly.
        Channel channel = platFormMap.get(addressMap.get(address)).getBranchChannel();
        if (channel != null) {
            channel.writeAndFlush(msg);
        }
    }

    /**
     * 断开主链路
     * @param serverIp
     * @throws InterruptedException
     */
    public void closeMain(String serverIp) throws InterruptedException {
        // Returns with no status change when the IP, platform, main client or its channel is
        // missing.
        if (!addressMap.containsKey(serverIp)) {
            return;
        }
        String platId = addressMap.get(serverIp);
        if (!platFormMap.containsKey(platId)) {
            return;
        }
        TCPClientExecutor client = platFormMap.get(platId).getMainClient();
        if (client != null && client.getChannel() != null) {
            client.getChannel().close();
        } else {
            return;
        }
        // Blocks the calling thread for 300 ms after closing, then clears main status and verify
        // code in memory and writes the status columns to the database.
        TimeUnit.MILLISECONDS.sleep(300);
        platFormMap.get(platId).getPlatformParam().setMainStatus(0);
        platFormMap.get(platId).getPlatformParam().setVerifyCode(0);
        updateStatusByMainIp(serverIp);
        // A further 200 ms pause comes before the refreshed status message is pushed to the web
        // side, so the call blocks for about half a second in all.
        TimeUnit.MILLISECONDS.sleep(200);
        webClientManager.sendCheckT809MsgToWeb(msgUtil.getT809StatusMsg());
        log.info("F3平台关闭主链路[" + serverIp + "]信息-T809Manager");
        log.error("F3平台关闭主链路[" + serverIp + "]信息-T809Manager");
    }

    /**
     * 断开从链路
     * @param address
     */
    public void closeBranch(String address) {
        // Looks the platform up by main IP, not by branch address, and only closes the branch
        // channel; no status is changed or saved here.
        if (!addressMap.containsKey(address)) {
            return;
        }
        String platId = addressMap.get(address);
        if (!platFormMap.containsKey(platId)) {
            return;
        }
        Channel branchChannel = platFormMap.get(platId).getBranchChannel();
        if (branchChannel != null) {
            branchChannel.close();
        }
    }

    /**
     * 更新数据库接入状态
     * @param address
     */
    public void updateStatusByMainIp(String address) {
        // Writes the in-memory status fields of the platform with this main IP to its
        // zw_m_809_setting row by id, so status setters must run before this call; nothing is
        // written for unknown IPs.
        T809PlatformParam param = getPlatformParamByMainIp(address);
        if (param == null) {
            return;
        }
        String sql = "UPDATE zw_m_809_setting SET branch_server = ?,branch_status = ?,main_client=? ,main_status = ?, server_status = ? WHERE id = ?";
        Object[] objects = new Object[]{param.getBranchServer(), param.getBranchStatus(), param.getMainClient(), param.getMainStatus(), param.getServerStatus(), param.getId()};
        mysqlJdbcTemplate.update(sql, objects);
    }

    /**
     * 更新数据库接入状态
     * @param address
     */
    public void updateStatusByBranchIp(String address) {
        // Same update, but the platform is found through the branch-address substring match, so
        // the first matching key decides which row is written.
        T809PlatformParam param = getPlatformParamByBranchIp(address);
        if (param == null) {
            return;
        }
        String sql = "UPDATE zw_m_809_setting SET branch_server = ?,branch_status = ?,main_client=? ,main_status = ?, server_status = ? WHERE id = ?";
        Object[] objects = new Object[]{param.getBranchServer(), param.getBranchStatus(), param.getMainClient(), param.getMainStatus(), param.getServerStatus(), param.getId()};
        mysqlJdbcTemplate.update(sql, objects);
    }

    @Override
    public void cacheUselessClear() {

    }
}
