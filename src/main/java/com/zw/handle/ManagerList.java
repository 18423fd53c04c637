/*
 * Holds every constructed Manager in a single, lazily built instance. getInstance is synchronized
 * on the class, add appends to a synchronized list, and getManagers returns that live list.
 */
package com.zw.handle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManagerList {

	public static ManagerList list;

	private List<Manager> managers = Collections.synchronizedList(new ArrayList<>());

	private ManagerList() {
	}

	public synchronized static ManagerList getInstance() {
		if (list == null) {
			list = new ManagerList();
		}
		return list;
	}

	public void add(Manager manager) {
		this.managers.add(manager);
	}

	public List<Manager> getManagers() {
		return managers;
	}

}
