/*
 * A key/value pair with getters only; unset fields read as null.
 */
package com.valberio.sattabajardelhi.utils;

public class KeyValueModel {
    String key, value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
