/*
 * Describes one change to a moment: its id, a type code and, for comment updates, the new comment
 * count. There is no constructor with arguments, so callers fill it through setters.
 */
package com.prirolio.baseres.event;

/**
 * @describe 邦条更新事件
 */

public class MomentRefreshEvent {
    //需要更新的邦条ID
    private String momentId;

    /**
     * type 1:删除邦条
     * type 2:更新评论数
     */
    public static final int DELETE_TYPE = 0x01;
    public static final int UPDATE_COMMENT_TYPE = 0x02;
    /**
     * Stays 0 until setType is called, and 0 matches neither type constant.
     */
    private int type;
    //更新评论数
    private int commentNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
