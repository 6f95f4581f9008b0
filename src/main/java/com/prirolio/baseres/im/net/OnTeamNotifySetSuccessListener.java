/*
 * Callback that NetIMManager runs only after a team mute change succeeds.
 */
package com.prirolio.baseres.im.net;

public interface OnTeamNotifySetSuccessListener {
    void onSetSuccess();
}
