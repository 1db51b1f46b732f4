/*
 * Bean of one game server's fields, all strings that default to null, with a getter and setter for
 * each. By JavaBeans naming, the property names match the fields, such as servercode and
 * servername.
 */
package com.gd.sdk.dto;

/**
 * A game server as the SDK hands it to the game.
 */
public class Server {

    private String gamecode;
    private String servercode;
    private String servername;
    /**
     * port and status stay strings; this class neither parses nor checks them, so any numeric
     * meaning is left to the reader.
     */
    private String port;
    private String address;
    private String status;
    /**
     * The notice text is only carried here; nothing in this class reads it.
     */
    private String repairNoticeContext;

    public String getGamecode() {
        return gamecode;
    }

    public void setGamecode(String gamecode) {
        this.gamecode = gamecode;
    }

    public String getServercode() {
        return servercode;
    }

    public void setServercode(String servercode) {
        this.servercode = servercode;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRepairNoticeContext() {
        return repairNoticeContext;
    }

    public void setRepairNoticeContext(String repairNoticeContext) {
        this.repairNoticeContext = repairNoticeContext;
    }
}
