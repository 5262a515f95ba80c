/*
 * Keeps string values in a process-wide map behind one lazily created instance. Every access is
 * synchronized on that instance.
 */
package com.lanritra.basicprj.utils;

import java.util.HashMap;

/**
 * 本进程内的参数缓存(如基础接口数据)
 */
public class ParamCache {

    private static ParamCache instance;
    private final HashMap<String, String> values = new HashMap<>();

    public static synchronized ParamCache getInstance() {
        if (instance == null) {
            instance = new ParamCache();
        }
        return instance;
    }

    public synchronized String getString(String key) {
        return values.get(key);
    }

    public synchronized void putString(String key, String value) {
        // Putting a repeated key replaces the old value.
        values.put(key, value);
    }

}
