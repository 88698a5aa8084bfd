package com.vivo.unionsdk.track;

/**
 * Holds the tracking switch, the delay between upload attempts and the age at which stored events
 * expire, all times in milliseconds. The getters fall back to defaults when a stored value is out
 * of range.
 */
public class TrackConfig {

    private boolean trackEnable = false;
    private long uploadCycleTime = 5 * 60 * 1000;
    /**
     * The L suffix keeps the product in long arithmetic: 30 days is 2,592,000,000 ms, which
     * exceeds the int range.
     */
    private long trackOverdueTime = 30L * 24 * 3600 * 1000;

    @Override
    public String toString() {
        return "TrackConfig {\r\n"
                + "\tmTrackEnable = " + trackEnable + "\r\n"
                + "\tmUploadCycleTime = " + uploadCycleTime + "\r\n"
                + "\tmTrackOverdueTime = " + trackOverdueTime + "\r\n"
                + "}";
    }

    public long getTrackOverdueTime() {
        // A non-positive value reverts to 30 days and overwrites the field, so later reads see the
        // default.
        if (trackOverdueTime <= 0) {
            trackOverdueTime = 30L * 24 * 3600 * 1000;
        }
        return trackOverdueTime;
    }

    public void setTrackOverdueTime(long trackOverdueTime) {
        this.trackOverdueTime = trackOverdueTime;
    }

    public boolean isTrackEnable() {
        return trackEnable;
    }

    public long getUploadCycleTime() {
        // Anything under one minute reverts to five minutes: after setUploadCycleTime(30000), this
        // returns 300000.
        if (uploadCycleTime < 60 * 1000) {
            uploadCycleTime = 5 * 60 * 1000;
        }
        return uploadCycleTime;
    }

    public void setUploadCycleTime(long uploadCycleTime) {
        this.uploadCycleTime = uploadCycleTime;
    }

    public void setTrackEnable(boolean trackEnable) {
        this.trackEnable = trackEnable;
    }

}
