package com.qihoo.sdk.report.abtest;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the A/B-test SDK's test record (not served by any registry): a test by its id. */
public class TestInfo implements Parcelable {
    public final String testId;

    public TestInfo(String testId) {
        this.testId = testId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(testId);
    }

    public static final Creator<TestInfo> CREATOR = new Creator<TestInfo>() {
        @Override
        public TestInfo createFromParcel(Parcel in) {
            return new TestInfo(in.readString());
        }

        @Override
        public TestInfo[] newArray(int size) {
            return new TestInfo[size];
        }
    };
}
