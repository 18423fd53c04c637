/*
 * Gives T808DriverInfo its own type here, adding no fields.
 */
package com.zw.domain.msg.t808.body;

import lombok.Data;

@Data
public class DriverInfo_11 extends T808DriverInfo {

}
