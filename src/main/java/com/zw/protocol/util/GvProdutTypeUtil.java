/*
 * Maps two-character uppercase hexadecimal product codes to device model names; the static
 * initializer fills the table once at class load, and getProductType reads it.
 */
package com.zw.protocol.util;

import java.util.Hashtable;
import java.util.Map;

public class GvProdutTypeUtil {

	/**
	 * Keys are case-sensitive, so "0f" does not match the "0F" entry.
	 */
	private static final Map<String, String> type = new Hashtable<String, String>();

	static {
		type.put("09", "GV50");
		type.put("0F", "GV55");
		type.put("2F", "GV55N");
		type.put("0E", "GV320");

		type.put("06", "GV300");
		type.put("25", "GV300N");

		type.put("01", "GV100");

		type.put("04", "GV200");
		type.put("35", "GV200N");

		type.put("10", "GV55 lite");
		type.put("39", "GV55N lite");

		type.put("31", "GV65N/GV65N plus");
		type.put("36", "GV500N");

		type.put("08", "GMT100");
		type.put("42", "GMT200");
		type.put("45", "GB100");

		type.put("44", "GL530");
		type.put("11", "GL500/GL505");
		type.put("40", "GL500N");

		type.put("1A", "GL300");
		type.put("28", "GL300VC");
		type.put("30", "GL300N");

		type.put("02", "GL200");

		type.put("0A", "GL100M");

		type.put("07", "GT300");
		type.put("07", "GT301");
		type.put("05", "GT200");
	}

	/**
	 * An unmatched code yields the unknown-type prefix plus the code, for example "FF" gives
	 * 未知产品类型:FF; a null id makes Hashtable.containsKey throw NullPointerException.
	 */
	public static String getProductType(String id) {
		if (type.containsKey(id)) {
			return type.get(id);
		}
		return "未知产品类型:" + id;
	}

}
