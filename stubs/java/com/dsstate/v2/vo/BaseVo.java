package com.dsstate.v2.vo;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the analytics service's event records: the fields a caller set, in that order. */
public abstract class BaseVo {

    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    void set(String field, Object value) {
        fields.put(field, value);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
