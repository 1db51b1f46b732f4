package com.gd.core;

import java.util.Map;

/**
 * An action's result: whether a response came back, the request type and the data it carries.
 */
public class GData {

    private final boolean success;
    private final int requestType;
    private final Map<String, Object> data;

    public GData(boolean success, int requestType, Map<String, Object> data) {
        this.success = success;
        this.requestType = requestType;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestType() {
        return requestType;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
