-- Seed for a local run: one terminal of each device type, bound to a vehicle (a person for BD).
-- device_type (as the register checks it): 0 JT/T808-2011 port, 1 JT/T808-2013 and F3 ports, 2 GV, 3 TH, 5 BD, 6 KKS, 7 BSJ-DOC, 8 BSJ, 9 ASO, 10 F3 standby
INSERT INTO zw_c_ico_config (id, ico_name) VALUES ('ico-1', 'vehicle.png'), ('ico-2', 'truck.png');
INSERT INTO zw_m_vehicle_category (id, ico) VALUES ('cat-1', 'ico-2');
INSERT INTO zw_m_vehicle_type (id, vehicle_type, vehicle_category) VALUES ('type-1', '货车', 'cat-1');
INSERT INTO zw_m_assignment (id, name) VALUES ('group-1', '测试分组');
INSERT INTO zw_m_professionals_info (id, name) VALUES ('pro-1', '张三');

INSERT INTO zw_m_device_info (id, device_number, device_type, auth_code, audio_code) VALUES
 ('dev-0', 'T808110', '0', NULL, 0),
 ('dev-1', 'T808130', '1', NULL, 0),
 ('dev-2', '860000000000002', '2', NULL, 0),
 ('dev-3', '8800000003', '3', NULL, 0),
 ('dev-5', 'BD00005', '5', NULL, 0),
 ('dev-6', '868120000000006', '6', NULL, 0),
 ('dev-7', 'BSJDOC7', '7', NULL, 0),
 ('dev-8', 'BSJ0008', '8', NULL, 0),
 ('dev-9', 'ASO0009', '9', NULL, 0),
 ('dev-10', 'F3SB010', '10', NULL, 0);

INSERT INTO zw_m_sim_card_info (id, simcard_number, fake_ip) VALUES
 ('sim-0', '13900000000', NULL),
 ('sim-1', '13900000001', NULL),
 ('sim-2', '13900000002', NULL),
 ('sim-3', '13900000003', NULL),
 ('sim-5', '13900000005', NULL),
 ('sim-6', '13900000006', NULL),
 ('sim-7', '13900000007', NULL),
 ('sim-8', '13912345678', '140.34.56.206'),
 ('sim-9', '13900000009', NULL),
 ('sim-10', '13900000010', NULL);

INSERT INTO zw_m_vehicle_info (id, brand, vehicle_number, vehicle_owner, vehicle_owner_phone, aliases, vehicle_type, vehicle_icon, plate_color) VALUES
 ('veh-0', '京A00000', 'VN0', '车主0', '13800000000', 'T808-2011', 'type-1', 'ico-1', 1),
 ('veh-1', '京A00001', 'VN1', '车主1', '13800000001', 'T808-2013', 'type-1', 'ico-1', 2),
 ('veh-2', '京A00002', 'VN2', '车主2', '13800000002', 'GV', 'type-1', 'ico-1', 1),
 ('veh-3', '京A00003', 'VN3', '车主3', '13800000003', 'TH', 'type-1', 'ico-1', 1),
 ('veh-6', '京A00006', 'VN6', '车主6', '13800000006', 'KKS', 'type-1', 'ico-1', 1),
 ('veh-7', '京A00007', 'VN7', '车主7', '13800000007', 'BSJ-DOC', 'type-1', 'ico-1', 1),
 ('veh-8', '京A00008', 'VN8', '车主8', '13800000008', 'BSJ', 'type-1', 'ico-1', 1),
 ('veh-9', '京A00009', 'VN9', '车主9', '13800000009', 'ASO', 'type-1', 'ico-1', 1),
 ('veh-10', '京A00010', 'VN10', '车主10', '13800000010', 'F3', 'type-1', 'ico-1', 1);

INSERT INTO zw_m_people_info (id, people_number, name, identity, gender, birthday, phone, email, address) VALUES
 ('peo-5', 'P005', '李四', '110101199001010000', '1', '1990-01-01', '13700000005', 'p5@example.com', '北京');

INSERT INTO zw_m_config (id, vehicle_id, device_id, sim_card_id) VALUES
 ('cfg-0', 'veh-0', 'dev-0', 'sim-0'),
 ('cfg-1', 'veh-1', 'dev-1', 'sim-1'),
 ('cfg-2', 'veh-2', 'dev-2', 'sim-2'),
 ('cfg-3', 'veh-3', 'dev-3', 'sim-3'),
 ('cfg-5', 'peo-5', 'dev-5', 'sim-5'),
 ('cfg-6', 'veh-6', 'dev-6', 'sim-6'),
 ('cfg-7', 'veh-7', 'dev-7', 'sim-7'),
 ('cfg-8', 'veh-8', 'dev-8', 'sim-8'),
 ('cfg-9', 'veh-9', 'dev-9', 'sim-9'),
 ('cfg-10', 'veh-10', 'dev-10', 'sim-10');

INSERT INTO zw_m_assignment_vehicle (id, assignment_id, vehicle_id) VALUES
 ('av-0', 'group-1', 'veh-0'), ('av-1', 'group-1', 'veh-1'), ('av-2', 'group-1', 'veh-2'),
 ('av-3', 'group-1', 'veh-3'), ('av-5', 'group-1', 'peo-5'), ('av-6', 'group-1', 'veh-6'),
 ('av-7', 'group-1', 'veh-7'), ('av-8', 'group-1', 'veh-8'), ('av-9', 'group-1', 'veh-9'),
 ('av-10', 'group-1', 'veh-10');

INSERT INTO zw_m_config_professionals (id, config_id, professionals_id) VALUES ('cp-0', 'cfg-0', 'pro-1');

-- The other JT/T808 ports and forwarding. T808ReceiveManager and T808ForwardedClientManager key platforms by
-- IP, and a listed IP also opens T808MsgDecoder's gate for unregistered channels, so each platform has a loopback
-- address of its own and 127.0.0.1 (the terminals) stays on no list: superior 127.0.0.2, peer (type 1) 127.0.0.3, and
-- a forwarding platform (stubs/ForwardPlatformStub.java) on 127.0.0.4:7710 that the 2013 terminal T808130 is forwarded to.
INSERT INTO zw_m_access_platform (id, platform_name, ip, type, status) VALUES
 ('ap-1', '上级平台', '127.0.0.2', 0, 1),
 ('ap-2', '同级平台', '127.0.0.3', 1, 1);
INSERT INTO zw_m_third_platform (id, platform_ip, platform_port, description, status, flag) VALUES
 ('tp-1', '127.0.0.4', 7710, '转发平台', 1, 1);
INSERT INTO zw_m_third_platform_config (id, config_id, third_platform_id, create_data_time, flag) VALUES
 ('tpc-1', 'cfg-1', 'tp-1', NOW(), 1);
-- The web control link and HTTP page: two JT/T808-2013 terminals under the device ids that F3Controller's
-- debug keys 7 (8037c3ba-…) and 8/9 (09b79a23-…, head mobile 13000000001) send to
INSERT INTO zw_m_device_info (id, device_number, device_type, auth_code, audio_code) VALUES
 ('8037c3ba-c604-43d0-b0ef-25a37523a278', 'T808137', '1', NULL, 0),
 ('09b79a23-4f10-48cc-9f98-1197634670db', 'T808138', '1', NULL, 0);
INSERT INTO zw_m_sim_card_info (id, simcard_number, fake_ip) VALUES ('sim-k7', '13900000011', NULL), ('sim-k8', '13000000001', NULL);
INSERT INTO zw_m_vehicle_info (id, brand, vehicle_number, vehicle_owner, vehicle_owner_phone, aliases, vehicle_type, vehicle_icon, plate_color) VALUES
 ('veh-k7', '京A00011', 'VN11', '车主11', '13800000011', 'key 7', 'type-1', 'ico-1', 2),
 ('veh-k8', '京A00012', 'VN12', '车主12', '13800000012', 'keys 8 and 9', 'type-1', 'ico-1', 2);
INSERT INTO zw_m_config (id, vehicle_id, device_id, sim_card_id) VALUES
 ('cfg-k7', 'veh-k7', '8037c3ba-c604-43d0-b0ef-25a37523a278', 'sim-k7'),
 ('cfg-k8', 'veh-k8', '09b79a23-4f10-48cc-9f98-1197634670db', 'sim-k8');
-- JT/T809 link: the superior platform stand-in (stubs/T809SuperiorStub.java) on 127.0.0.1:9809, service
-- and main link on; M1/IA1/IC1 for encrypted bodies; it subscribes the JT/T808-2013 terminal T808130 (cfg-1)
INSERT INTO zw_m_809_setting (id, ip, ip_branch, port, user_name, password, center_id, m, ia, ic, platform_id, version_flag,
  permit_id, zone_description, authorize_code1, authorize_code2, protocol_type, branch_server, branch_status, main_client,
  main_status, server_status, flag) VALUES
 ('t809-1', '127.0.0.1', '127.0.0.1', 9809, '1001', 'pass', 1, 10000000, 20000000, 30000000, '11000000001', '1.0.0',
  '', '', 'auth-1', 'auth-2', 0, 1, 0, 1, 0, 1, 1);
INSERT INTO zw_m_809_config (id, setting_id, config_id, flag) VALUES ('t809cfg-1', 't809-1', 'cfg-1', 1);
