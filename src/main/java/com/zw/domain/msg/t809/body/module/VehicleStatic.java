/*
 * Renders a vehicle's static details as "KEY:=value" pairs joined by semicolons. The pairs come
 * from fields inherited from VehicleInfo, in a fixed key order, and null fields are left out.
 */
package com.zw.domain.msg.t809.body.module;

/**
 * 车辆静态信息（0x1601）：toString() 即 809 报文中的 "KEY:=value;KEY:=value" 文本
 */
public class VehicleStatic extends VehicleInfo {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        append(sb, "TRANS_TYPE", transType);
        append(sb, "VIN", vin);
        append(sb, "VEHICLE_NATIONALITY", vehicleNationality);
        append(sb, "VEHICLE_TYPE", vehicleType);
        append(sb, "RTPN", rtpn);
        append(sb, "OWERS_NAME", owersName);
        append(sb, "OWERS_ORIG_ID", owersOrigId);
        append(sb, "OWERS_TEL", owersTel);
        append(sb, "RTOLN", rtoln);
        append(sb, "VEHICLE_MODE", vehicleMode);
        append(sb, "VEHICLE_COLOR", vehicleColor);
        append(sb, "VEHICLE_ORIG_ID", vehicleOrigId);
        append(sb, "DRIVER_INFO", driverInfo);
        return sb.toString();
    }

    /**
     * A null value adds nothing, while an empty string still adds "KEY:=". The separator is
     * written only before the second and later pairs, so transType "1" and vin "A" with the rest
     * null give "TRANS_TYPE:=1;VIN:=A".
     */
    private static void append(StringBuilder sb, String key, String value) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(';');
        }
        sb.append(key).append(":=").append(value);
    }
}
