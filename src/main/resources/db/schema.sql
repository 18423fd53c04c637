-- Schema of the tables that VehicleDaoImpl, RedisHelper and T809Manager read and write (MariaDB).
-- Ids are UUID strings; flag 1 = live row.

-- binding of one monitored object (vehicle OR person, both via vehicle_id) to one device and one SIM card
CREATE TABLE zw_m_config (
  id               VARCHAR(64) NOT NULL PRIMARY KEY,
  vehicle_id       VARCHAR(64) NOT NULL,   -- zw_m_vehicle_info.id or zw_m_people_info.id
  device_id        VARCHAR(64) NOT NULL,   -- zw_m_device_info.id
  sim_card_id      VARCHAR(64) NOT NULL,   -- zw_m_sim_card_info.id
  flag             SMALLINT    NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_vehicle_info (
  id                  VARCHAR(64) NOT NULL PRIMARY KEY,
  brand               VARCHAR(32),          -- plate number (车牌), registeredVehicles key
  vehicle_number      VARCHAR(64),
  vehicle_owner       VARCHAR(64),
  vehicle_owner_phone VARCHAR(32),
  aliases             VARCHAR(64),
  vehicle_type        VARCHAR(64),          -- zw_m_vehicle_type.id
  vehicle_icon        VARCHAR(64),          -- zw_c_ico_config.id
  chassis_number      VARCHAR(64),
  engine_number       VARCHAR(64),
  plate_color         INT,                  -- 1 blue 2 yellow 3 black 4 white 9 other (RedisCacheUtil)
  area_attribute      VARCHAR(64),
  province            VARCHAR(64),
  city                VARCHAR(64),
  fuel_type           VARCHAR(64),
  flag                SMALLINT NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_vehicle_type (
  id               VARCHAR(64) NOT NULL PRIMARY KEY,
  vehicle_type     VARCHAR(64),            -- type name (selected AS vehiclet / vehicle_type)
  vehicle_category VARCHAR(64),            -- zw_m_vehicle_category.id
  flag             SMALLINT NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_vehicle_category (
  id    VARCHAR(64) NOT NULL PRIMARY KEY,
  ico   VARCHAR(64),                        -- zw_c_ico_config.id
  flag  SMALLINT NOT NULL DEFAULT 1
);

CREATE TABLE zw_c_ico_config (
  id       VARCHAR(64) NOT NULL PRIMARY KEY,
  ico_name VARCHAR(128),                    -- file name, e.g. vehicle.png
  flag     SMALLINT NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_device_info (
  id                 VARCHAR(64) NOT NULL PRIMARY KEY,
  device_number      VARCHAR(64),           -- IMEI / terminal number (T808, GV, TH, KKS, BSJ, BD key)
  device_type        VARCHAR(8),            -- '0' T808 (2011 port),'1' T808 (2013 and F3 ports),'2' GV320,'3' TH,'5' BD,'6' KKS,'7' BSJ-DOC,'8' BSJ,'9' ASO,'10' F3 standby
  auth_code          VARCHAR(64),
  audio_code         INT,                   -- >0 => isAchieveaudioCode
  video_code         INT,
  audio_sampling     INT,
  audio_sampling_bit INT,
  audio_fps_len      INT,
  flag               SMALLINT NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_sim_card_info (
  id             VARCHAR(64) NOT NULL PRIMARY KEY,
  simcard_number VARCHAR(32),               -- mobile; key for ASO('9')/F3('10')
  fake_ip        VARCHAR(32),               -- BSJ('8') key (pseudo IP)
  flag           SMALLINT NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_assignment (
  id    VARCHAR(64) NOT NULL PRIMARY KEY,
  name  VARCHAR(64),
  flag  SMALLINT NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_assignment_vehicle (
  id            VARCHAR(64) NOT NULL PRIMARY KEY,
  assignment_id VARCHAR(64) NOT NULL,
  vehicle_id    VARCHAR(64) NOT NULL,       -- vehicle or people id
  flag          SMALLINT NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_professionals_info (
  id    VARCHAR(64) NOT NULL PRIMARY KEY,
  name  VARCHAR(64),
  flag  SMALLINT NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_config_professionals (
  id               VARCHAR(64) NOT NULL PRIMARY KEY,
  config_id        VARCHAR(64) NOT NULL,
  professionals_id VARCHAR(64) NOT NULL,
  flag             SMALLINT NOT NULL DEFAULT 1
);

-- person monitored through a BD (北斗) device; selected with v.*  (do NOT add device_id/device_number/simcard_number columns: they would clash with aliases)
CREATE TABLE zw_m_people_info (
  id            VARCHAR(64) NOT NULL PRIMARY KEY,
  people_number VARCHAR(64),
  name          VARCHAR(64),
  identity      VARCHAR(64),
  gender        VARCHAR(8),
  birthday      DATETIME,                   -- cast to java.util.Date
  phone         VARCHAR(32),
  email         VARCHAR(64),
  address       VARCHAR(255),
  flag          SMALLINT NOT NULL DEFAULT 1
);

-- unknown (unbound) devices that connected; written by UnknowDeviceWorker
CREATE TABLE zw_m_unknow_device (
  id               VARCHAR(64) NOT NULL PRIMARY KEY,
  unique_number    VARCHAR(64) NOT NULL,    -- identification (IMEI / mobile / fake ip)
  device_id        VARCHAR(64),
  sim_number       VARCHAR(32),
  brand            VARCHAR(32),
  device_type      VARCHAR(8),
  fake_ip          VARCHAR(32),
  create_data_time DATETIME,
  update_data_time DATETIME,
  flag             SMALLINT NOT NULL DEFAULT 1,
  KEY idx_unique_number (unique_number)
);

-- JT/T808 forwarding targets (T808ForwardedClientManager); all selected columns NOT NULL (toString())
CREATE TABLE zw_m_third_platform (
  id            VARCHAR(64)  NOT NULL PRIMARY KEY,
  platform_ip   VARCHAR(64)  NOT NULL,
  platform_port INT          NOT NULL,
  description   VARCHAR(255) NOT NULL DEFAULT '',
  status        SMALLINT     NOT NULL DEFAULT 1,
  flag          SMALLINT     NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_third_platform_config (
  id                VARCHAR(64) NOT NULL PRIMARY KEY,
  config_id         VARCHAR(64) NOT NULL,
  third_platform_id VARCHAR(64) NOT NULL,
  create_data_time  DATETIME,
  flag              SMALLINT NOT NULL DEFAULT 1
);

-- platforms allowed to connect in (t808 superior/peer receive ports); type 1 = peer, else superior
CREATE TABLE zw_m_access_platform (
  id            VARCHAR(64) NOT NULL PRIMARY KEY,
  platform_name VARCHAR(64) NOT NULL,
  ip            VARCHAR(64) NOT NULL,
  type          INT         NOT NULL,
  status        SMALLINT    NOT NULL DEFAULT 1
);

-- JT/T809 upper platforms (T809Manager.init); every column read with toString() => NOT NULL
CREATE TABLE zw_m_809_setting (
  id               VARCHAR(64)  NOT NULL PRIMARY KEY,
  ip               VARCHAR(64)  NOT NULL,   -- main link IP (addressMap key)
  ip_branch        VARCHAR(64),             -- branch link IP
  port             INT          NOT NULL,
  user_name        VARCHAR(64)  NOT NULL,   -- numeric user id in 809 login
  password         VARCHAR(64)  NOT NULL,
  center_id        INT          NOT NULL,   -- 接入码 (msg_gnsscenterid)
  m                INT          NOT NULL,   -- encryption M1
  ia               INT          NOT NULL,   -- IA1
  ic               INT          NOT NULL,   -- IC1
  platform_id      VARCHAR(64)  NOT NULL DEFAULT '',
  version_flag     VARCHAR(16)  NOT NULL DEFAULT '1.0.0',
  permit_id        VARCHAR(64)  NOT NULL DEFAULT '',
  zone_description VARCHAR(255) NOT NULL DEFAULT '',
  authorize_code1  VARCHAR(64)  NOT NULL DEFAULT '',
  authorize_code2  VARCHAR(64)  NOT NULL DEFAULT '',
  protocol_type    INT          NOT NULL,   -- province/protocol selector (0,1,...,4 = Shanxi); provinceAddressMap key
  branch_server    INT          NOT NULL DEFAULT 0,
  branch_status    INT          NOT NULL DEFAULT 0,
  main_client      INT          NOT NULL DEFAULT 0,
  main_status      INT          NOT NULL DEFAULT 0,
  server_status    INT          NOT NULL DEFAULT 0,
  flag             SMALLINT     NOT NULL DEFAULT 1
);

CREATE TABLE zw_m_809_config (
  id         VARCHAR(64) NOT NULL PRIMARY KEY,
  setting_id VARCHAR(64) NOT NULL,          -- zw_m_809_setting.id
  config_id  VARCHAR(64) NOT NULL,          -- zw_m_config.id
  flag       SMALLINT NOT NULL DEFAULT 1
);
