/*
 * Stand-in for the NetEase NOS upload SDK (not served here): the uploader's settings. A chunk size
 * or count that is not positive, or a negative retry count, is refused.
 */
package com.netease.cloud.nos.android.core;

import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;

public class AcceleratorConf {
    private int chunkSize;
    private int chunkRetryCount;
    private int connectionTimeout;
    private int soTimeout;
    private int lbsConnectionTimeout;
    private int lbsSoTimeout;
    private long refreshInterval;
    private long monitorInterval;
    private boolean monitorThread;

    public void setChunkSize(int chunkSize) throws InvalidChunkSizeException {
        if (chunkSize <= 0) {
            throw new InvalidChunkSizeException("chunk size must be positive: " + chunkSize);
        }
        this.chunkSize = chunkSize;
    }

    public void setChunkRetryCount(int chunkRetryCount) throws InvalidParameterException {
        if (chunkRetryCount < 0) {
            throw new InvalidParameterException("chunk retry count must not be negative: " + chunkRetryCount);
        }
        this.chunkRetryCount = chunkRetryCount;
    }

    public void setConnectionTimeout(int connectionTimeout) throws InvalidParameterException {
        this.connectionTimeout = positive("connection timeout", connectionTimeout);
    }

    public void setSoTimeout(int soTimeout) throws InvalidParameterException {
        this.soTimeout = positive("socket timeout", soTimeout);
    }

    public void setLbsConnectionTimeout(int lbsConnectionTimeout) throws InvalidParameterException {
        this.lbsConnectionTimeout = positive("lbs connection timeout", lbsConnectionTimeout);
    }

    public void setLbsSoTimeout(int lbsSoTimeout) throws InvalidParameterException {
        this.lbsSoTimeout = positive("lbs socket timeout", lbsSoTimeout);
    }

    public void setRefreshInterval(long refreshInterval) throws InvalidParameterException {
        this.refreshInterval = positive("refresh interval", refreshInterval);
    }

    public void setMonitorInterval(long monitorInterval) throws InvalidParameterException {
        this.monitorInterval = positive("monitor interval", monitorInterval);
    }

    public void setMonitorThread(boolean monitorThread) {
        this.monitorThread = monitorThread;
    }

    private static int positive(String name, int value) throws InvalidParameterException {
        return (int) positive(name, (long) value);
    }

    private static long positive(String name, long value) throws InvalidParameterException {
        if (value <= 0) {
            throw new InvalidParameterException(name + " must be positive: " + value);
        }
        return value;
    }
}
