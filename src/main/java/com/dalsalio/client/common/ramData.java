/*
 * A key-to-object store where every method locks the instance, so threads see each other's puts
 * and removes; storing null removes the key instead of keeping a null entry.
 */
package com.dalsalio.client.common;

import java.util.HashMap;

/**
 * Objects kept in memory by key.
 */
public class ramData {

	private HashMap<String, Object> map = new HashMap<String, Object>();

	public synchronized Object getObject(String key) {
		return map.get(key);
	}

	//remove为true时取出并删除
	public synchronized Object getObject(String key, boolean remove) {
		return remove ? map.remove(key) : map.get(key);
	}

	//返回原来的值；value为null时删除
	public synchronized Object setObject(String key, Object value) {
		return value == null ? map.remove(key) : map.put(key, value);
	}
}
