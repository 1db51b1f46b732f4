/*
 * Pairs a user id with a server for GDAppInfo.saveUserServer, which stores the two under separate
 * keys.
 */
package com.gd.platform.dto;

/**
 * A user's server.
 */
public class GDUserServer {

    private final String userId;
    private final GDServerInfo server;

    public GDUserServer(String userId, GDServerInfo server) {
        this.userId = userId;
        this.server = server;
    }

    public String getUserId() {
        return userId;
    }

    public GDServerInfo getServer() {
        return server;
    }
}
