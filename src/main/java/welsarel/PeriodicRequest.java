/*
 * Holds a poll frequency in seconds and turns it into an absolute deadline in milliseconds, stored
 * in defaultFlex. It implements Parcelable, but writeToParcel writes nothing and the Parcel
 * constructor reads nothing. A round trip through a Parcel therefore leaves both fields at 0.
 */
package welsarel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeriodicRequest implements Parcelable {
    public long defaultFlex;
    public long pollFrequency;

    public PeriodicRequest(long pollFrequency) {
        this.pollFrequency = pollFrequency;
    }

    public PeriodicRequest(Parcel parcel) {
    }

    public void calculateDefaultFlexTime() {
        // Gives a wall-clock deadline, so pollFrequency 60 gives the current time plus 60000 ms.
        this.defaultFlex = (this.pollFrequency * 1000) + System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Creator<PeriodicRequest> CREATOR = new Creator<PeriodicRequest>() {

        @Override
        public PeriodicRequest createFromParcel(Parcel parcel) {
            // Delegates to fromParcel, which calls the Parcel constructor; that constructor reads
            // no data.
            return fromParcel(parcel);
        }

        public PeriodicRequest[] createArray(int i) {
            return new PeriodicRequest[i];
        }

        @Override
        public PeriodicRequest[] newArray(int i) {
            return createArray(i);
        }

        public PeriodicRequest fromParcel(Parcel record) {
            return new PeriodicRequest(record);
        }
    };
}
