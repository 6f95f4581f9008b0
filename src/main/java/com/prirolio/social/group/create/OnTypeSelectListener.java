/*
 * Callback for a picked type: the bare tag from the inner grid, or the "first-second" string from
 * GroupTypeAdapter.
 */
package com.prirolio.social.group.create;

public interface OnTypeSelectListener {
    public void onTypeSelect(String type);
}
