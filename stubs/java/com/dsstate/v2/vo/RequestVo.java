package com.dsstate.v2.vo;

/** Stand-in for the analytics service's player record. */
public class RequestVo extends BaseVo {

    public void setGameSvrId(String gameSvrId) {
        set("gameSvrId", gameSvrId);
    }

    public void setZoneId(String zoneId) {
        set("zoneId", zoneId);
    }

    public void setRoleId(String roleId) {
        set("roleId", roleId);
    }

    public void setLevel(int level) {
        set("level", level);
    }

    public void setvGameUsersid(String gameUsersid) {
        set("vGameUsersid", gameUsersid);
    }

    public void setvUsersid(String usersid) {
        set("vUsersid", usersid);
    }

    public void setvOpenId(String openId) {
        set("vOpenId", openId);
    }

    public void setvGameId(String gameId) {
        set("vGameId", gameId);
    }
}
