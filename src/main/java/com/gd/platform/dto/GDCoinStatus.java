package com.gd.platform.dto;

/**
 * A purchase's stored status: its order id and the status data (JSON).
 */
public class GDCoinStatus {

    private String statusId;
    private String statusData;

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusData() {
        return statusData;
    }

    public void setStatusData(String statusData) {
        this.statusData = statusData;
    }
}
