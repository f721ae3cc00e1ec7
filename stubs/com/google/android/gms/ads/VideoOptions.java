// Stand-in for the Google Mobile Ads SDK (not served here): video options, only "start muted".
package com.google.android.gms.ads;

public class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) { this.startMuted = startMuted; }

    public boolean isStartMuted() { return startMuted; }

    public static class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() { return new VideoOptions(startMuted); }
    }
}
