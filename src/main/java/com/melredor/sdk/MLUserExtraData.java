/*
 * Collects role and server data through setters and turns it into a string map for requests. One
 * such request is the ping that PingTask posts after adding the access token. The event name comes
 * from dataType through a fixed table.
 */
package com.melredor.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Role data that the page submits; dataType tells the event: 1 selectServer, 2 createRole,
 * 3 enterGame, 4 upgrade, 5 exitGame, 6 kf (customer service).
 */
public class MLUserExtraData {
    /**
     * Index 0 is empty, so dataType values 1 to 6 index their names directly.
     */
    private static final String[] EVENT_NAMES = {"", "selectServer", "createRole", "enterGame", "upgrade", "exitGame", "kf"};

    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleCTime;
    /**
     * This is a String here, unlike the int roleLevel in MLPayParams.
     */
    private String roleLevel;
    private int moneyNum;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    /**
     * The data as request parameters, every value a String; an unknown dataType gives an empty
     * eventName.
     */
    public Map<String, String> getMapUserExtraData() {
        // A new map is built on each call, so callers such as PingTask can add keys like
        // accessToken without changing this object.
        Map<String, String> map = new HashMap<String, String>();
        // Bounds are checked before indexing, so dataType 3 gives enterGame, while 7 or -1 give an
        // empty name instead of an exception.
        map.put("eventName", dataType >= 0 && dataType < EVENT_NAMES.length ? EVENT_NAMES[dataType] : "");
        map.put("dataType", String.valueOf(dataType));
        // Unset string fields go into the map as null values.
        map.put("serverId", serverID);
        map.put("serverName", serverName);
        map.put("roleId", roleID);
        map.put("roleName", roleName);
        map.put("roleCTime", roleCTime);
        map.put("roleLevel", roleLevel);
        map.put("moneyNum", String.valueOf(moneyNum));
        return map;
    }
}
