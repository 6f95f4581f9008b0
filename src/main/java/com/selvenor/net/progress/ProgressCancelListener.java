/*
 * Single callback run when a progress display is cancelled.
 */
package com.selvenor.net.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
