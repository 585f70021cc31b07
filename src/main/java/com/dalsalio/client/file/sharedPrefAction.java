/*
 * Wraps one private SharedPreferences store opened by name. open must come first; each put commits
 * synchronously and returns whether the write reached storage, and a second open switches this
 * object to another store.
 */
package com.dalsalio.client.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences store. Before open the getters give the default and the putters
 * false.
 */
public class sharedPrefAction {

	/**
	 * Null until open; every method checks it, so an unopened object changes nothing.
	 */
	private SharedPreferences prefs = null;
	private String name = null;

	public void open(Context context, String sName) {
		prefs = context.getSharedPreferences(sName, Context.MODE_PRIVATE);
		name = sName;
	}

	//是否已按该名称打开
	public boolean isOpen(String sName) {
		return prefs != null && sName.equals(name);
	}

	public boolean contains(String key) {
		return prefs != null && prefs.contains(key);
	}

	public boolean putInt(String key, int value) {
		// Each put opens its own editor and commits, so a run of puts writes storage once per
		// call.
		return prefs != null && prefs.edit().putInt(key, value).commit();
	}

	public boolean putBoolean(String key, boolean value) {
		return prefs != null && prefs.edit().putBoolean(key, value).commit();
	}

	//value为null时删除该项
	public boolean putString(String key, String value) {
		if (prefs == null)
			return false;
		if (value == null)
			return prefs.edit().remove(key).commit();
		return prefs.edit().putString(key, value).commit();
	}

	public int getInt(String key, int def) {
		return prefs == null ? def : prefs.getInt(key, def);
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs == null ? def : prefs.getBoolean(key, def);
	}

	public String getString(String key, String def) {
		return prefs == null ? def : prefs.getString(key, def);
	}
}
