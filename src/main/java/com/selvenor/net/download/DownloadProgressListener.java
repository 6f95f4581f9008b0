/*
 * Callback receiving the bytes read so far, the total count and a completion flag.
 */
package com.selvenor.net.download;

public interface DownloadProgressListener {
    void update(long read, long count, boolean done);
}
