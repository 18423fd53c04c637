/*
 * Base class for managers with a cache-clearing hook; each instance adds itself to ManagerList
 * when it is constructed.
 */
package com.zw.handle;

public abstract class Manager {

	protected Manager() {
		ManagerList.getInstance().add(this);
	}

	/**
	 * 清理无用缓存
	 */
	public abstract void cacheUselessClear();

}
