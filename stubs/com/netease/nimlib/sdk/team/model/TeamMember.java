/*
 * Stand-in for the NetEase IM SDK (not served here): one member of a team.
 */
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface TeamMember extends Serializable {
    String getTid();

    String getAccount();
}
