package com.prim_player_cc.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) player options: named integers that a decoder
 * applies to its player.
 */
public class AVOptions {
    private final Map<String, Integer> mValues = new HashMap<>();

    public void setInteger(String name, int value) {
        mValues.put(name, value);
    }

    /** The value set under name; 0 when none is. */
    public int getInteger(String name) {
        return getInteger(name, 0);
    }

    public int getInteger(String name, int defaultValue) {
        Integer value = mValues.get(name);
        return value == null ? defaultValue : value;
    }

    public boolean containsKey(String name) {
        return mValues.containsKey(name);
    }
}
