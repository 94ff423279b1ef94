/*
 * Builds many unrelated Parcelable types from one Parcelable.Creator, picking the type by the kind
 * fixed in the constructor. createFromParcel and newArray switch on the same kind, so each kind
 * must map to the same class in both, and adding a type means adding a case to each. Most cases
 * hand the whole Parcel to the type's own Parcel constructor, while a few read the fields here, so
 * their read order must match the order in which the writer wrote them. Any kind outside 0 to 28,
 * negative ones included, falls to the default and builds ObservableByte.
 */
package welsarel;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableByte;
import androidx.databinding.ObservableParcelable;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable;
import androidx.media3.extractor.metadata.emsg.EventMessage;
import androidx.media3.extractor.metadata.icy.IcyHeaders;
import androidx.media3.extractor.metadata.icy.IcyInfo;
import androidx.media3.extractor.metadata.id3.ApicFrame;
import androidx.media3.extractor.metadata.id3.BinaryFrame;
import androidx.media3.extractor.metadata.id3.ChapterFrame;
import androidx.media3.extractor.metadata.id3.ChapterTocFrame;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.GeobFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;
import androidx.media3.extractor.metadata.id3.MlltFrame;

import com.mitevex.dapp.device.DeviceData;
import com.mitevex.dapp.location.FunComponent;
import com.mitevex.dapp.location.FunPosition;
import com.mitevex.dapp.viewmodel.dual.AppInfo;
import com.mitevex.dapp.viewmodel.dual.AppListHeaderModel;
import com.facebook.share.model.AppGroupCreationContent;
import com.facebook.share.model.CameraEffectArguments;
import com.facebook.share.model.CameraEffectTextures;
import com.facebook.share.model.GameRequestContent;
import com.google.android.material.badge.BadgeState;
import com.qihoo.sdk.report.abtest.ABTestConfig;

import java.util.Objects;

public final class ParcelCreatorRouter implements Parcelable.Creator {
    // Selects which Parcelable type this creator builds.
    public final int kind;

    /**
     * Any int is accepted with no range check, so an unknown kind only shows up as the
     * ObservableByte default.
     */
    public ParcelCreatorRouter(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each read advances the Parcel's position, so a case that reads one field too many or too
        // few shifts every later value.
        switch (this.kind) {
            case 0:
                // The nested value is read with this class's class loader, which must be able to
                // load whatever Parcelable class was written.
                Parcelable value = parcel.readParcelable(ParcelCreatorRouter.class.getClassLoader());
                return new ObservableParcelable(value);
            case 1:
                return new ABTestConfig(parcel);
            case 2:
                return new ActivityResult(parcel);
            case 3:
                return new ApicFrame(parcel);
            case 4:
                return new AppGroupCreationContent(parcel);
            case 5:
                // Ten values are read in this fixed order: a string, an int, two strings, a byte
                // array, two strings, an ApplicationInfo, a string, and a final int passed
                // directly as the last constructor argument.
                String firstString = parcel.readString();
                int firstInt = parcel.readInt();
                String secondString = parcel.readString();
                String thirdString = parcel.readString();
                byte[] bytes = parcel.createByteArray();
                String fourthString = parcel.readString();
                String fifthString = parcel.readString();
                // The ApplicationInfo is loaded through AppInfo's class loader and cast, and a
                // null written in its place reads back as null.
                ApplicationInfo applicationInfo = (ApplicationInfo) parcel.readParcelable(AppInfo.class.getClassLoader());
                String sixthString = parcel.readString();
                return new AppInfo(firstString, firstInt, secondString, thirdString, bytes, fourthString, fifthString, applicationInfo, sixthString, parcel.readInt());
            case 6:
                String url = parcel.readString();
                // A null URL string throws NullPointerException here rather than building an
                // AppInfoTable with no URL.
                Objects.requireNonNull(url);
                int controlCode = parcel.readInt();
                // The Parcel holds the string before the int, while the constructor takes the int
                // first, and both orders must be kept as they are.
                return new AppInfoTable(controlCode, url);
            case 7:
                String headerText = parcel.readString();
                return new AppListHeaderModel(headerText);
            case 8:
                return new BadgeState.State(parcel);
            case 9:
                return new BinaryFrame(parcel);
            case 10:
                return new CameraEffectArguments(parcel);
            case 11:
                return new CameraEffectTextures(parcel);
            case 12:
                return new ChapterFrame(parcel);
            case 13:
                return new ChapterTocFrame(parcel);
            case 14:
                return new CommentFrame(parcel);
            case 15:
                return new DeviceData(parcel);
            case 16:
                return new DrmInitData(parcel);
            case 17:
                return new EventMessage(parcel);
            case 18:
                return new FunComponent(parcel);
            case 19:
                return new FunPosition(parcel);
            case 20:
                return new GameRequestContent(parcel);
            case 21:
                return new GeobFrame(parcel);
            case 22:
                return new IcyHeaders(parcel);
            case 23:
                return new IcyInfo(parcel);
            case 24:
                return new IntentSenderRequest(parcel);
            case 25:
                return new InternalFrame(parcel);
            case 26:
                return new Metadata(parcel);
            case 27:
                return new MlltFrame(parcel);
            case 28:
                // Only a written 1 gives true; 0 and any other int, such as 2 or -1, give false.
                return new ObservableBoolean(parcel.readInt() == 1);
            default:
                // Reached for kind 29 and for every kind outside 0 to 28, and it reads a single
                // byte.
                return new ObservableByte(parcel.readByte());
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed array of length i filled with nulls, using the same kind-to-class
        // mapping as createFromParcel so the array matches the elements it builds.
        switch (this.kind) {
            case 0:
                return new ObservableParcelable[i];
            case 1:
                return new ABTestConfig[i];
            case 2:
                return new ActivityResult[i];
            case 3:
                return new ApicFrame[i];
            case 4:
                return new AppGroupCreationContent[i];
            case 5:
                return new AppInfo[i];
            case 6:
                return new AppInfoTable[i];
            case 7:
                return new AppListHeaderModel[i];
            case 8:
                return new BadgeState.State[i];
            case 9:
                return new BinaryFrame[i];
            case 10:
                return new CameraEffectArguments[i];
            case 11:
                return new CameraEffectTextures[i];
            case 12:
                return new ChapterFrame[i];
            case 13:
                return new ChapterTocFrame[i];
            case 14:
                return new CommentFrame[i];
            case 15:
                return new DeviceData[i];
            case 16:
                return new DrmInitData[i];
            case 17:
                return new EventMessage[i];
            case 18:
                return new FunComponent[i];
            case 19:
                return new FunPosition[i];
            case 20:
                return new GameRequestContent[i];
            case 21:
                return new GeobFrame[i];
            case 22:
                return new IcyHeaders[i];
            case 23:
                return new IcyInfo[i];
            case 24:
                return new IntentSenderRequest[i];
            case 25:
                return new InternalFrame[i];
            case 26:
                return new Metadata[i];
            case 27:
                return new MlltFrame[i];
            case 28:
                return new ObservableBoolean[i];
            default:
                // Shares the default with createFromParcel, so out-of-range kinds stay consistent
                // between the two methods.
                return new ObservableByte[i];
        }
    }
}
