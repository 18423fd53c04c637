/*
 * Holds a shared static adas working-state flag, which starts as false.
 */
package com.zw.handle;

public class QueueController {
	/**
	 * adas工作状态
	 */
	public static boolean adasFlag = false;
}
