/*
 * Stand-in for the Wilddog client's DataSnapshot: a node's key and a copy of its value.
 */
package com.wilddog.client;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** A Map of the children, or the String, number or boolean; a List for an array; null where nothing stands. */
    public Object getValue() {
        return value;
    }
}
