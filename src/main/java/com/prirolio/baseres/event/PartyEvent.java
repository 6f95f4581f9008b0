/*
 * Tells receivers what happened to one party, identified by partyID, using one of five type codes.
 * The id and type come from the constructor; attendNum is set only through its setter and stays 0
 * otherwise.
 */
package com.prirolio.baseres.event;

public class PartyEvent {


    //刷新列表
    public static final int REFRESH_TYPE = 0X01;
    //取消报名
    public static final int CANCEL_TYPE = 0X02;
    //删除PARTY
    public static final int DELETE_TYPE = 0X03;
    //开启Party
    public static final int START_TYPE = 0X04;
    //PARTY 创建发布后的事件
    public static final int PUSH_TYPE = 0X05;

    private String partyID;
    //事件类型
    private int type;

    //当前报名人数
    private int attendNum;

    /**
     * Nothing ties type to the listed constants, so any int is stored as given.
     */
    public PartyEvent(String partyID, int type) {
        this.partyID = partyID;
        this.type = type;
    }

    public int getAttendNum() {
        return attendNum;
    }

    public void setAttendNum(int attendNum) {
        this.attendNum = attendNum;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
