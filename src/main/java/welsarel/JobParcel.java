/*
 * Parcelable carrier, for API 21 and up, of a job id, a class name and a PersistableBundle of
 * extras.
 */
package welsarel;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;

@TargetApi(21)
public class JobParcel implements Parcelable {
    /**
     * Fixed at construction, while className and extras stay mutable.
     */
    public final int newJobId;

    public String className;

    public PersistableBundle extras;

    public JobParcel(int newJobId, String className, PersistableBundle extras) {
        this.newJobId = newJobId;
        this.className = className;
        this.extras = extras;
    }

    /**
     * Reads the fields in the order that writeToParcel writes them: int, then string, then bundle.
     * Changing either method's order alone breaks round trips.
     */
    public JobParcel(Parcel in) {
        this.newJobId = in.readInt();
        this.className = in.readString();
        this.extras = in.readPersistableBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(newJobId);
        out.writeString(className);
        out.writePersistableBundle(extras);
    }


    public static final Creator<JobParcel> CREATOR = new Creator<JobParcel>() {
        @Override
        public JobParcel createFromParcel(Parcel in) {
            return new JobParcel(in);
        }

        @Override
        public JobParcel[] newArray(int size) {
            return new JobParcel[size];
        }
    };
}
