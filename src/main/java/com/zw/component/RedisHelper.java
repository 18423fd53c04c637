/*
 * Wraps a Jedis pool reached through Redis Sentinel and offers small key operations. Each
 * operation borrows a connection switched to the requested database index and hands it back in a
 * finally block. The key operations catch every exception, log it and return null or false, so a
 * caller cannot tell a missing key from a failure. getDeviceData adds a read-through cache: it
 * looks in database 12 first and, on a miss, builds a JSON description of the device from MySQL
 * and stores it there with no expiry.
 */
package com.zw.component;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisSentinelPool;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;

@Component
public class RedisHelper {

    private static final Logger log = LogManager.getLogger(RedisHelper.class);

    @Value("${redis.sentinels}")
    private String sentinels;

    @Value("${redis.password}")
    private String password;

    @Value("${redis.max_active}")
    private int MAX_ACTIVE = 200;

    @Value("${redis.max_idle}")
    private int MAX_IDLE = 50;

    @Value("${redis.max_wait}")
    private int MAX_WAIT = 10000;

    @Value("${redis.timeout}")
    private int TIMEOUT = 100000;

    @Value("${redis.test_on_borrow}")
    private boolean TEST_ON_BORROW = true;

    @Autowired
    private JdbcTemplate mysqlJdbcTemplate;

    /**
     * Stays null when pool creation fails; getJedis then returns null, and each operation takes
     * its null or exception path.
     */
    private JedisSentinelPool jedisPool = null;

    @PostConstruct
    private void init(){

        String[] sentinelArry = sentinels.split(",");
        // The HashSet drops duplicate sentinel addresses from the comma-separated property.
        Set<String> sentinelSet = new HashSet<String> (Arrays.asList(sentinelArry));

        try {
            JedisPoolConfig config = new JedisPoolConfig();

            config.setMaxTotal(MAX_ACTIVE);
            config.setMaxIdle(MAX_IDLE);
            config.setMaxWaitMillis(MAX_WAIT);
            config.setTestOnBorrow(TEST_ON_BORROW);

            if(!sentinelSet.isEmpty()){
                // The sentinels must know the monitored master under the name mymaster; the
                // password is used for connections to that master.
                jedisPool = new JedisSentinelPool("mymaster", sentinelSet, config, password);
            }
        } catch (Exception e) {
            // Failure is only logged, so the application still starts and every later call sees a
            // null pool.
            log.error("First create JedisPool error : "+e);
        }
    }

    /**
     * synchronized makes threads borrow one at a time. select runs on every borrow because a
     * pooled connection may still point at the database index its previous user chose.
     */
    public synchronized Jedis getJedis(int dbIndex) {
        Jedis jedis = null;
        try {
            if (jedisPool != null) {
                jedis = jedisPool.getResource();
                jedis.select(dbIndex);
            }
        } catch (Exception e) {
            log.error("Get jedis error : "+e);
        }
        return jedis;
    }

    /**
     * close on a pooled Jedis gives it back to the pool; null is ignored so finally blocks can
     * call this unconditionally.
     */
    public void returnResource(Jedis jedis) {
        if (jedis != null) {
            jedis.close();
        }
    }

    /**
     * 判断key是否存在
     * @param key
     * @return
     */
    public boolean isContainsKey(String key, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            // A null connection is reported as an absent key, the same as a failure.
            if(jedis != null && jedis.exists(key)){
                return true;
            }
            return false;
        } catch (Exception e) {
            log.error("Set key error : " + e);
            return false;
        } finally {
            returnResource(jedis);
        }
    }

    /**
     * 添加数据
     * @param key
     * @param value
     * @param dbIndex
     */
    public void setString(String key, String value,int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            // A null or empty value is stored as the empty string, so the key is still created.
            value=StringUtils.isNotEmpty(value)?value:"";
            // If no connection was obtained, this throws NullPointerException, which the catch
            // only logs.
            jedis.set(key, value);
        } catch (Exception e) {
            log.error("Set key error : " + e);
        } finally {
            returnResource(jedis);
        }

    }

    /**
     * 取值
     * @param key
     * @param dbIndex
     * @return
     */
    public String get(String key, int dbIndex){
    	Jedis jedis = null;
    	String result = null;
    	try {
    	    jedis = getJedis(dbIndex);
    		// Returns null for a missing key, a missing connection and, through the catch, any
    		// error.
    		if(jedis == null || !jedis.exists(key)){
    			return null;
    		}
    		
    		result = jedis.get(key);
    		
    	} catch (Exception e) {
    		log.error("Set key error : " + e);
    		return result;
    	} finally {
    		returnResource(jedis);
    	}
    	return result;
    }
    
    /**
     * 追加数据
     * @param key
     * @param value
     * @param dbIndex
     */
    public void setAppendString(String key, String value,int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            value=StringUtils.isNotEmpty(value)?value:"";
            // APPEND creates the key when it does not exist, so the first call stores the value
            // just as setString would.
            jedis.append(key, value);
        } catch (Exception e) {
            log.error("Set key error : " + e);
        } finally {
            returnResource(jedis);
        }

    }


    /**
     * 获取终端信息
     * @param deviceId
     * @return
     */
    public String getDeviceData(String deviceId) {
        Jedis jedis = null;
        String result = null;
        try {

            // Device records are cached in database 12 under deviceId_<id>, e.g. deviceId_42; a
            // hit returns at once without querying MySQL.
            jedis = getJedis(12);
            if(jedis == null){
                return null;
            }
            String key = "deviceId_"+deviceId;
            result = jedis.get(key);
            if(result != null){
                return result;
            }
            // On a miss the record is built from MySQL; only a null result skips caching, so that
            // device is queried again on the next call.
            result = findDeviceByDeviceId(deviceId);

            if(result == null){
                return null;
            }
            // Stored with no expiry, so the cached JSON remains until something deletes the key.
            jedis.set(key, result);

        } catch (Exception e) {
            log.error("Set key error : " + e,e);
            return result;
        } finally {
            returnResource(jedis);
        }
        return result;
    }

    private String findDeviceByDeviceId(String deviceId){
        // Inner joins require the vehicle, device and SIM card rows with flag = 1; vehicle type,
        // groups and professionals are optional left joins. GROUP_CONCAT turns several groups or
        // professionals into comma-separated names.
        String sql = "select v.id as vehicleId, v.brand,v.id,vt.vehicle_type, GROUP_CONCAT(distinct a.name SEPARATOR ',') assignmentName, " +
                " device.device_number deviceNumber, " +
                " simcard.simcard_number simcardNumber, " +
                " GROUP_CONCAT(distinct pi.name SEPARATOR ',') professionalNames " +
                "  from zw_m_config config " +
                " inner join  zw_m_vehicle_info v on  config.vehicle_id = v.id and v.flag = 1 " +
                " left join zw_m_vehicle_type vt on v.vehicle_type = vt.id and vt.flag = 1 " +
                " inner join zw_m_device_info device on config.device_id = device.id and device.flag = 1 " +
                " inner join zw_m_sim_card_info simcard on config.sim_card_id = simcard.id and simcard.flag = 1 " +
                " left join zw_m_assignment_vehicle av on v.id = av.vehicle_id and av.flag = 1 " +
                " left join zw_m_assignment a on av.assignment_id = a.id and a.flag = 1 " +
                " left join zw_m_config_professionals cp on config.id = cp.config_id and cp.flag = 1 " +
                " left join zw_m_professionals_info pi on pi.id = cp.professionals_id and pi.flag = 1 " +
                "where config.flag = 1 and device.id = ? ";
        List<Map<String,Object>> devices = mysqlJdbcTemplate.queryForList(sql, deviceId);
        if(devices != null && !devices.isEmpty()){
            // Only the first returned row is used.
            Map<String,Object> map = devices.get(0);
            JSONObject json = new JSONObject();
            // Columns are renamed to JSON fields: brand becomes plateLicense, simcardNumber
            // becomes mobile and deviceNumber becomes IMEI; deviceId comes from the argument, not
            // from the row.
            json.put("deviceId", deviceId);
            json.put("plateLicense", map.get("brand"));
            json.put("vehicleType", map.get("vehicle_type"));
            json.put("mobile", map.get("simcardNumber"));
            json.put("IMEI",    map.get("deviceNumber"));
            json.put("assignmentName", map.get("assignmentName"));
            json.put("professionalName", map.get("professionalNames"));
            json.put("vehicleId", map.get("vehicleId"));
            return json.toJSONString();
        }
        return null;
    }

    /**
     * 删除数据
     * @param key
     * @param dbIndex
     * @return
     */
    public Long del(String key, int dbIndex) {
        Jedis jedis = null;
        Long result = null;
        try {
            jedis = getJedis(dbIndex);
            // Returns null rather than 0 when the key is absent or no connection exists, so a
            // successful delete shows as 1 and anything else as null.
            if(jedis == null || !jedis.exists(key)){
                return null;
            }
            result = jedis.del(key);

        } catch (Exception e) {
            log.error("delete key encount an error",e);
            return result;
        } finally {
            returnResource(jedis);
        }

        return result;
    }


    /**
     * 批量删除key
     * @param keys
     * @param dbIndex
     */
    public void deleteKey(String[] keys, int dbIndex) {
        Jedis jedis = null;
        Long result = null;
        try {
            jedis = getJedis(dbIndex);

            // All keys go in one DEL command; an empty array, a null array or a missing connection
            // ends in the catch, and the count of deleted keys is discarded.
            result=jedis.del(keys);
        } catch (Exception e) {
            log.error("delete key encount an error",e);
            return ;
        } finally {
            returnResource(jedis);
        }
    }

    /**
     * 设置key的缓存时间，单位秒
     * @param key
     * @param seconds
     * @param dbIndex
     * @throws Exception
     */
    public Long setExpire(String key, int seconds, int dbIndex) throws Exception {
        Jedis jedis = null;
        Long time = null;
        try {
            jedis = getJedis(dbIndex);
            // EXPIRE answers 1 when the timeout was set and 0 when the key does not exist; null
            // means the call failed, because every exception is caught here despite the throws
            // clause.
            time = jedis.expire(key, seconds);
        } catch (Exception e) {
            log.error("Set key error : "+e);
            return time;
        }finally{
            returnResource(jedis);
        }
        return time;
    }

    /**
     * scan所有keys
     * @param pattern
     * @param count
     * @param dbIndex
     * @return
     */
    public Set<String> scanKeys(String pattern,Integer count,int dbIndex){
        Jedis jedis = null;
        try{
            jedis = getJedis(dbIndex);
            Set<String> keys = new TreeSet<>();
            ScanParams sc = new ScanParams();
            sc.match(pattern);
            // COUNT only hints how many keys Redis examines per step (10 when null); it does not
            // cap the number of keys returned.
            if(count==null){
                sc.count(10);
            }else{
                sc.count(count);
            }
            scanKeys(jedis,sc,keys);
            return keys;
        }catch (Exception e){
            log.error("scan keys error: ",e);
            return null;
        }finally {
            returnResource(jedis);

        }
    }

    /**
     * Repeats SCAN from cursor "0" until Redis returns cursor "0" again, adding each batch to the
     * set; a key can appear in more than one batch, so the TreeSet drops duplicates and sorts the
     * result.
     */
    private void scanKeys(Jedis jedis,ScanParams sc,Set<String> keys){
        boolean cycleIsFinished = false;
        String cursor = "0";
        while (!cycleIsFinished){
            ScanResult<String> scanRes = jedis.scan(cursor,sc);
            cursor = scanRes.getStringCursor();
            keys.addAll(scanRes.getResult());
            if (Objects.equals(cursor,"0")){
                cycleIsFinished = true;
            }
        }
    }

    /**
     * 取出相应的key对应的value
     * 并存放为一个list
     * @param key 要获取的key
     * @param dbIndex 数据库下标
     * @return
     */
    public List<String> getList(Collection<String> key, int dbIndex) {
        Jedis jedis = null;
        List<String> result = null;
        try {
            jedis = getJedis(dbIndex);
            // A null or empty collection, or no connection, returns null instead of an empty list.
            if (jedis != null && key != null && key.size() > 0) {
                String[] keys = new String[key.size()];
                // MGET answers in the order of the collection's iterator, with null for each key
                // that does not exist.
                result = jedis.mget(key.toArray(keys));
            }
        } catch (Exception e) {
            log.error("getList error: " + e);
            return result;
        } finally {
            returnResource(jedis);
        }
        return result;
    }
}
