package com.qihoo.sdk.report.abtest;

import android.os.Parcel;
import android.os.Parcelable;

import welsarel.AppKeyPreferences;

/**
 * Stand-in for the A/B-test SDK's client settings (not served by any registry): it crosses to
 * ABTestProvider in a bundle; the provider gives it the app key's settings.
 */
public class ABTestConfig implements Parcelable {
    public AppKeyPreferences preferences;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Creator<ABTestConfig> CREATOR = new Creator<ABTestConfig>() {
        @Override
        public ABTestConfig createFromParcel(Parcel in) {
            return new ABTestConfig();
        }

        @Override
        public ABTestConfig[] newArray(int size) {
            return new ABTestConfig[size];
        }
    };
}
