/*
 * Stand-in for the NetEase IM SDK (not served here): the teams kept by the stand-in server; an
 * unknown team id fails with StandInServer.CODE_NOT_FOUND.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.standin.StandInServer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamService {

    public InvocationFuture<Void> muteTeam(String teamId, boolean mute) {
        return StandInServer.muteTeam(teamId, mute);
    }

    public InvocationFuture<Team> queryTeam(String teamId) {
        return StandInServer.queryTeam(teamId);
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return StandInServer.queryMemberList(teamId);
    }
}
