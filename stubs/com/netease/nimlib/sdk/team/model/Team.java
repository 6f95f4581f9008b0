/*
 * Stand-in for the NetEase IM SDK (not served here): a team (group chat) as the stand-in server
 * keeps it.
 */
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    String getIntroduce();

    /** Whether the logged-in account is a member. */
    boolean isMyTeam();

    /** Whether its messages are muted (no notification). */
    boolean mute();
}
