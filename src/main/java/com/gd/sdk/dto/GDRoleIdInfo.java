package com.gd.sdk.dto;

/**
 * The game role the user plays.
 */
public class GDRoleIdInfo {

    private String roleId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
