/*
 * Bundles several unrelated callback implementations behind one class whose int mode picks the
 * behaviour in the methods that switch on it. createInstance returns a StandardModel for mode 10
 * and otherwise calls a no-arg constructor by reflection. createComponent wraps a qualified
 * executor for mode 1 and otherwise delegates to the analytics registrar. Static helpers report ad
 * events, queue uploads when the INTERNET permission is held, and open GET connections.
 * encodeAztec turns a string into a scaled Aztec bit grid in stages: mode choice over candidate
 * encoder states, symbol sizing, check words, layer placement, finder and grid drawing, then
 * upscaling.
 */
package welsarel;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATAdRevenueListener;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ForwardNotifier implements ComponentFactory, InstanceProvider, ByteArrayCopier, BarcodeWriter, AdValueListener, ViewModelFactory, NotifyForwardCallback, ATAdRevenueListener {

    /**
     * Created lazily by getInstance with mode 0; it is volatile so the double-checked locking
     * there publishes a fully built object to other threads.
     */
    public static volatile ForwardNotifier instance = null;
    public static volatile boolean initialized = false;

    public static ForwardNotifier fallbackInstance;
    /**
     * Shared preset instances. Mode 1 takes the special branch of createComponent; mode 3 matches
     * no case here, so it takes the default paths.
     */
    public static final ForwardNotifier INSTANCE_MODE_1 = new ForwardNotifier(1);
    public static final ForwardNotifier INSTANCE_MODE_3 = new ForwardNotifier(3);
    /**
     * Set once at construction. createInstance treats 10 specially and createComponent treats 1
     * specially.
     */
    public final int mode;

    /**
     * The config argument is ignored; every object built this way gets mode 13, which falls to the
     * default branches.
     */
    public ForwardNotifier(ForwardConfig config) {
        super();
        this.mode = 13;
    }

    public ForwardNotifier(int i2) {
        super();
        this.mode = i2;
    }

    /**
     * Forwards one of four known event names to AdEventReporter and drops any other name silently.
     * Nothing is reported when str2 is null or empty or i2 is negative, and a null str throws
     * NullPointerException from the string switch. For "click" the last argument is always
     * replaced by an empty string.
     */
    public static final void logAdEvent(int i2, String str, String str2, String str3) {
        if (str2 == null || str2.length() == 0 || i2 < 0)
            return;
        switch (str) {
            case "success":
                AdEventReporter.INSTANCE.report(i2, "success", str2, str3);
                break;
            case "open":
                AdEventReporter.INSTANCE.report(i2, "open", str2, str3);
                break;
            case "click":
                AdEventReporter.INSTANCE.report(i2, "click", str2, "");
                break;
            case "fail":
                AdEventReporter.INSTANCE.report(i2, "fail", str2, str3);
                break;
        }
    }

    /**
     * Double-checked locking: the unsynchronized first read keeps the common path lock-free, and
     * the second check inside the lock stops two racing threads from each creating an instance.
     */
    public static ForwardNotifier getInstance() {
        if (instance == null) {
            synchronized (ForwardNotifier.class) {
                if (instance == null) {
                    instance = new ForwardNotifier(0);
                }
            }
        }
        return instance;
    }

    @Override 
    public void onAdRevenuePaid(ATAdInfo aTAdInfo) {
        Objects.toString(aTAdInfo);
    }

    /**
     * Does nothing unless an application context is set and this process holds the INTERNET
     * permission; in that case the callback is not handed on. Otherwise the request goes into a
     * fresh UploadTask that is queued together with the callback.
     */
    public static void requestIfOnline(final UploadRequest uploadRequest, final UploadCallback callback) {
        Context context = AppContextHolder.instance.context;
        HashSet entries = GlobalSets.entries;
        if (context != null
                && context.checkPermission(
                        "android.permission.INTERNET",
                        android.os.Process.myPid(),
                        android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED) {

            UploadTask uploadTask = new UploadTask();
            uploadTask.request = uploadRequest;

            AppArchiveCallbackAdapter callbackAdapter = AppExecutors.callbackAdapter;

            // The adapter's executor field is cast to ExecutorService, so it must hold one or a
            // ClassCastException follows.
            UploadRunnable uploadRunnable = new UploadRunnable(1, uploadTask, callback);

            ((ExecutorService) callbackAdapter.executor)
                    .execute(uploadRunnable);
        }
    }

    /**
     * Connects eagerly: the GET request starts before this returns, so a malformed URL or a
     * network failure surfaces here as IOException.
     */
    public static ConnectionWrapper openConnection2(String str) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new ConnectionWrapper(httpURLConnection, 1);
    }

    /**
     * Returns a new array holding bs[offset .. offset+length). A negative length throws
     * NegativeArraySizeException, and a range past the end of bs throws IndexOutOfBoundsException
     * from System.arraycopy.
     */
    @Override
    public byte[] copyFrom(byte[] bs, int offset, int length) {
        byte[] ret = new byte[length];
        System.arraycopy((Object) bs, offset, (Object) ret, 0, length);
        return ret;
    }

    /**
     * Each call builds a new single-thread executor; nothing is cached, so repeated calls give
     * separate threads.
     */
    @Override
    public Object get() {
        return new ExecutorHolder(Executors.newSingleThreadExecutor(), 0);
    }

    /**
     * Mode 10 ignores cls and returns a StandardModel. Any other mode needs an accessible
     * no-argument constructor on cls. A missing, abstract or inaccessible constructor becomes a
     * RuntimeException naming the class, while a failure inside the constructor is rethrown as the
     * unwrapped InvocationTargetException.
     */
    @Override
    public ModelBase createInstance(Class cls) {
        switch (mode) {
            case 10:
                return new StandardModel();
            default:
                try {
                    Constructor declaredConstructor = cls.getDeclaredConstructor();
                    Object newInstance = declaredConstructor.newInstance();
                    KotlinIntrinsics.checkNotNull(newInstance, "{\n                modelC\u2026wInstance()\n            }");
                    return (ModelBase) newInstance;
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException("Cannot create an instance of " + cls, e);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Cannot create an instance of " + cls, e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot create an instance of " + cls, e);
                } catch (InvocationTargetException e) {
                    throw sneakyThrow(e);
                }
        }
    }

    /**
     * Mode 1 looks up the Executor registered under ExecutorQualifier and wraps it in an Event.
     * Every other mode, including 0, delegates to the analytics connector registrar's component
     * factory.
     */
    @Override
    public Object createComponent(IconPickerBinding lVar) {
        switch (mode) {
            case 1:
                Object obj = lVar.get(new ClassPairKey(ExecutorQualifier.class, Executor.class));
                KotlinIntrinsics.checkNotNull(obj, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor = (Executor)obj;
                Event event = new Event(executor);
                return event;
            case 0:
            default:
                return AnalyticsConnectorRegistrar._lambda$getComponents$0(lVar);
        }
    }

    /**
     * Only format code 1 is accepted. That check runs after the options are parsed, so an unknown
     * charset name, or a non-numeric ERROR_CORRECTION or AZTEC_LAYERS value, throws first.
     * Defaults are ISO-8859-1, 33 percent error correction and layers 0, which means the smallest
     * symbol that fits; negative layers ask for a compact symbol and positive layers for a full
     * one.
     */
    @Override
    public BitGrid encodeAztec(String str, int i, EnumMap enumMap) {

        Charset charset = StandardCharsets.ISO_8859_1;

        EncodeOption characterSetKey = EncodeOption.CHARACTER_SET;

        String charsetStr = enumMap.containsKey(characterSetKey) ? enumMap.get(characterSetKey).toString() : null;

        if (charsetStr != null) {
            charset = Charset.forName(charsetStr);
        }

        int eccPercent =
                enumMap.containsKey(EncodeOption.ERROR_CORRECTION)
                        ? Integer.parseInt(enumMap.get(EncodeOption.ERROR_CORRECTION).toString())
                        : 33;
        int layers =
                enumMap.containsKey(EncodeOption.AZTEC_LAYERS)
                        ? Integer.parseInt(enumMap.get(EncodeOption.AZTEC_LAYERS).toString())
                        : 0;

        if (i != 1) {
            throw new IllegalArgumentException(
                    "Can only encode AZTEC, but got ".concat(ExceptionFormatter.describe(i)));
        }

        // Everything after this works on bytes, so characters the charset cannot map are replaced
        // by String.getBytes before encoding.
        byte[] bytes = str.getBytes(charset);
        int[] wordSizes = ErrorReporter.EMPTY_INT_ARRAY;
        Object modeData = ModeTables.data;

        // Holds the candidate encoder states for the prefix consumed so far, starting from one
        // initial state. Each step expands every state into its possible continuations, and
        // simplify then reduces the list.
        List singletonList = Collections.singletonList(EncoderState.INITIAL);

        int index = 0;
        int maxLayers;

        // maxLayers is reset to 32 on every pass; sizing uses it as the cap for explicit
        // full-symbol layer counts.
        while (true) {
            int length = bytes.length;
            maxLayers = 32;
            if (index >= length) {
                break;
            }
            // Looks one byte ahead, using 0 past the end, so a final CR, '.', ',' or ':' never
            // starts a pair.
            int next = index + 1;
            byte nextByte;
            if (next < bytes.length) {
                nextByte = bytes[next];
            } else {
                nextByte = 0;
            }

            byte b = bytes[index];
            // Two-byte sequences that are encoded as a single punctuation code
            int pair;

            // Maps a two-byte pair to a single code: CR LF gives 2, ". " gives 3, ", " gives 4 and
            // ": " gives 5. Any other combination gives 0 and the byte is handled alone. For input
            // "a. b", index 1 yields pair 3.
            if (b != 13) {
                if (b != 44) {
                    if (b != 46) {
                        if (b == 58 && nextByte == 32) {
                            pair = 5;
                        } else {
                            pair = 0;
                        }
                    } else if (nextByte == 32) {
                        pair = 3;
                    } else {
                        pair = 0;
                    }
                } else if (nextByte == 32) {
                    pair = 4;
                } else {
                    pair = 0;
                }
            } else if (nextByte == 10) {
                pair = 2;
            } else {
                pair = 0;
            }

            // A pair consumes both bytes: index moves to next here, and the shared index++ below
            // then steps past the second byte.
            if (pair > 0) {
                LinkedList linkedList = new LinkedList<>();
                // Each state branches four ways: latch to mode 4 with the pair code, shift there
                // for one code when not already in mode 4, write '.' or ',' plus space as two
                // codes in mode 2, or extend an open binary run with both bytes.
                for (EncoderState state : (List<EncoderState>) singletonList) {
                    EncoderState updatedState = state.closeBinary(index);

                    linkedList.add(updatedState.latch(4, pair));

                    if (state.mode != 4) {
                        linkedList.add(updatedState.shift(4, pair));
                    }

                    if (pair == 3 || pair == 4) {
                        // For pair 3 this gives code 13 then 1; for pair 4, code 12 then 1.
                        linkedList.add(updatedState.latch(2, 16 - pair).latch(2, 1));
                    }

                    if (state.binaryCount > 0) {
                        linkedList.add(state.appendBinary(index).appendBinary(next));
                    }
                }
                singletonList = ModeTables.simplify(linkedList);
                index = next;
            } else {
                LinkedList linkedList2 = new LinkedList<>();

                for (EncoderState state : (List<EncoderState>) singletonList) {
                    // Each byte is used as an unsigned value from 0 to 255, so bytes above 127
                    // index the code tables instead of going negative.
                    char charAt = (char) (bytes[index] & 0xff);

                    int[][] charCodes = ModeTables.charCodes;
                    int currentMode = state.mode;

                    // z is true when the character has a code in the state's current mode. Then
                    // only staying in that mode or latching to mode 2 is tried. A character the
                    // current mode lacks may be reached by latching, or by shifting where
                    // shiftTable allows, to any mode that has it.
                    boolean z = charCodes[currentMode][charAt] > 0;

                    EncoderState closedState = null;
                    for (int targetMode = 0; targetMode <= 4; targetMode++) {
                        int code = charCodes[targetMode][charAt];
                        if (code > 0) {
                            // closeBinary is computed once per state, and only if some mode can
                            // encode the character.
                            if (closedState == null) {
                                closedState = state.closeBinary(index);
                            }
                            if (!z || targetMode == currentMode || targetMode == 2) {
                                linkedList2.add(closedState.latch(targetMode, code));
                            }
                            if (!z && ModeTables.shiftTable[currentMode][targetMode] >= 0) {
                                linkedList2.add(closedState.shift(targetMode, code));
                            }
                        }
                    }

                    // Binary is skipped only when the state has no open binary run and its current
                    // mode can already encode the character; otherwise appending the byte as
                    // binary stays a candidate.
                    if (state.binaryCount <= 0 && charCodes[currentMode][charAt] != 0) {
                        continue;
                    }
                    linkedList2.add(state.appendBinary(index));
                }

                singletonList = ModeTables.simplify(linkedList2);
            }

            index++;
        }

        // The chosen state is the minimum under SortComparator(4). Its tokens form a backward
        // chain through previous, so they are prepended to restore input order.
        EncoderState bestState = (EncoderState) Collections.min(singletonList, new SortComparator(4));

        LinkedList linkedList7 = new LinkedList<>();
        for (EncodeToken token = bestState.closeBinary(bytes.length).token; token != null; token = token.previous) {
            linkedList7.addFirst(token);
        }

        // Each token writes its bits into one shared buffer and is given the input bytes.
        BitBuffer bits = new BitBuffer();
        Iterator tokenIterator = linkedList7.iterator();
        while (tokenIterator.hasNext()) {
            ((EncodeToken) tokenIterator.next()).appendTo(bits, bytes);
        }

        int bitCount = bits.size;
        // The check-bit budget comes from the payload bit count and the percentage via
        // IntMath.mulDivAdd with 100 and 11; size is the minimum total the symbol must hold.
        int eccBits = IntMath.mulDivAdd(bitCount, eccPercent, 100, 11);
        int size = bitCount + eccBits;

        boolean z2;
        int length3;
        int totalBitsInLayer;
        int wordSize;
        BitBuffer Q;

        sizing: {
            // Automatic sizing tries compact symbols of 1 to 4 layers (candidate 0..3 maps to
            // candidate+1 layers), then full symbols of 4 to 32 layers, and stops at the first
            // that fits. Capacity is ((compact ? 88 : 112) + 16 * layers) * layers bits, e.g. 104
            // for one compact layer and 128 for one full layer.
            if (layers == 0) {
                wordSize = 0;
                Q = null;
                for (int candidate = 0; candidate <= 32; candidate++) {
                    z2 = candidate <= 3;
                    length3 = z2 ? candidate + 1 : candidate;
                    totalBitsInLayer = ((z2 ? 88 : 112) + (length3 << 4)) * length3;
                    if (size <= totalBitsInLayer) {
                        // Bit stuffing depends only on word size, so Q is recomputed only when
                        // this layer count's word size differs from the last one tried.
                        if (Q == null || wordSize != wordSizes[length3]) {
                            wordSize = wordSizes[length3];
                            Q = ErrorReporter.stuffBits(bits, wordSize);
                        }
                        // Capacity is rounded down to whole words. A compact symbol may also hold
                        // at most 64 data words, since its word count is stored in 6 bits.
                        int usableBits = totalBitsInLayer - totalBitsInLayer % wordSize;
                        if ((!z2 || Q.size <= wordSize << 6) && Q.size + eccBits <= usableBits) {
                            break sizing;
                        }
                    }
                }
                throw new IllegalArgumentException("Data too large for an Aztec code");
            }
            // Explicit layer count: negative means compact, limited to 4 layers; positive means
            // full, limited to 32. For example, layers -2 gives a compact symbol of (88 + 32) * 2
            // = 240 bits.
            z2 = layers < 0;
            length3 = Math.abs(layers);
            if (length3 > (z2 ? 4 : maxLayers)) {
                throw new IllegalArgumentException(
                        ExceptionFormatter.surround(layers, "Illegal value ", " for layers"));
            }
            totalBitsInLayer = ((z2 ? 88 : 112) + (length3 << 4)) * length3;
            wordSize = wordSizes[length3];
            int usableBits = totalBitsInLayer - totalBitsInLayer % wordSize;
            Q = ErrorReporter.stuffBits(bits, wordSize);
            int stuffedSize = Q.size;
            // Unlike automatic sizing, an explicit layer count that is too small throws instead of
            // growing the symbol.
            if (eccBits + stuffedSize > usableBits) {
                throw new IllegalArgumentException("Data to large for user specified layer");
            }
            if (z2 && stuffedSize > wordSize << 6) {
                throw new IllegalArgumentException("Data to large for user specified layer");
            }
        }

        // Data words plus check words fill the symbol's whole bit capacity.
        BitBuffer messageBits = ErrorReporter.generateCheckWords(Q, totalBitsInLayer, wordSize);
        // Number of data words; the mode message stores it minus one.
        int i17 = Q.size / wordSize;

        BitBuffer t__INLINED__;

        BitBuffer lm3 = new BitBuffer();

        // The mode message holds layers-1 and words-1: 2 and 6 bits for compact, 5 and 11 bits for
        // full. Check words of 4 bits then extend it to 28 or 40 bits.
        if (z2) {
            lm3.appendBits(length3 - 1, 2);
            i17--;
            lm3.appendBits(i17, 6);

            t__INLINED__ = ErrorReporter.generateCheckWords(lm3, 28, 4);
        } else {
            lm3.appendBits(length3 - 1, 5);
            i17--;
            lm3.appendBits(i17, 11);

            t__INLINED__ = ErrorReporter.generateCheckWords(lm3, 40, 4);
        }

        // Side length without reference grid lines is 11 + 4 * layers for compact and 14 + 4 *
        // layers for full; alignmentMap turns positions on that base grid into symbol coordinates.
        int i21 = (z2 ? 11 : 14) + (length3 << 2);
        int[] alignmentMap = new int[i21];

        int i25;

        // Compact symbols have no reference grid, so the mapping is the identity and the symbol is
        // i21 wide.
        if (z2) {
            for (int i24 = 0; i24 < i21; i24++) {
                alignmentMap[i24] = i24;
            }
            i25 = i21;
        } else {
            // Full symbols insert a grid line at the centre and another every 15 base positions
            // outward; i34 = i32 / 15 + i32 counts those skips. For 4 layers, i21 = 30, i23 = 15
            // and i25 = 31, and base positions 14 and 15 map to 14 and 16, leaving column 15 for
            // the centre line.
            int i23 = i21 / 2;
            i25 = (i23 - 1) / 15 * 2 + (i21 + 1);
            int i31 = i25 / 2;

            for (int i32 = 0; i32 < i23; i32++) {
                int i34 = i32 / 15 + i32;
                alignmentMap[i23 - i32 - 1] = i31 - i34 - 1;
                alignmentMap[i23 + i32] = i34 + i31 + 1;
            }
        }

        BitGrid mp = new BitGrid(i25, i25);

        // i37 is the bit offset in messageBits where the current layer starts; layer 0 sits at the
        // outer edge and later layers move inward.
        int i37 = 0;
        for (int layer = 0; layer < length3; layer++) {
            // i3 is the run length along each side of this layer. The four sides take 2 * i3 bits
            // each, so a layer uses 8 * i3 bits; one compact layer gives i3 = 13 and 104 bits,
            // matching its capacity.
            int i3 = ((length3 - layer) << 2) + (z2 ? 9 : 12);
            for (int i4 = 0; i4 < i3; i4++) {
                int columnOffset = i4 << 1;
                // Each position sets two modules across the layer's width. The four ifs place the
                // same offsets on the four sides, and each side's bits start 2 * i3 after the
                // previous side's.
                for (int i5 = 0; i5 < 2; i5++) {
                    if (messageBits.get(i37 + columnOffset + i5)) {
                        int layerOffset = layer << 1;
                        mp.set(alignmentMap[layerOffset + i5], alignmentMap[layerOffset + i4]);
                    }
                    if (messageBits.get((i3 << 1) + i37 + columnOffset + i5)) {
                        int layerOffset = layer << 1;
                        mp.set(alignmentMap[layerOffset + i4], alignmentMap[i21 - 1 - layerOffset - i5]);
                    }
                    if (messageBits.get((i3 << 2) + i37 + columnOffset + i5)) {
                        int edge = i21 - 1 - (layer << 1);
                        mp.set(alignmentMap[edge - i5], alignmentMap[edge - i4]);
                    }
                    if (messageBits.get(i3 * 6 + i37 + columnOffset + i5)) {
                        int layerOffset = layer << 1;
                        mp.set(alignmentMap[i21 - 1 - layerOffset - i4], alignmentMap[layerOffset + i5]);
                    }
                }
            }
            i37 += i3 << 3;
        }

        // i44 is the centre coordinate. The mode message goes on the ring 5 (compact) or 7 (full)
        // modules from it, with 7 or 10 bits per side.
        int i44 = i25 / 2;
        if (z2) {
            for (int i46 = 0; i46 < 7; i46++) {
                int i47 = (i44 - 3) + i46;
                if (t__INLINED__.get(i46)) {
                    mp.set(i47, i44 - 5);
                }
                if (t__INLINED__.get(i46 + 7)) {
                    mp.set(i44 + 5, i47);
                }
                if (t__INLINED__.get(20 - i46)) {
                    mp.set(i47, i44 + 5);
                }
                if (t__INLINED__.get(27 - i46)) {
                    mp.set(i44 - 5, i47);
                }
            }
        } else {
            // i48 / 5 adds one after the fifth bit, so the full-symbol mode message skips the
            // centre grid line.
            for (int i48 = 0; i48 < 10; i48++) {
                int i49 = ((i44 - 5) + i48) + (i48 / 5);
                if (t__INLINED__.get(i48)) {
                    mp.set(i49, i44 - 7);
                }
                if (t__INLINED__.get(i48 + 10)) {
                    mp.set(i44 + 7, i49);
                }
                if (t__INLINED__.get(29 - i48)) {
                    mp.set(i49, i44 + 7);
                }
                if (t__INLINED__.get(39 - i48)) {
                    mp.set(i44 - 7, i49);
                }
            }
        }

        // After the finder pattern, full symbols get reference grid lines through the centre and
        // every 16 modules out from it, drawn on alternating modules starting at parity i44 & 1.
        if (z2) {
            ErrorReporter.drawBullsEye(mp, i44, 5);
        } else {
            ErrorReporter.drawBullsEye(mp, i44, 7);
            int i50 = 0;
            int i61 = 0;
            while (i50 < (i21 / 2) - 1) {
                int i62 = i44 & 1;
                while (i62 < i25) {
                    mp.set(i44 - i61, i62);
                    mp.set(i61 + i44, i62);
                    mp.set(i62, i44 - i61);
                    mp.set(i62, i61 + i44);
                    i62 += 2;
                }
                i50 += 15;
                i61 += 16;
            }
        }

        // Scales the symbol to at least 200 by 200 with an integer module size and centres it. A
        // 15-module symbol gets min = 13, filling 195 pixels with a 2-pixel margin.
        int i71 = mp.width;
        int max = Math.max(200, i71);
        int i72 = mp.height;
        int max2 = Math.max(200, i72);
        int min = Math.min(max / i71, max2 / i72);
        int i73 = (max - (i71 * min)) / 2;
        int i74 = (max2 - (i72 * min)) / 2;
        BitGrid mp2 = new BitGrid(max, max2);

        int i79 = 0;
        // Each dark module becomes a min by min block; i82 and i74 track the pixel origin of the
        // current column and row.
        while (i79 < i72) {
            int i81 = 0;
            int i82 = i73;
            while (i81 < i71) {
                if (mp.get(i81, i79)) {
                    mp2.setRegion(i82, i74, min, min);
                }
                i81++;
                i82 += min;
            }
            i79++;
            i74 += min;
        }

        return mp2;

    }

    /**
     * Each call returns a new empty TreeMap ordered by natural key order.
     */
    @Override
    public Object createSortedMap() {
        return new TreeMap();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
