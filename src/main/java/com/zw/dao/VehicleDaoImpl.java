/*
 * Reads and writes device, person, vehicle and platform rows in MySQL through a single injected
 * JdbcTemplate, which is the only state the methods share. Unknown-device registration starts at
 * saveUnknownRegister, which counts existing rows for the identifier and then calls either
 * insertRegister or updateRegister. Both of those pick column values according to the deviceType
 * code string. The read methods join the configuration table to people, vehicle, device and SIM
 * card rows, usually keeping only rows with flag = 1. They then copy each result map into domain
 * objects or return the maps unchanged.
 */
package com.zw.dao;

import com.zw.domain.AccessPlatform;
import com.zw.domain.UnknowDeviceBean;
import com.zw.domain.db.PeopleInfo;
import com.zw.domain.db.ThirdPlatForm;
import com.zw.domain.device.Device;
import com.zw.domain.device.bsj.BSJDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.video.VideoAttribute;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class VehicleDaoImpl implements VehicleDao {

	/**
	 * Every method sends its SQL through this template with ? placeholders, passing the values as
	 * separate arguments rather than joining them into the SQL text.
	 */
	@Autowired
	private JdbcTemplate mysqlJdbcTemplate;

	@Override
	public void saveUnknownRegister(Device device, String identification, String deviceType) {

		// COUNT always returns exactly one row, so the list check below passes whenever the query
		// succeeds, and the count alone decides between insert and update.
		String sql = "SELECT COUNT(0) AS count_device FROM zw_m_unknow_device WHERE unique_number = ?";
		List<Map<String, Object>> list = this.mysqlJdbcTemplate.queryForList(sql, identification);
		if (list!=null && !list.isEmpty()) {
			//无数据新增到表
			if (Integer.parseInt(list.get(0).get("count_device").toString()) == 0) {
				this.insertRegister(device, identification, deviceType);
			} else {
				//更新设备信息
				this.updateRegister(device, identification, deviceType);
			}
		}	
	}
	/**
	 * 保存设备信息
	 * @param device
	 * @param identification
	 * @param deviceType
	 */
	private void insertRegister(Device device, String identification, String deviceType) {
		//未知设备唯一标识为空则不保存
		if (identification == null ||"".equals(identification.trim())) {
			return;
		}
		String sql="INSERT INTO zw_m_unknow_device(id,unique_number,device_id,sim_number,brand,"
				+ "device_type,fake_ip,create_data_time,flag) VALUES(?,?,?,?,?,?,?,?,?)";
		// Stays null for type "7" and for any code the switch does not list, so nothing is
		// inserted for those types.
		Object objects[] =  null;
		// The values follow the column order id, unique_number, device_id, sim_number, brand,
		// device_type, fake_ip, create_data_time, flag. Each row gets a fresh random UUID and flag
		// "1".
		switch (deviceType) {
		case "0": //t808终端
		case "1": //n808终端
			// The caller must pass a T808Device for types "0" and "1", otherwise the cast throws
			// ClassCastException. IMEI goes into device_id, mobile into sim_number and plate
			// licence into brand.
			T808Device t808Device=(T808Device) device;
			objects = new Object[]{UUID.randomUUID().toString(),identification,t808Device.getIMEI(),t808Device.getMobile(),t808Device.getPlateLicense(),deviceType,"",new Date(),"1"};
			break;
		case "2": //苏标kpv3主动注册
		case "3": //苏标vr主动注册
		case "5": //苏标电子运单二级交互系统ZL63授权
		case "6": //苏标ZL63设备主动注册
			// These types carry no separate SIM or plate, so the identifier itself is stored as
			// device_id and SIM and brand are left empty.
			objects = new Object[]{UUID.randomUUID().toString(),identification,identification,"","",deviceType,"",new Date(),"1"};
			break;
		case "9": //天地通804j终端
		case "10": //天地通806终端
			// For these types the identifier is the SIM number, which matches
			// getDeviceRegisterInfo looking types "9" and "10" up by simcard_number.
			objects = new Object[]{UUID.randomUUID().toString(),identification,"",identification,"",deviceType,"",new Date(),"1"};
			break;
		case "8": //佰升杰
			BSJDevice bsjDevice=(BSJDevice) device;
			// The identifier is stored as fake_ip and the SIM number comes from the BSJDevice,
			// which matches getDeviceRegisterInfo looking type "8" up by fake_ip.
			objects = new Object[]{UUID.randomUUID().toString(),identification,"",bsjDevice.getTempSimNum(),"",deviceType,identification,new Date(),"1"};
			break;
		case "7": //佰升杰DOC
			//TODO 暂时未解析
			break;
		}
		if(objects!=null) {
			this.mysqlJdbcTemplate.update(sql, objects);
		}
		
	}

	/**
	 * Public and also reached from saveUnknownRegister. Unlike insertRegister it handles type "7",
	 * and it writes nothing for codes it does not list.
	 */
	@Override
	public void updateRegister(Device device, String identification,String deviceType) {
		//未知设备唯一标识为空则不保存
		if (identification == null ||"".equals(identification.trim())) {
			return;
		}
		String sql="UPDATE zw_m_unknow_device SET sim_number = ?,brand = ?,"
				 + "update_data_time=? "
				 + ",flag = ? WHERE unique_number = ?";
		String sql_flage="UPDATE zw_m_unknow_device SET "
				 + "update_data_time=? "
				 + ",flag = ? WHERE unique_number = ?";
		Object objects[] =  null;
		switch (deviceType) {
		case "0": //t808终端
		case "1": //n808终端
			T808Device t808Device=(T808Device) device;
			// Only T808 types refresh sim_number and brand. device_id is never updated after
			// insertion.
			objects = new Object[]{t808Device.getMobile(),t808Device.getPlateLicense(),new Date(),"1",identification};
			this.mysqlJdbcTemplate.update(sql, objects);
			break;
		case "2": //苏标kpv3主动注册
		case "3": //苏标vr主动注册
		case "5": //苏标电子运单二级交互系统ZL63授权
		case "6": //苏标ZL63设备主动注册
		case "7":
		case "8": //佰升杰
		case "9": //天地通804j终端
		case "10": //天地通806终端
			// For the other types only the update time is refreshed and flag is set back to "1".
			objects = new Object[]{new Date(),"1",identification};
			this.mysqlJdbcTemplate.update(sql_flage, objects);
			break;
		}
		
		
	}
	
	
	@Override
	public void updateDeviceAuthCode(String deviceId, String authCode) {
		// Only a live device row (flag = 1) with this id is changed. If no row matches, the update
		// silently affects zero rows.
		String sql = "update zw_m_device_info set auth_code =? where flag = 1 and id =?";
		Object objects[] = {authCode,deviceId};
		mysqlJdbcTemplate.update(sql, objects);
	}
	
	/**
	 * 查询所有人员信息
	 */
	@Override
	public List<PeopleInfo> findBdtdByAllPeopleInfo(){
		// Person rows are linked through c.vehicle_id. The alias device_id holds s.id, which the
		// join makes equal to c.device_id.
		StringBuilder sql = new StringBuilder("SELECT s.id as device_id,s.device_number,v.*,");
		sql.append(" sm.simcard_number,c.device_id deviceId  FROM zw_m_config c ");
		sql.append(" INNER JOIN zw_m_people_info v ON v.id = c.vehicle_id AND v.flag = 1 ");
		sql.append(" INNER JOIN zw_m_device_info s ON s.id = c.device_id  AND s.flag = 1 ");
		sql.append(" INNER JOIN zw_m_sim_card_info sm ON sm.id = c.sim_card_id AND sm.flag = 1 ");
		sql.append("where c.flag = 1 ");
		List<Map<String, Object>> vehicles = this.mysqlJdbcTemplate.queryForList(sql.toString());
		if (vehicles == null || vehicles.size() == 0 || vehicles.isEmpty()) {
			// Returns null instead of an empty list when no configuration matches, so callers must
			// check for null.
			return null;
		}
		PeopleInfo peopleInfo = null;
		List<PeopleInfo> peopleInfos=new ArrayList<>();
		for (Map<String, Object> map : vehicles) {
			peopleInfo = new PeopleInfo();
			// String.valueOf turns a SQL NULL into the text "null", and so does every
			// String.valueOf copy below.
			String device_number=String.valueOf(map.get("device_number"));
			peopleInfo.setId(String.valueOf(map.get("id")));
			peopleInfo.setDeviceId(String.valueOf(map.get("deviceId")));
			peopleInfo.setPeopleNumber(String.valueOf(map.get("people_number")));
			peopleInfo.setAddress(String.valueOf(map.get("address")));
			peopleInfo.setBirthday((Date)map.get("birthday"));
			peopleInfo.setEmail(String.valueOf(map.get("email")));
			peopleInfo.setGender(String.valueOf(map.get("gender")));
			peopleInfo.setPhone(String.valueOf(map.get("phone")));
			peopleInfo.setName(String.valueOf(map.get("name")));
			peopleInfo.setIdentity(String.valueOf(map.get("identity")));
			peopleInfo.setSimcardNumber(String.valueOf(map.get("simcard_number")));
			peopleInfo.setDeviceNumber(device_number);
			// Overwrites the deviceId set a few lines above with s.id. Because the join makes s.id
			// equal c.device_id, both calls store the same value.
			peopleInfo.setDeviceId(String.valueOf(map.get("device_id")));
			//查询部门列表
			String groupSql = "SELECT GROUP_CONCAT(DISTINCT a.name SEPARATOR ',') as groups,GROUP_CONCAT(DISTINCT a.id SEPARATOR ',') as groupIds FROM "
					+ "zw_m_config c INNER JOIN zw_m_people_info v ON v.id = c.vehicle_id AND v.flag = 1 INNER JOIN zw_m_assignment_vehicle av ON av.vehicle_id = v.id AND av.flag = 1 "
					+ "INNER JOIN zw_m_assignment a ON av.assignment_id = a.id AND a.flag = 1  INNER JOIN zw_m_device_info s ON s.id = c.device_id  "
					+ "AND s.flag = 1 WHERE c.flag = 1 AND s.device_number = ? ";
			// Runs one extra query for each person. An aggregate without GROUP BY returns one row
			// even when nothing matches, so a person with no assignment gets group name and id
			// "null".
			List<Map<String, Object>> list = this.mysqlJdbcTemplate.queryForList(groupSql,device_number);
			if (list != null && list.size() > 0 && !list.isEmpty()) {
				Map<String,Object> grmap = list.get(0);
				peopleInfo.setGroupName(String.valueOf(grmap.get("groups")));
				peopleInfo.setGroupId(String.valueOf(grmap.get("groupIds")));
			}
			peopleInfos.add(peopleInfo);
		}
		return peopleInfos;
		
	}

	/**
	 *  根据设备号查询人员信息
	 */
	@Override
	public PeopleInfo findByDeviceIdP(String deviceId) {
		//去掉空格
		deviceId = deviceId.trim();
		// The device_number filter sits in the inner join's ON clause, which filters the same way
		// a WHERE would. LIMIT 1 keeps a single configuration if several match.
		String sql = "SELECT v.*,sm.simcard_number,c.device_id deviceId FROM "
				+ "zw_m_config c "
				+ " INNER JOIN zw_m_people_info v ON v.id = c.vehicle_id AND v.flag = 1"
				+ " INNER JOIN zw_m_device_info s ON s.id = c.device_id AND s.flag = 1"
				+ " INNER JOIN zw_m_sim_card_info sm ON sm.id = c.sim_card_id AND sm.flag = 1"
				+ " AND s.device_number = ? AND  c.flag = 1 LIMIT 1";
		List<Map<String, Object>> vehicles = this.mysqlJdbcTemplate.queryForList(sql,deviceId);
		if (vehicles == null || vehicles.size() == 0 || vehicles.isEmpty()) {
			return null;
		}
		Map<String, Object> map  = vehicles.get(0);
		PeopleInfo peopleInfo = new PeopleInfo();
		peopleInfo.setId(String.valueOf(map.get("id")));
		// Holds c.device_id, the device row id, not the device number that was passed in.
		peopleInfo.setDeviceId(String.valueOf(map.get("deviceId")));
		peopleInfo.setPeopleNumber(String.valueOf(map.get("people_number")));
		peopleInfo.setAddress(String.valueOf(map.get("address")));
		peopleInfo.setBirthday((Date)map.get("birthday"));
		peopleInfo.setEmail(String.valueOf(map.get("email")));
		peopleInfo.setGender(String.valueOf(map.get("gender")));
		peopleInfo.setPhone(String.valueOf(map.get("phone")));
		peopleInfo.setName(String.valueOf(map.get("name")));
		peopleInfo.setIdentity(String.valueOf(map.get("identity")));
		peopleInfo.setSimcardNumber(String.valueOf(map.get("simcard_number")));
		
		//查询部门列表
		if (peopleInfo != null) {
			String sql_group = "SELECT GROUP_CONCAT(DISTINCT a.name SEPARATOR ',') as groups,GROUP_CONCAT(DISTINCT a.id SEPARATOR ',') as groupIds FROM "
					+ "zw_m_config c INNER JOIN zw_m_people_info v ON v.id = c.vehicle_id AND v.flag = 1 INNER JOIN zw_m_assignment_vehicle av ON av.vehicle_id = v.id AND av.flag = 1 "
					+ "INNER JOIN zw_m_assignment a ON av.assignment_id = a.id AND a.flag = 1  INNER JOIN zw_m_device_info s ON s.id = c.device_id  "
					+ "AND s.flag = 1 WHERE c.flag = 1 AND s.device_number = ? ";
			// Uses the trimmed number, so the group lookup matches the same device as the main
			// query.
			List<Map<String, Object>> list = this.mysqlJdbcTemplate.queryForList(sql_group, deviceId);
			if (list != null && list.size() > 0 && !list.isEmpty()) {
				Map<String,Object> grmap = list.get(0);
				peopleInfo.setGroupName(String.valueOf(grmap.get("groups")));
				peopleInfo.setGroupId(String.valueOf(grmap.get("groupIds")));
			}
		}
		return peopleInfo;
	}
	
	@Override
	public String findDeviceIdByBrandAndColor(String brand,int color) {
		// There is no ORDER BY, so when several vehicles share brand and plate colour, which
		// device id comes first is up to the database.
		String sql = "SELECT d.id FROM zw_m_config c INNER JOIN zw_m_vehicle_info v ON v.id = c.vehicle_id AND v.flag = 1 "
				+ "INNER JOIN zw_m_device_info d ON d.id = c.device_id AND d.flag = 1 WHERE c.flag = 1 AND v.brand = ? AND v.plate_color = ?";
		List<Map<String, Object>> vehicles = this.mysqlJdbcTemplate.queryForList(sql,brand,color);
		if (vehicles == null || vehicles.size() == 0 || vehicles.isEmpty()) {
			return null;
		}
		Map<String, Object> map  = vehicles.get(0);
		return map.get("id").toString();
	}

	@Override
	public Integer getDeviceAudioCode(String deviceId) {
		
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT s.audio_code ");
		sql.append(" from zw_m_device_info s where s.flag = 1 and s.id=?");
		List<Map<String,Object>> list=mysqlJdbcTemplate.queryForList(sql.toString(),new Object[] {
				deviceId
		});
		// Returns -1 in three cases: no live row, no audio_code column, or a NULL value. Otherwise
		// it parses the stored value, so a stored 6 returns 6.
		if(list.size()==0) {return -1;}
		if(!list.get(0).containsKey("audio_code")) {return -1;}
		if(list.get(0).get("audio_code")==null) {return -1;}
		return Integer.valueOf(list.get(0).get("audio_code").toString());
	}

	@Override
	public Integer updateDeviceAudioCode(String deviceId, VideoAttribute attr) {
		StringBuilder sql = new StringBuilder();
		sql.append("update zw_m_device_info s set s.audio_code=?,");
		sql.append(" video_code=?, `audio_sampling`=?, audio_sampling_bit=?, audio_fps_len=?");
		sql.append(" where s.id=? and s.flag=1");
		// Returns the number of rows changed, 0 when the id is unknown or the row has flag != 1.
		// attr must be non-null because every value is read from it.
		Integer reslut=mysqlJdbcTemplate.update(sql.toString(),new Object[] {
				attr.getAudioCodeType(),
				attr.getVideoCodeType(),
				attr.getSamplingrate(),
				attr.getSamplingBit(),
				attr.getAudioFrameLength(),
				deviceId
		});
		return reslut;
	}

	/**
	 * 获取平台列表
	 * @return
	 */
	@Override
	public List<ThirdPlatForm> getThirdPlatformList() {
		// Only enabled (status = 1) and live platforms are returned. id, IP and port are read with
		// toString and parseInt, so they must be non-null, and the port must be numeric.
		String sql = "SELECT z.id,z.platform_ip,z.platform_port,z.description FROM zw_m_third_platform z WHERE z.status = 1 AND z.flag = 1";
		List<Map<String, Object>> platList = this.mysqlJdbcTemplate.queryForList(sql);
		List<ThirdPlatForm> thirdPlatForms = new ArrayList<>();
		if (platList !=null && !platList.isEmpty()) {
			ThirdPlatForm form = null;
			for (Map<String, Object> map : platList) {
				form = new ThirdPlatForm();
				form.setId(map.get("id").toString());
				form.setPlatformIp(map.get("platform_ip").toString());
				form.setPlatformPort(Integer.parseInt(map.get("platform_port").toString()));
				// Description is the only column allowed to be NULL, and it stays null instead of
				// becoming text.
				form.setDescription(map.get("description") == null ? null : map.get("description").toString());
				thirdPlatForms.add(form);
			}
		}
		return thirdPlatForms;
	}

	@Override
	public List<String> findDeviceNumberByFormId(String id) {
		// The newest link comes first because of the DESC order on the link's creation time. The
		// device join has no flag filter.
		String sql =" SELECT d.device_number FROM " + 
				" zw_m_config c " + 
				"INNER JOIN zw_m_third_platform_config pc " + 
				" ON c.id = pc.config_id AND pc.flag = 1 " + 
				"INNER JOIN zw_m_third_platform p " + 
				" ON p.id = pc.third_platform_id AND p.flag = 1 "  + 
				" INNER JOIN zw_m_device_info d " + 
				" ON d.id = c.device_id  " + 
				" WHERE p.id = ?"+" ORDER BY pc.create_data_time DESC";
		List<Map<String, Object>> platList = this.mysqlJdbcTemplate.queryForList(sql,id);
		List<String> deviceNumbers = new ArrayList<>();
		if (platList !=null && !platList.isEmpty()) {
			for (Map<String, Object> map : platList) {
				deviceNumbers.add(map.get("device_number").toString());
			}
		}
		// Returns an empty list, not null, when the platform has no linked devices.
		return deviceNumbers;
	}

	/**
	 * 获取平台列表
	 * @return
	 */
	@Override
	public List<AccessPlatform> getThirdReceiveList() {
		// Filters only on status, with no flag check. type must hold an integer, and every
		// selected column must be non-null.
		String sql = "SELECT z.id,z.platform_name,z.ip,z.type FROM zw_m_access_platform z WHERE z.status = 1 ";
		List<Map<String, Object>> platList = this.mysqlJdbcTemplate.queryForList(sql);
		List<AccessPlatform> thirdReceives = new ArrayList<>();
		if (platList !=null && !platList.isEmpty()) {
			AccessPlatform form = null;
			for (Map<String, Object> map : platList) {
				form = new AccessPlatform();
				form.setId(map.get("id").toString());
				form.setPlatformName(map.get("platform_name").toString());
				form.setType(Integer.parseInt(map.get("type").toString()));
				form.setIp(map.get("ip").toString());
				thirdReceives.add(form);
			}
		}
		return thirdReceives;
		
	}
	/**
	 * 查询设备的注册信息（车辆、设备、SIM卡、分组等）
	 */
	@Override
	public List<Map<String, Object>> getDeviceRegisterInfo(UnknowDeviceBean deviceBean){
		StringBuilder sql = new StringBuilder();
		// GROUP BY c.id at the end produces one row per configuration. GROUP_CONCAT DISTINCT
		// merges the many assignment and professional rows that the LEFT JOINs add.
		sql.append("SELECT GROUP_CONCAT(DISTINCT a. NAME SEPARATOR ',') AS groups,");
		sql.append("GROUP_CONCAT(DISTINCT a.id SEPARATOR ',') AS groupIds, ");
		sql.append("GROUP_CONCAT(DISTINCT i. NAME SEPARATOR ',') AS userName, ");
		sql.append("s.device_number,s.audio_code, s.auth_code, s.device_type,  s.id AS deviceId,");
		sql.append("ci.fake_ip, v.id, v.vehicle_number, v.vehicle_owner, v.vehicle_owner_phone,");
		sql.append("v.aliases, v.vehicle_type,");
		// cardNumber holds the concatenated professional ids, not card numbers.
		sql.append("GROUP_CONCAT(DISTINCT pi.id SEPARATOR ',') cardNumber, ");
		sql.append("GROUP_CONCAT(  DISTINCT pi. NAME SEPARATOR ',' ) professionalName,");
		sql.append("v.chassis_number, v.engine_number, v.plate_color, ci.simcard_number ");
		sql.append("simcard_number,vt.vehicle_type as vehiclet, v.brand, v.area_attribute, ");
		sql.append("v.province, v.city, v.fuel_type, v.plate_color, v.flag, ");
		sql.append("t.categoryIcon as vehicleTypeIcon, ic.ico_name as categoryIcon FROM ");
		sql.append("zw_m_config c ");
		sql.append(" INNER JOIN zw_m_vehicle_info v ON v.id = c.vehicle_id AND v.flag = 1 AND c.flag = 1 ");
		sql.append(" INNER JOIN zw_m_device_info s ON s.id = c.device_id AND s.flag = 1 ");
		sql.append(" INNER JOIN zw_m_sim_card_info ci ON ci.id = c.sim_card_id AND ci.flag = 1 ");
		sql.append(" LEFT JOIN zw_m_config_professionals p  ON p.config_id = c.id");
		sql.append(" LEFT JOIN zw_m_professionals_info i ON i.id = p.professionals_id AND i.flag = 1");
		sql.append(" LEFT JOIN zw_m_vehicle_type  vt ON vt.id = v.vehicle_type AND vt.flag = 1 ");
		sql.append(" LEFT JOIN zw_m_assignment_vehicle av ON av.vehicle_id = v.id AND av.flag = 1 ");
		sql.append(" LEFT JOIN zw_m_assignment a ON av.assignment_id = a.id AND a.flag = 1");
		sql.append(" LEFT JOIN zw_m_professionals_info pi ON  pi.id = p.professionals_id AND pi.flag = 1 ");
		sql.append(" LEFT JOIN zw_c_ico_config ic ON ic.id = v.vehicle_icon AND ic.flag = 1 ");
		sql.append(" LEFT JOIN ( SELECT  vc.*, ic1.ico_name categoryIcon FROM  ");
		sql.append(" zw_m_vehicle_category vc LEFT JOIN zw_c_ico_config ic1 ");
		sql.append(" ON ic1.id = vc.ico AND ic1.flag = 1 ) t ON t.id = vt.vehicle_category");
		// With a null deviceBean no WHERE clause is added and no parameter is bound, so every live
		// configuration is returned.
		Object[] params = new Object[0];
		if (deviceBean != null) {
			sql.append(" where 1=1 ");
			 // The lookup column depends on the device type. Types "9" and "10" match the SIM
			 // number, type "8" matches the SIM card's fake_ip, and any other type, null included,
			 // matches the device number. For example, type "9" with identifier X adds "and
			 // ci.simcard_number=?" bound to X.
			 if("10".equals(deviceBean.getDeviceType())||"9".equals(deviceBean.getDeviceType())) {
				 sql.append(" and ci.simcard_number=?");
			 }else if ("8".equals(deviceBean.getDeviceType())) {
				//该类设备的设备号为虚拟ip
				 sql.append(" and ci.fake_ip=?");
			 }else {
				 sql.append(" and s.device_number=?");
			 }
			 params = new Object[]{deviceBean.getIdentification()};
		}
		sql.append(" GROUP BY c.id");
		List<Map<String, Object>> list = this.mysqlJdbcTemplate.queryForList(sql.toString(), params);
		return list;	
	}

}
