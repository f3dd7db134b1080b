package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK (not the real one): no ad network is here, so nothing ever loads. */
public final class VideoOptions {
    public static final class Builder {
        public Builder setStartMuted(boolean muted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
