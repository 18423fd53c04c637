/*
 * Serves the index view and one POST endpoint whose integer key picks an admin action: dump
 * executors and web clients, look up a registered device or vehicle, look up a live device, reload
 * the register table, remove a device, or push a T808 message down a device's channel. Lookups
 * trim the given text and go through private helpers that build JSON objects, with getDeviceJson
 * shared by the device lookups. Every branch puts its data into one JSONObject, returned as a
 * string.
 */
package com.zw.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.F3ExecutorPoolCom;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.Device;
import com.zw.domain.device.bdtd.BdDevice;
import com.zw.domain.device.bsj.BSJDevice;
import com.zw.domain.device.gv.GvDevice;
import com.zw.domain.device.kks.KKSDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.device.th.ThDevice;
import com.zw.domain.msg.t808.T808Message;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class F3Controller {

  @Autowired
  private F3ExecutorPoolCom f3ExecutorPoolCom;
  @Autowired
  private WebClientManager webClientManager;
  @Autowired
  private RegisterManager registerManager;
  @Autowired
  private DeviceManager deviceManager;

  /**
   * The returned name is resolved to a view by the MVC view resolver, not written as the body.
   */
  @RequestMapping("/index.do")
  public String index() {
    return "index";
  }

  @RequestMapping(value = "/serverInfo.do", method = RequestMethod.POST)
  @ResponseBody
  public String getServerInfo(int key, String value) {
    JSONObject result = new JSONObject();
    Device device = null;
    T808Message t808Message = null;
    switch (key) {
      case 0: //return executor info
        result.put("executors", f3ExecutorPoolCom.getF3ExecutorPool().getExecutors());
        result.put("clientList", webClientManager.getClientList());
        break;
      case 1:
        // A failed lookup puts null here, which fastjson leaves out of the output by default, so
        // the reply is "{}".
        result.put("devices", getRegisterDevice(value));
        break;
      case 2:
        result.put("vehicles", getRegisterVehicle(value));
        break;
      // Keys 3 and 4 do the same thing: read the live device from DeviceManager rather than the
      // register table.
      case 3:
        result.put("messages", getRegisterMessage(value));
        break;
      case 4:
        result.put("messages", getRegisterMessage(value));
        break;
      case 5:
        registerManager.updateRegisterTable();
        result.put("success", true);
        result.put("message", "Register table update finish");
        break;
      case 6:
        // Checked first so the reply can tell an unknown key apart from a removal.
        if (deviceManager.getDeviceByDeviceKey(value) != null) {
          deviceManager.removeByDeviceKey(value);
          result.put("success", true);
          result.put("message", "Remove device finish");
        } else {
          result.put("success", false);
          result.put("message", "Device is undefined");
        }
        break;
      case 7:
        // Key 7 sends caller-supplied T808Message JSON to one fixed device; newlines are stripped
        // before fastjson parses it, and the channel pipeline encodes the object.
        device = deviceManager.getDeviceByDeviceId("8037c3ba-c604-43d0-b0ef-25a37523a278");
        value = value.replaceAll("\n", "");
        t808Message = JSON.parseObject(value, T808Message.class);
        device.getChannel().writeAndFlush(t808Message);
        result.put("success", true);
        result.put("message", "Register table update finish");
        break;
      case 8:
        // Keys 8 and 9 overwrite value with a fixed message body, so only the key chooses what is
        // sent to this fixed device.
        device = deviceManager.getDeviceByDeviceId("09b79a23-4f10-48cc-9f98-1197634670db");
        value = "{\"msgBody\":{\"serverIp\":\"192.168.24.95\",\"tcpPort\":9093,\"udpPort\":0,\"channelNum\":1,\"type\":1,\"streamType\":0},\"msgHead\":{\"bodySize\":0,\"encrypt\":0,\"mobile\":\"13000000001\",\"msgID\":37121,\"msgSN\":14,\"packageNO\":0,\"packageSum\":0,\"subPackage\":0}}";
        value = value.replaceAll("\n", "");
        t808Message = JSON.parseObject(value, T808Message.class);
        device.getChannel().writeAndFlush(t808Message);
        result.put("success", true);
        result.put("message", "Register table update finish");
        break;
      case 9:
        device = deviceManager.getDeviceByDeviceId("09b79a23-4f10-48cc-9f98-1197634670db");
        value = "{\"msgBody\":{\"channelNum\":1,\"control\":0,\"closeVideoType\":0,\"changeStreamType\":0},\"msgHead\":{\"bodySize\":0,\"encrypt\":0,\"mobile\":\"13000000001\",\"msgID\":37122,\"msgSN\":14,\"packageNO\":0,\"packageSum\":0,\"subPackage\":0}}";
        value = value.replaceAll("\n", "");
        t808Message = JSON.parseObject(value, T808Message.class);
        device.getChannel().writeAndFlush(t808Message);
        result.put("success", true);
        result.put("message", "Register table update finish");
        break;
      default:

        break;
    }
    return result.toString();
  }

  /**
   * Returns null when the device is unknown; otherwise adds its address, and register is true only
   * when a channel is attached, with alive taken from that channel's isActive.
   */
  private Object getRegisterMessage(String deviceId) {

    if (deviceId != null)
      deviceId = deviceId.trim();

    Device device = deviceManager.getDeviceByDeviceId(deviceId);

    JSONObject obj = getDeviceJson(device);
    if (obj != null) {
      // device is non-null here because getDeviceJson returns a non-null object only for a
      // non-null device.
      obj.put("address", device.getAddress());
      if (device.getChannel() != null) {
        obj.put("register", true);
        obj.put("alive", device.getChannel().isActive());
      } else {
        obj.put("register", false);
      }
    }

    return obj;
  }

  /**
   * Returns null when the plate is not registered; the plateLicense key is filled from getBrand.
   */
  private Object getRegisterVehicle(String plateLicense) {
    JSONObject obj = new JSONObject();
    if (plateLicense != null)
      plateLicense = plateLicense.trim();
    VehicleInfo info = registerManager.getRegisteredVehicle(plateLicense);
    if (info == null)
      return null;
    obj.put("vehicleId", info.getId());
    obj.put("plateLicense", info.getBrand());
    obj.put("plateColor", info.getPlateColor());
    obj.put("group", info.getGroupName());
    obj.put("assignment",info.getAssignmentName());
    return obj;
  }

  private JSONObject getRegisterDevice(String deviceId) {
    if (deviceId != null)
      deviceId = deviceId.trim();
    // Reads from the register table, not from connected devices, so a registered but offline
    // device still shows.
    Device device = registerManager.getRegisteredDevice(deviceId, null);
    JSONObject obj = getDeviceJson(device);
    return obj;
  }

  /**
   * Returns null for a null device; otherwise deviceId plus type-specific fields, as checked
   * below.
   */
  private JSONObject getDeviceJson(Device device) {
    JSONObject obj = new JSONObject();
    if (device != null) {
      obj.put("deviceId", device.getDeviceId());
      // This subtype takes its SIM card and plateLicense from people info and returns before the
      // vehicle info is read.
      if (device instanceof BdDevice) {
        obj.put("deviceNumber", ((BdDevice) device).getDeviceNumber());
        obj.put("simCard", ((BdDevice) device).getPeopleInfo().getSimcardNumber());
        obj.put("fakeIp", "");
        obj.put("deviceType", "北斗天地");
        obj.put("plateLicense", ((BdDevice) device).getPeopleInfo().getName());
        obj.put("plateColor", "");
        return obj;
      }
      // Vehicle fields come first so the subtype blocks below can replace them; a device of none
      // of the listed subtypes gets only these fields and deviceId, with no deviceType.
      obj.put("plateLicense", device.getVehicleInfo().getBrand());
      obj.put("plateColor", device.getVehicleInfo().getPlateColor());
      obj.put("simCard", device.getVehicleInfo().getMobile());
      if (device instanceof T808Device) {
        obj.put("deviceType", "T808");
        T808Device dev = (T808Device) device;
        // Device type codes "9" and "10" replace the generic T808 label; any other code keeps
        // "T808".
        if ("9".equals(dev.getDeviceType())) {
          obj.put("deviceType", "艾赛欧");
        }

        if ("10".equals(dev.getDeviceType())) {
          obj.put("deviceType", "F3超待");
        }

        obj.put("deviceNumber", dev.getIMEI());
        // For T808 the SIM card comes from the device's own mobile, replacing the vehicle's.
        obj.put("simCard", dev.getMobile());
        obj.put("fakeIp", "");
      }

      // These checks are separate ifs, so a device matching several subtypes keeps the values of
      // the last match.
      if (device instanceof KKSDevice) {
        obj.put("deviceType", "康凯斯");
        obj.put("deviceNumber", ((KKSDevice) device).getDeviceNumber());
        obj.put("fakeIp", "");
      }

      if (device instanceof BSJDevice) {
        obj.put("deviceType", "博实结");
        obj.put("deviceNumber", ((BSJDevice) device).getDeviceNumber());
        // Only this subtype gets a real fakeIp; the two blocks below set none.
        obj.put("fakeIp", ((BSJDevice) device).getSimIp());
      }

      if (device instanceof GvDevice) {
        obj.put("deviceType", "移位");
        obj.put("deviceNumber", ((GvDevice) device).getDeviceNumber());
      }

      if (device instanceof ThDevice) {
        obj.put("deviceType", "天禾");
        obj.put("deviceNumber", ((ThDevice) device).getDeviceNumber());
      }

      return obj;
    }
    return null;
  }
}
