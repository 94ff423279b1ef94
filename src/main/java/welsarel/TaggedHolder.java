/*
 * Holds one untyped payload whose meaning is fixed by the constructor, and each interface method
 * casts that payload to the single type it works with. The constructors fill it: a list, a handler
 * on a newly started background thread, a buffer, a composite message-info source, the app's
 * manifest meta-data, a gesture detector, a text-view helper, or any object with a caller-chosen
 * kind. The methods that follow cover Matroska-style (EBML) block and integer element parsing over
 * shared MkvReader state, OAID result forwarding, dialog, toolbar and pager callbacks, enum-map
 * creation from a generic type, ad-revenue attribution reporting and task continuation. No method
 * checks kind; only toString reads it. A method called on a holder built with a different payload
 * type fails with a ClassCastException, so each caller must pair the constructor it uses with the
 * methods it calls.
 */
package welsarel;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.mitevex.attribution.entity.AttributionAdEvent;
import com.mitevex.attribution.helper.AttributionHelper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATAdRevenueListener;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TaggedHolder
        implements PresenterCallback, SourceFactory, BufferRewinder, ElementHandler, ResultHandler, Continuation,
        com.qihoo360.ld.sdk.oaid.b.c_2, ViewCommand, DialogListener,
        ATAdRevenueListener, DelegateFactory, TrackingHook, InstanceConstructor {
    /**
     * Lazily filled by getInstance. That instance is built through the two-argument constructor,
     * so its payload stays null.
     */
    public static TaggedHolder instance = null;
    /**
     * In each of these four constants, the first two constructor arguments rise by one from start
     * to end, and the third argument counts up from 0.
     */
    public static final VersionMigration MIGRATION_2_3 = new VersionMigration(2, 3, 0);
    public static final VersionMigration MIGRATION_3_4 = new VersionMigration(3, 4, 1);
    public static final VersionMigration MIGRATION_4_5 = new VersionMigration(4, 5, 2);
    public static final VersionMigration MIGRATION_5_6 = new VersionMigration(5, 6, 3);
    /**
     * Set by every constructor. toString treats 23 specially; no other member here reads it.
     */
    public final int kind;
    /**
     * Untyped on purpose. Every method casts it to the one type it needs, so it must already hold
     * that type when the method runs.
     */
    public Object payload;

    /**
     * Picks the payload from kind. Any value other than 4, 10, 11 or 15, including 0, falls to the
     * reflective message-info branch.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
                payload = new CopyOnWriteArrayList();
                break;
            }
            case 10: {
                HandlerThread handlerThread = new HandlerThread("reporter_handler_thread");
                // The thread must be started first. getLooper blocks until the thread has prepared
                // its looper, and it returns null for a thread that was never started.
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                payload = new LooperHandler(looper, 0);
                break;
            }
            case 11: {
                HandlerThread handlerThread = new HandlerThread("director_thread_track");
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                payload = new com.facebook.internal.b0(looper);
                break;
            }
            case 15: {
                payload = new ByteBuffer2(10);
                break;
            }
            default: {
                MessageInfoSource messageInfoFactory;
                try {
                    // Looked up by name so the code still works when that class is absent. In that
                    // case, or when getInstance fails in any way, the catch below substitutes
                    // EMPTY_MESSAGE_INFO.
                    Class clazz = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    Method method = clazz.getDeclaredMethod("getInstance");
                    messageInfoFactory = (MessageInfoSource) method.invoke(null);
                } catch (Exception e1) {
                    messageInfoFactory = EMPTY_MESSAGE_INFO;
                }

                // The default source is placed ahead of the looked-up factory in the array the
                // composite receives.
                MessageInfoSource[] sources = new MessageInfoSource[]{SimpleMessageInfoSource.DEFAULT, messageInfoFactory};
                CompositeMessageInfoSource composite = new CompositeMessageInfoSource();
                composite.sources = sources;
                Charset charset = ProtoInternal.DEFAULT_CHARSET;
                payload = composite;
                break;
            }
        }
    }

    /**
     * Sets only kind and leaves payload null. getInstance uses this constructor, so none of the
     * per-kind setup runs for the singleton.
     */
    public TaggedHolder(int kind, boolean z) {
        this.kind = kind;
    }

    public TaggedHolder(Context context) {
        try {
            this.kind = 16;
            Intrinsics.checkNotNullParameter(context, "context");
            // 128 is PackageManager.GET_META_DATA. Without this flag, metaData would not be filled
            // in.
            ApplicationInfo aInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            Bundle bundle = aInfo.metaData;
            // metaData is null when the manifest declares no meta-data. Swapping in Bundle.EMPTY
            // lets getFirebaseSessionsEnabled read the bundle without a null check.
            if (bundle == null) {
                bundle = Bundle.EMPTY;
            }
            payload = bundle;
        } catch (Throwable thrown) {
            // Rethrows the original throwable, for example a checked NameNotFoundException,
            // without wrapping it and without declaring it on the constructor.
            throw rethrow(thrown);
        }
    }

    public TaggedHolder(Context context, GestureDetector.OnGestureListener newListener) {
        this.kind = 14;
        this.payload = new GestureDetector(context, newListener, null);
    }

    public TaggedHolder(TextView view) {
        this.kind = 12;
        this.payload = new TextViewHelper(view);
    }

    /**
     * General-purpose form. The caller chooses both kind and payload and must supply the payload
     * type expected by the methods it will call, such as a ContentResolver for openContentStream.
     */
    public TaggedHolder(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    public static final SimpleMessageInfoSource EMPTY_MESSAGE_INFO = new SimpleMessageInfoSource(1);

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the second
     * null check inside stops two racing threads from each building one.
     */
    public static TaggedHolder getInstance() {
        if (TaggedHolder.instance == null) {
            synchronized (TaggedHolder.class) {
                if (TaggedHolder.instance == null) {
                    TaggedHolder.instance = new TaggedHolder(0, false);
                }
            }
        }
        return TaggedHolder.instance;
    }

    @Override
    public StreamFetcher openContentStream(Uri uri) {
        // The payload must be a ContentResolver. It is handed to the fetcher together with the uri
        // and a third argument of 1.
        ContentResolver resolver = (ContentResolver) this.payload;
        return new UriDescriptorFetcher(resolver, uri, 1);
    }

    @Override
    public void a(int errorCode, Exception exception) {
        OaidRequest request = (OaidRequest) this.payload;
        request.listener.onOAIDGetError(false, errorCode, exception);
    }

    @Override
    public void a(String oaid) {
        OaidRequest request = (OaidRequest) this.payload;
        request.listener.onOAIDGetComplete(true, oaid);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNavigate(DialogState dialogState, boolean bl) {
        if (dialogState instanceof SubDialogState) {
            ((SubDialogState) dialogState).parent.getRoot().close(false);
        }
        PresenterCallback listener = ((ViewHolderState) this.payload).callback;
        if (listener != null) {
            listener.onNavigate(dialogState, bl);
        }
    }

    @Override
    public Object rewindBuffer() {
        // Calling position through Buffer binds to the signature that returns Buffer, which every
        // Java runtime has. The position is set back to 0; the limit and contents are left as they
        // are.
        ByteBuffer buffer = (ByteBuffer) this.payload;
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Handles a binary element.
     *
     * @param id The element ID.
     * @param contentPosition The size of the element's content.
     * @param input The {@link MediaInput} to read from.
     * @throws MediaParseException If the element's content is malformed.
     */
    public void parseBlock(int id, int contentPosition, MediaInput input)
            throws MediaParseException {
        // Parsing is resumable. blockState 0 means the track number is still to be read, 1 means
        // the header and lacing sizes are still to be read, and 2 means the sizes are known and
        // samples are being written. A call that stops partway resumes from the saved state.
        MkvReader mka = (MkvReader) this.payload;
        VarIntDecoder varintReader = mka.varintReader;
        SparseArray tracks = mka.tracks;
        ByteBuffer2 scratch = mka.scratch;
        ByteBuffer2 blockFlags = mka.blockHeader;
        // Both block ids share header parsing. 163 takes its keyframe bit from the header and
        // commits every sample here. 161 only writes sample data and stores the written sizes
        // back.
        if (id == 161 || id == 163) {
            if (mka.blockState == 0) {
                // The track number is an unsigned varint of at most 8 bytes. Its byte length is
                // kept so later size sums can subtract it from the content size.
                mka.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                mka.blockTrackNumberLength = varintReader.lastLength;
                // The duration is reset to a sentinel one above Long.MIN_VALUE. A later integer
                // element with id 155 can replace it.
                mka.blockDurationUs = -9223372036854775807L;
                mka.blockState = 1;
                // Empties the header buffer so readScratch starts gathering this block's header
                // bytes from offset 0.
                blockFlags.reset(0);
            }
            MkvTrack mkaTrack = (MkvTrack) tracks.get(mka.blockTrackNumber);
            if (mkaTrack == null) {
                // Blocks for tracks that are not in the map are skipped whole (content size minus
                // the track-number bytes already read), and the state goes back to 0 for the next
                // block.
                input.skipFully(contentPosition - mka.blockTrackNumberLength);
                mka.blockState = 0;
                return;
            }
            // Acts as a null check: it throws if the track has no output before any sample data is
            // consumed.
            mkaTrack.output.getClass();
            if (mka.blockState == 1) {
                // Makes sure the first three header bytes are held: two timecode bytes followed by
                // the flags byte.
                mka.readScratch(input, 3);
                // Bits 1 and 2 of the flags give the lacing mode. For example, 0x02 gives 1
                // (Xiph), 0x04 gives 2 (fixed) and 0x06 gives 3 (EBML).
                int lacing = (blockFlags.data[2] & 6) >> 1;
                if (lacing == 0) {
                    // A single sample without lacing.
                    mka.blockSampleCount = 1;
                    int[] iArr = mka.blockSampleSizes;
                    // The array is reused across blocks. It is allocated when null and grown to at
                    // least double its length when too short: length 2 needing 5 becomes max(4, 5)
                    // = 5.
                    iArr = iArr == null ? new int[1] : (iArr.length < 1 ? new int[Math.max(iArr.length * 2, 1)] : iArr);
                    mka.blockSampleSizes = iArr;
                    // The whole remaining content is one sample. With a content size of 100 and a
                    // 1-byte track number, the sample is 100 - 1 - 3 = 96 bytes.
                    iArr[0] = contentPosition - mka.blockTrackNumberLength - 3;
                } else {
                    mka.readScratch(input, 4);
                    // The fourth header byte stores the frame count minus one, so a byte of 3
                    // means 4 samples.
                    int lacingValue = (blockFlags.data[3] & 255) + 1;
                    mka.blockSampleCount = lacingValue;
                    int[] iArr = mka.blockSampleSizes;
                    iArr = iArr == null ? new int[lacingValue] : (iArr.length < lacingValue ? new int[Math.max(iArr.length * 2, lacingValue)] : iArr);
                    mka.blockSampleSizes = iArr;
                    if (lacing == 2) {
                        // Fixed-size lacing: all samples share the remaining size equally.
                        int trackSize = contentPosition - mka.blockTrackNumberLength - 4;
                        int lacingValue2 = mka.blockSampleCount;
                        // With content 104 and a 1-byte track number, 99 bytes split over 3
                        // samples gives 33 each. Integer division drops any remainder.
                        Arrays.fill(iArr, 0, lacingValue2, trackSize / lacingValue2);
                    } else if (lacing == 1) {
                        // Xiph lacing: each size is a run of bytes ending with one below 255.
                        int sizeSum = 0;
                        // headerSize counts header bytes consumed so far. It grows by one for each
                        // lacing byte, so the last sample's size can subtract the whole header.
                        int headerSize = 4;
                        for (int sampleIndex = 0; sampleIndex < mka.blockSampleCount - 1; ++sampleIndex) {
                            mka.blockSampleSizes[sampleIndex] = 0;
                            int value;
                            do {
                                // Each pass pulls one more header byte. Sizes add up until a byte
                                // below 255 ends the run: bytes 255 then 10 give 265.
                                mka.readScratch(input, ++headerSize);
                                value = blockFlags.data[headerSize - 1] & 255;
                                mka.blockSampleSizes[sampleIndex] += value;
                            } while (value == 255);
                            sizeSum += mka.blockSampleSizes[sampleIndex];
                        }
                        // The last sample's size is not stored in the header. It is whatever
                        // content remains after the track number, the header and all earlier
                        // sizes.
                        mka.blockSampleSizes[mka.blockSampleCount - 1] = contentPosition - mka.blockTrackNumberLength - headerSize - sizeSum;
                    } else if (lacing == 3) {
                        // EBML lacing: the first size is a varint, the rest are signed differences.
                        int sizeSum = 0;
                        int trackSize3 = 4;
                        for (int lacingValue4 = 0; lacingValue4 < mka.blockSampleCount - 1; ++lacingValue4) {
                            mka.blockSampleSizes[lacingValue4] = 0;
                            int readPosition = trackSize3 + 1;
                            mka.readScratch(input, readPosition);
                            // The first varint byte must contain a set bit to mark its length. An
                            // all-zero byte cannot be parsed, so it is rejected.
                            if (blockFlags.data[trackSize3] == 0) {
                                throw MediaParseException.forMalformedContent("No valid varint length mask found", null);
                            }
                            long value = 0L;
                            int nextHeaderSize = readPosition;
                            // The position of the leading set bit gives the count of extra bytes
                            // (maskIndex). The marker bit is cleared and the extra bytes are
                            // appended big-endian.
                            for (int maskIndex = 0; maskIndex < 8; ++maskIndex) {
                                int mask2 = 128 >> maskIndex;
                                if ((blockFlags.data[trackSize3] & mask2) == 0) continue;
                                nextHeaderSize = readPosition + maskIndex;
                                mka.readScratch(input, nextHeaderSize);
                                value = blockFlags.data[trackSize3] & 255 & ~mask2;
                                for (int i = readPosition; i < nextHeaderSize; ++i) {
                                    value = value << 8 | blockFlags.data[i] & 255;
                                }
                                if (lacingValue4 > 0) {
                                    // Sizes after the first are signed and stored with a bias of
                                    // 2^(7n+6) - 1, where n is the total byte count. For a
                                    // one-byte value the bias is 63, so byte 0xBF decodes to 63 -
                                    // 63 = 0, meaning the same size as the previous sample.
                                    value -= (1L << (maskIndex * 7 + 6)) - 1L;
                                }
                                break;
                            }
                            // Checked before the int cast, so a huge varint cannot wrap into a
                            // plausible-looking size.
                            if (value < -2147483648L || value > 2147483647L) {
                                throw MediaParseException.forMalformedContent("EBML lacing sample size out of range.", null);
                            }

                            int sampleSize = (int) value;
                            int[] iArr2 = mka.blockSampleSizes;
                            if (lacingValue4 != 0) {
                                // Later samples are differences from the previous size: a previous
                                // size of 500 and a difference of -20 give 480.
                                sampleSize += iArr2[lacingValue4 - 1];
                            }
                            iArr2[lacingValue4] = sampleSize;
                            sizeSum += sampleSize;
                            trackSize3 = nextHeaderSize;
                        }
                        // As with Xiph lacing, the final sample gets the remaining content.
                        // trackSize3 here holds the full header length.
                        mka.blockSampleSizes[mka.blockSampleCount - 1] = contentPosition - mka.blockTrackNumberLength - trackSize3 - sizeSum;
                    } else {
                        throw MediaParseException.forMalformedContent("Unexpected lacing value: " + lacing, null);
                    }
                }
                byte[] signalByteArray = blockFlags.data;
                // The first byte keeps its sign through the shift, so the timecode is a signed
                // 16-bit offset from the cluster: bytes 0xFF, 0xF6 give -10 before scaling.
                int timecode = signalByteArray[0] << 8 | signalByteArray[1] & 255;
                long clusterTimecodeUs = mka.clusterTimecodeUs;
                mka.blockTimeUs = mka.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
                // Flag 1 is set for tracks of type 2, or for a 163 block whose flags byte has bit
                // 0x80 set. Otherwise it is 0.
                mka.blockSampleFlags = mkaTrack.type == 2 || id == 163 && (blockFlags.data[2] & 128) == 128 ? 1 : 0;
                mka.blockState = 2;
                mka.blockSampleIndex = 0;
            }
            if (id == 163) {
                while (mka.blockSampleIndex < mka.blockSampleCount) {
                    int sampleSize = mka.writeSampleData(input, mkaTrack, mka.blockSampleSizes[mka.blockSampleIndex], false);
                    long timeUs = mka.blockTimeUs;
                    // Each sample's time is offset from the block time by its index times the
                    // default duration, converted from ns to µs: index 2 with 20,000,000 ns adds
                    // 40,000 µs.
                    mka.commitSampleToOutput(mkaTrack, mka.blockSampleIndex * mkaTrack.defaultSampleDurationNs / 1000 + timeUs, mka.blockSampleFlags, sampleSize, 0);
                    ++mka.blockSampleIndex;
                }
                // Only 163 returns to state 0 here. After 161 the state stays 2, which is what
                // lets a following element with id 165 read supplemental data.
                mka.blockState = 0;
            } else {
                int n;
                while ((n = mka.blockSampleIndex) < mka.blockSampleCount) {
                    int[] iArr = mka.blockSampleSizes;
                    // For 161 the size actually written replaces the parsed size, so later code
                    // sees the real byte count.
                    iArr[n] = mka.writeSampleData(input, mkaTrack, iArr[n], true);
                    ++mka.blockSampleIndex;
                }
            }
            return;
        }
        if (id != 165) {
            if (id == 16877) {
                mka.assertInTrackEntry(id);
                MkvTrack mkaTrack = mka.currentTrack;
                int addIdType = mkaTrack.blockAddIdType;
                // Config bytes are kept only when the track's blockAddIdType is one of these two
                // values; for any other type the content is skipped.
                if (addIdType == 1685485123 || addIdType == 1685480259) {
                    mkaTrack.dolbyVisionConfigBytes = new byte[contentPosition];
                    input.readFully(mkaTrack.dolbyVisionConfigBytes, 0, contentPosition);
                } else {
                    input.skipFully(contentPosition);
                }
            } else if (id == 16981) {
                mka.assertInTrackEntry(id);
                MkvTrack mkaTrack = mka.currentTrack;
                mkaTrack.sampleStrippedBytes = new byte[contentPosition];
                input.readFully(mkaTrack.sampleStrippedBytes, 0, contentPosition);
            } else if (id == 18402) {
                // The content is read into its own array before the track-entry check, and it
                // becomes the data passed to CryptoInfo.
                byte[] iv = new byte[contentPosition];
                input.readFully(iv, 0, contentPosition);
                mka.assertInTrackEntry(id);
                mka.currentTrack.cryptoData = new CryptoInfo(1, iv, 0, 0);
            } else if (id == 21419) {
                // Zeroing first matters because scratch is shared. The id is written right-aligned
                // into 4 bytes, so content of 0x15, 0x49 is read as 0x00001549 = 5449. Content
                // longer than 4 bytes would give a negative offset.
                Arrays.fill(scratch.data, (byte) 0);
                input.readFully(scratch.data, 4 - contentPosition, contentPosition);
                scratch.setPosition(0);
                mka.seekEntryId = (int) scratch.readUnsignedInt();
            } else if (id == 25506) {
                mka.assertInTrackEntry(id);
                MkvTrack mkaTrack = mka.currentTrack;
                mkaTrack.codecPrivate = new byte[contentPosition];
                input.readFully(mkaTrack.codecPrivate, 0, contentPosition);
            } else if (id == 30322) {
                mka.assertInTrackEntry(id);
                MkvTrack mkaTrack = mka.currentTrack;
                mkaTrack.projectionData = new byte[contentPosition];
                input.readFully(mkaTrack.projectionData, 0, contentPosition);
            } else {
                // Unlike unknown integer ids, an unknown binary id is treated as malformed input.
                throw MediaParseException.forMalformedContent("Unexpected id: " + id, null);
            }
        } else if (mka.blockState == 2) {
            MkvTrack mkaTrack = (MkvTrack) tracks.get(mka.blockTrackNumber);
            ByteBuffer2 supplementalData = mka.supplementalData;
            if (mka.blockAdditionalId == 4 && "V_VP9".equals(mkaTrack.codecId)) {
                supplementalData.reset(contentPosition);
                input.readFully(supplementalData.data, 0, contentPosition);
            } else {
                input.skipFully(contentPosition);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(DialogState dialogState, MenuItem menuItem) {
        // Never consumes the selection; false leaves it to other handlers.
        return false;
    }

    @Override
    public Delegate createDelegate(ConnectionManager viewHolder) {
        // Ignores the argument and wraps this holder.
        return new HolderDelegate(this);
    }

    @Override
    public boolean onPagerAction(View view) {
        ViewPager2 viewPager = (ViewPager2) view;
        ConnectionManager holder = (ConnectionManager) this.payload;
        // Steps to the page before the one the given view shows. The move is applied to the pager
        // held as the payload's owner, and only when that pager's r flag is set.
        int index = viewPager.getCurrentItem() - 1;
        ViewPager2 pager = (ViewPager2) holder.owner;
        if (pager.r) {
            pager.b(index);
        }
        // Reports the action as handled whether or not the page changed.
        return true;
    }

    @Override
    public void onToolbarMenuClosed(DialogState dialogState) {
        Toolbar toolbar = (Toolbar) this.payload;
        ViewHolderState state = toolbar.a.t;
        // When there is no state or it is not showing, any element left in the iterated collection
        // is an error and is turned into an exception. After that check, the event is forwarded to
        // the optional controller.
        if (state == null || !state.isShowing()) {
            Iterator iterator = toolbar.G.b.iterator();
            if (iterator.hasNext()) {
                throw ExceptionFormatter.unexpectedElement(iterator);
            }
        }
        ActivityLifecycleAdapter controller = toolbar.O;
        if (controller != null) {
            controller.onToolbarMenuClosed(dialogState);
        }
    }

    public Boolean getFirebaseSessionsEnabled() {
        Bundle metaData = (Bundle) this.payload;
        // Returns null rather than false when the key is absent, so callers can tell "not
        // configured" from an explicit false.
        if (metaData.containsKey("firebase_sessions_enabled")) {
            boolean enabled = metaData.getBoolean("firebase_sessions_enabled");
            return Boolean.valueOf(enabled);
        }
        return null;
    }

    public void parseIntegerElement(int id, long value) throws MediaParseException {
        MkvReader mka = (MkvReader) this.payload;
        // 20529 must be 0 and 20530 must be 1; any other value is rejected. Every other id goes
        // through the switch.
        if (id != 20529) {
            if (id != 20530) {
                switch (id) {
                    case 131: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.type = (int) value;
                        break;
                    }
                    case 136: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.flagDefault = value == 1L;
                        break;
                    }
                    case 155: {
                        // Scaled with the current timecodeScale, so the result depends on id
                        // 2807729 having been parsed first.
                        mka.blockDurationUs = mka.scaleTimecodeToUs(value);
                        break;
                    }
                    case 159: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.channelCount = (int) value;
                        break;
                    }
                    case 176: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.width = (int) value;
                        break;
                    }
                    case 179: {
                        mka.assertInCues(id);
                        mka.cueTimesUs.add(mka.scaleTimecodeToUs(value));
                        break;
                    }
                    case 186: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.height = (int) value;
                        break;
                    }
                    case 215: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.number = (int) value;
                        break;
                    }
                    case 231: {
                        mka.clusterTimecodeUs = mka.scaleTimecodeToUs(value);
                        break;
                    }
                    case 238: {
                        mka.blockAdditionalId = (int) value;
                        break;
                    }
                    case 241: {
                        // Only the first cluster position of each cue point is recorded. The flag
                        // makes later ones no-ops until other code clears it.
                        if (mka.seenClusterPositionForCurrentCuePoint) break;
                        mka.assertInCues(id);
                        mka.cueClusterPositions.add(value);
                        mka.seenClusterPositionForCurrentCuePoint = true;
                        break;
                    }
                    case 251: {
                        mka.blockHasReferenceBlock = true;
                        break;
                    }
                    case 16871: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.blockAddIdType = (int) value;
                        break;
                    }
                    case 16980: {
                        if (value == 3L) break;
                        throw MediaParseException.forMalformedContent("ContentCompAlgo " + value + " not supported", null);
                    }
                    case 17029: {
                        // Only versions 1 and 2 are accepted.
                        if (value >= 1L && value <= 2L) break;
                        throw MediaParseException.forMalformedContent("DocTypeReadVersion " + value + " not supported", null);
                    }
                    case 17143: {
                        if (value == 1L) break;
                        throw MediaParseException.forMalformedContent("EBMLReadVersion " + value + " not supported", null);
                    }
                    case 18401: {
                        if (value == 5L) break;
                        throw MediaParseException.forMalformedContent("ContentEncAlgo " + value + " not supported", null);
                    }
                    case 18408: {
                        if (value == 1L) break;
                        throw MediaParseException.forMalformedContent("AESSettingsCipherMode " + value + " not supported", null);
                    }
                    case 21420: {
                        // Stored as an absolute position: a relative value of 4096 in a segment
                        // whose content starts at 59 gives 4155.
                        mka.seekEntryPosition = value + mka.segmentContentPosition;
                        break;
                    }
                    case 21432: {
                        int n = (int) value;
                        mka.assertInTrackEntry(id);
                        // Maps 0, 1, 3 and 15 to 0, 2, 1 and 3. Any other value leaves stereoMode
                        // as it was.
                        if (n == 0) {
                            mka.currentTrack.stereoMode = 0;
                            break;
                        } else if (n == 1) {
                            mka.currentTrack.stereoMode = 2;
                            break;
                        } else if (n == 3) {
                            mka.currentTrack.stereoMode = 1;
                            break;
                        } else if (n != 15) break;
                        mka.currentTrack.stereoMode = 3;
                        break;
                    }
                    case 21680: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.displayWidth = (int) value;
                        break;
                    }
                    case 21682: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.displayUnit = (int) value;
                        break;
                    }
                    case 21690: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.displayHeight = (int) value;
                        break;
                    }
                    case 21930: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.flagForced = value == 1L;
                        break;
                    }
                    case 21938: {
                        mka.assertInTrackEntry(id);
                        MkvTrack mkaTrack = mka.currentTrack;
                        mkaTrack.hasColorInfo = true;
                        mkaTrack.bitsPerChannel = (int) value;
                        break;
                    }
                    case 21998: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.maxBlockAdditionId = (int) value;
                        break;
                    }
                    case 22186: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.codecDelayNs = value;
                        break;
                    }
                    case 22203: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.seekPreRollNs = value;
                        break;
                    }
                    case 25188: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.audioBitDepth = (int) value;
                        break;
                    }
                    case 30114: {
                        // Kept on the reader rather than the track because it belongs to the
                        // current block group.
                        mka.blockGroupDiscardPaddingNs = value;
                        break;
                    }
                    case 30321: {
                        mka.assertInTrackEntry(id);
                        int n2 = (int) value;
                        // Values 0 to 3 are copied as they are; any other value leaves
                        // projectionType unchanged.
                        if (n2 == 0) {
                            mka.currentTrack.projectionType = 0;
                            break;
                        } else if (n2 == 1) {
                            mka.currentTrack.projectionType = 1;
                            break;
                        } else if (n2 == 2) {
                            mka.currentTrack.projectionType = 2;
                            break;
                        } else if (n2 != 3) break;
                        mka.currentTrack.projectionType = 3;
                        break;
                    }
                    case 2352003: {
                        mka.assertInTrackEntry(id);
                        mka.currentTrack.defaultSampleDurationNs = (int) value;
                        break;
                    }
                    case 2807729: {
                        // Later timecodes are scaled with this value, so only values parsed after
                        // it use the new scale.
                        mka.timecodeScale = value;
                        break;
                    }
                    default: {
                        // Ids the outer switch does not list end up here. Anything other than
                        // these five is ignored without error.
                        switch (id) {
                            case 21945: {
                                mka.assertInTrackEntry(id);
                                int n = (int) value;
                                // Swaps the codes: 1 is stored as 2 and 2 as 1; other values
                                // change nothing.
                                if (n == 1) {
                                    mka.currentTrack.colorRange = 2;
                                    break;
                                } else if (n != 2) break;
                                mka.currentTrack.colorRange = 1;
                                break;
                            }
                            case 21946: {
                                mka.assertInTrackEntry(id);
                                int colorTransfer = ColorMappings.transferToColorTransfer((int) value);
                                // -1 marks a value with no mapping, and the track's existing
                                // transfer is left untouched.
                                if (colorTransfer != -1) {
                                    mka.currentTrack.colorTransfer = colorTransfer;
                                    break;
                                }
                                break;
                            }
                            case 21947: {
                                mka.assertInTrackEntry(id);
                                // Set before the mapping, so hasColorInfo becomes true even when
                                // the primaries value has no known color space.
                                mka.currentTrack.hasColorInfo = true;
                                int colorSpace = ColorMappings.primariesToColorSpace((int) value);
                                if (colorSpace != -1) {
                                    mka.currentTrack.colorSpace = colorSpace;
                                    break;
                                }
                                break;
                            }
                            case 21948: {
                                mka.assertInTrackEntry(id);
                                mka.currentTrack.maxContentLuminance = (int) value;
                                break;
                            }
                            case 21949: {
                                mka.assertInTrackEntry(id);
                                mka.currentTrack.maxFrameAverageLuminance = (int) value;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                }
            } else {
                if (value == 1L) return;
                throw MediaParseException.forMalformedContent("ContentEncodingScope " + value + " not supported", null);
            }
        } else {
            if (value == 0L) return;
            throw MediaParseException.forMalformedContent("ContentEncodingOrder " + value + " not supported", null);
        }
    }

    @Override
    public Object createEnumMap() {
        Type type = (Type) this.payload;
        // The payload type must be parameterized with a Class as its first argument:
        // EnumMap<Color, String> yields a map keyed by Color. A raw type, or a wildcard or type
        // variable key, falls through to the exception.
        if (type instanceof ParameterizedType) {
            Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (keyType instanceof Class) {
                return new EnumMap((Class) keyType);
            }
            throw new JsonConstructionException("Invalid EnumMap type: " + type.toString());
        }
        throw new JsonConstructionException("Invalid EnumMap type: " + type.toString());
    }

    @Override
    public boolean shouldIntercept(DialogState dialogState) {
        ViewHolderState viewHolderState = (ViewHolderState) this.payload;
        // The root state is never intercepted. Any other state must be a SubDialogState, or the
        // cast throws.
        if (dialogState == viewHolderState.rootState) {
            return false;
        }
        ((SubDialogState) dialogState).item.getClass();
        viewHolderState.getClass();

        PresenterCallback listener2 = viewHolderState.callback;
        if (listener2 != null) {
            // The decision is left to the callback when there is one; without it nothing is
            // intercepted.
            return listener2.shouldIntercept(dialogState);
        }
        return false;
    }

    @Override
    public void onAdRevenuePaid(ATAdInfo aTAdInfo) {
        Objects.toString((Object) aTAdInfo);
        AdSlot impl = (AdSlot) this.payload;
        // Stored before the early return, so the slot records the latest info even when there is
        // no session to report through.
        impl.adInfo = aTAdInfo;
        AdLoadSession gatewayHost = impl.session;
        if (gatewayHost == null || aTAdInfo == null) {
            return;
        }
        AdValue adValue = ReflectionProxy.toAdValue(aTAdInfo);
        AdSlot ad = gatewayHost.slot;
        // Network id and name come from the session slot's stored info. The firm id is kept as a
        // decimal string.
        AdNetworkInfo info = new AdNetworkInfo(1);
        ATAdInfo adInfo = ad.adInfo;
        if (adInfo != null) {
            info.networkId = String.valueOf(adInfo.getNetworkFirmId());
            info.networkName = ad.adInfo.getNetworkName();
        }
        gatewayHost.networkInfo = info;
        // With no request, only networkInfo is updated and no attribution event is sent.
        com.facebook.login.r key = gatewayHost.request;
        if (key != null) {
            // The request's b field is used as the ad network ad id, and its c field as the loader
            // session whose network info fills in the platform and app id.
            String adNetworkAdId = (String) key.b;
            AdLoadSession loader = (AdLoadSession) key.c;
            long valueMicros = adValue.valueMicros;
            String currencyCode = (String) adValue.currencyCode;
            Intrinsics.checkNotNullExpressionValue(currencyCode, "getCurrencyCode(...)");
            AttributionHelper helper = AttributionHelper.INSTANCE;
            AttributionAdEvent.Builder builderBuilder = new AttributionAdEvent.Builder().setAdType(3);
            ReflectionProxy platform = MediationConfig.currentPlatform;
            builderBuilder = builderBuilder.setMediationPlatform(platform.getPlatformName()).setAdNetworkADID(adNetworkAdId);
            AdNetworkInfo thirdLoaderInfo = loader.networkInfo;
            String platformName;
            // Falls back to the mediation platform name when the loader has no info or no network
            // name.
            if (thirdLoaderInfo == null || (platformName = thirdLoaderInfo.networkName) == null) {
                platformName = platform.getPlatformName();
            }
            builderBuilder = builderBuilder.setAdNetworkPlatform(platformName);
            AdNetworkInfo loaderInfo = loader.networkInfo;
            String appId;
            // Falls back to the configured default app id when the loader has no network id.
            if (loaderInfo == null || (appId = loaderInfo.networkId) == null) {
                appId = MediationConfig.defaultAppId;
            }
            // eCPM is derived from micros divided by 1000: 2,500 micros gives 2.5.
            AttributionAdEvent event = builderBuilder.setAdNetworkAppID(appId).setEcpm(valueMicros / 1000.0).setIsRenderSuccess(true).setCurrencyType(currencyCode).build();
            helper.reportAdImpressionAttribution(event);
        }
    }

    @Override
    public Object then(Task task) throws Exception {
        Callable cb = (Callable) this.payload;
        return cb.call();
    }

    @Override
    public String toString() {
        switch (kind) {
            default:
                return super.toString();
            case (23):
                // Only kind 23 adds the payload. The cast fails on any payload type other than
                // FragmentRecord, while a null payload prints as "null".
                return super.toString() + "{" + "fragment=" + (FragmentRecord) payload + "}";
        }
    }

    /**
     * Because of erasure, the cast to T is unchecked and the original throwable escapes unchanged.
     * The return type only lets callers write throw rethrow(t), so that statement visibly ends the
     * path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
