/*
 * Holds one game server as fastjson builds it from the GD server's answer and as GDAppInfo stores
 * it; fastjson matches JSON keys to these getters and setters by property name.
 */
package com.gd.platform.dto;

/**
 * A game server as the GD server describes it; statusMark is Base64 and its last decoded character
 * is the state (0 maintenance, 1 open).
 */
public class GDServerInfo {

    /**
     * Renaming a getter or setter changes the JSON key that the field is read from and written to,
     * so JSON saved under the old name would no longer fill it.
     */
    private String gamecode;
    private String servercode;
    private String port;
    private String address;
    private String status;
    private String serverName;
    private String repairNoticeContext;
    /**
     * Kept as it arrives; nothing in this class decodes it.
     */
    private String statusMark;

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

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRepairNoticeContext() {
        return repairNoticeContext;
    }

    public void setRepairNoticeContext(String repairNoticeContext) {
        this.repairNoticeContext = repairNoticeContext;
    }

    public String getStatusMark() {
        return statusMark;
    }

    public void setStatusMark(String statusMark) {
        this.statusMark = statusMark;
    }
}
