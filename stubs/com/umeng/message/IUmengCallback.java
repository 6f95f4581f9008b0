/*
 * Stand-in for the Umeng push SDK (not served here): the outcome of switching push on or off.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
