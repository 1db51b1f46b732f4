package com.gd.core;

import java.util.Map;

/**
 * A post to the GD server: its address, its request type and its form parameters.
 */
public class GDPostBean {

    private final String url;
    private final int requestType;
    private final Map<String, String> params;

    public GDPostBean(String url, int requestType, Map<String, String> params) {
        this.url = url;
        this.requestType = requestType;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestType() {
        return requestType;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
