/*
 * Gathers static helpers for several jobs: reading H.264 and H.265 sequence parameter sets bit by
 * bit, finding Annex B start codes, removing emulation-prevention bytes, and parsing pssh boxes.
 * It also converts colours, builds JSON error messages and parses unsigned numbers, confines
 * plugin file paths and zip extraction to a plugin data directory, hashes files, and does Android
 * theme and drawable lookups. The SPS parsers read a NalBitReader strictly in bitstream order and
 * skip every field they do not keep. findStartCodeEnd keeps match state between calls in a
 * caller-owned three-flag array, so callers must pass the same array for consecutive buffers. The
 * shared mutable state is escapePositions, guarded by lock, plus the lazily created executor and
 * the resourceCompatEnabled switch.
 */
package welsarel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonUtils {
    /**
     * Created on first use by getExecutor; volatile so the double-checked locking there publishes
     * a fully built pool.
     */
    public static volatile ThreadPoolExecutor executor;

    public static final DefaultHelper defaultHelper = new DefaultHelper();

    /**
     * Starts at off + 1 to step past the one-byte NAL unit header. Each field is read in H.264
     * syntax order, and a value that is not kept must still be read or skipped so that later
     * fields stay aligned. The result bundles profile, constraint flags, level, cropped frame
     * size, pixel aspect ratio, bit depths, picture-order settings, colour info and reorder depth.
     */
    public static AvcSpsData parseAvcSps(int off, int len, byte[] escapedData) {
        NalBitReader data = new NalBitReader(escapedData, off + 1, len);
        int profileIdc = data.readBits(8);
        int constraintsFlagsAndReservedZero2Bits = data.readBits(8);
        int levelIdc = data.readBits(8);
        int seqParameterSetId = data.readUnsignedExpGolomb();
        int chromaFormatIdc;
        int bitDepthLumaMinus8;
        boolean separateColorPlaneFlag;
        int bitDepthChromaMinus8;
        // Profiles outside this list carry no chroma or bit-depth fields, so chroma_format_idc 1
        // and a zero bit-depth offset are assumed.
        if (profileIdc != 100 && profileIdc != 110 && profileIdc != 122 && profileIdc != 244 && profileIdc != 44
                && profileIdc != 83 && profileIdc != 86 && profileIdc != 118 && profileIdc != 128
                && profileIdc != 138) {
            chromaFormatIdc = 1;
            bitDepthLumaMinus8 = 0;
            separateColorPlaneFlag = false;
            bitDepthChromaMinus8 = 0;
        } else {
            chromaFormatIdc = data.readUnsignedExpGolomb();
            // The separate-colour-plane bit exists only when chroma_format_idc is 3.
            separateColorPlaneFlag = chromaFormatIdc == 3 ? data.readBit() : false;
            bitDepthLumaMinus8 = data.readUnsignedExpGolomb();
            bitDepthChromaMinus8 = data.readUnsignedExpGolomb();
            // Skips the transform-bypass flag that sits between the bit depths and the
            // scaling-matrix flag.
            data.skipBit();
            if (data.readBit()) {
                // 4:4:4 streams (chroma_format_idc 3) carry 12 scaling lists and the others carry
                // 8.
                int limit = chromaFormatIdc != 3 ? 8 : 12;
                for (int i = 0; i < limit; i++) {
                    if (data.readBit()) {
                        // skip the scaling list
                        int size = i < 6 ? 16 : 64;
                        // Lists 0 to 5 have 16 entries and the rest have 64. Each delta is applied
                        // mod 256, for example lastScale 8 plus delta -8 gives (-8 + 8 + 256) %
                        // 256 = 0, and after nextScale hits 0 no further deltas are read for that
                        // list.
                        int nextScale = 8;
                        int lastScale = 8;
                        for (int j = 0; j < size; j++) {
                            if (nextScale != 0) {
                                nextScale = (data.readSignedExpGolomb() + lastScale + 256) % 256;
                            }
                            if (nextScale != 0) {
                                lastScale = nextScale;
                            }
                        }
                    }
                }
            }
        }
        // A coded 0 gives a 4-bit frame_num field.
        int frameNumLength = data.readUnsignedExpGolomb() + 4;
        int picOrderCntType = data.readUnsignedExpGolomb();
        boolean deltaPicOrderAlwaysZeroFlag;
        int picOrderCntLsbLength;
        // Type 0 carries an lsb width, type 1 carries offsets that are read only to advance, and
        // any other type carries nothing here.
        if (picOrderCntType == 0) {
            picOrderCntLsbLength = data.readUnsignedExpGolomb() + 4;
            deltaPicOrderAlwaysZeroFlag = false;
        } else if (picOrderCntType == 1) {
            deltaPicOrderAlwaysZeroFlag = data.readBit();
            data.readSignedExpGolomb();
            data.readSignedExpGolomb();
            // Reads one offset per frame in the cycle; a large coded count means many reads.
            long cycleLength = data.readUnsignedExpGolomb();
            for (int i = 0; i < cycleLength; i++) {
                data.readUnsignedExpGolomb();
            }
            picOrderCntLsbLength = 0;
        } else {
            picOrderCntLsbLength = 0;
            deltaPicOrderAlwaysZeroFlag = false;
        }
        // The reference frame count is discarded and the next skipped bit is the frame-num-gaps
        // flag.
        data.readUnsignedExpGolomb();
        data.skipBit();
        int picWidthInMbs = data.readUnsignedExpGolomb() + 1;
        int picHeightInMapUnits = data.readUnsignedExpGolomb() + 1;
        int frameMbsOnlyFlag = data.readBit() ? 1 : 0;
        // 1 when only frames are coded and 2 when fields are allowed, because a map unit then
        // covers a field pair; frameHeightInMbs doubles accordingly.
        int cropUnitY = 2 - frameMbsOnlyFlag;
        int frameHeightInMbs = picHeightInMapUnits * cropUnitY;
        // The adaptive frame/field bit is present only when frameMbsOnlyFlag is 0; the bit skipped
        // after it is the direct-8x8 inference flag.
        if (frameMbsOnlyFlag == 0) {
            data.skipBit();
        }
        data.skipBit();
        int frameWidth = picWidthInMbs * 16;
        int frameHeight = frameHeightInMbs * 16;
        // Cropping example: width code 119 gives 120 * 16 = 1920, height code 67 with frames only
        // gives 68 * 16 = 1088, and a bottom crop of 4 at chroma_format_idc 1 (cropUnitY 2) leaves
        // 1088 - 8 = 1080.
        if (data.readBit()) {
            int frameCropLeftOffset = data.readUnsignedExpGolomb();
            int frameCropRightOffset = data.readUnsignedExpGolomb();
            int frameCropTopOffset = data.readUnsignedExpGolomb();
            int frameCropBottomOffset = data.readUnsignedExpGolomb();
            int cropUnitX;
            // Monochrome crops in single luma samples. 4:2:0 doubles both units, 4:2:2 doubles
            // only the horizontal one, and 4:4:4 leaves both at 1.
            if (chromaFormatIdc == 0) {
                cropUnitX = 1;
            } else {
                cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
                cropUnitY *= chromaFormatIdc == 1 ? 2 : 1;
            }
            frameWidth -= (frameCropLeftOffset + frameCropRightOffset) * cropUnitX;
            frameHeight -= (frameCropTopOffset + frameCropBottomOffset) * cropUnitY;
        }
        int maxNumReorderFrames;
        // Defaults to 16. It is 0 only for the listed intra-capable profiles with constraint bit
        // 0x10 set, and the VUI bitstream restriction below can override either value.
        if (profileIdc != 44 && profileIdc != 86 && profileIdc != 100 && profileIdc != 110 && profileIdc != 122
                && profileIdc != 244 || (constraintsFlagsAndReservedZero2Bits & 0x10) == 0) {
            maxNumReorderFrames = 16;
        } else {
            maxNumReorderFrames = 0;
        }
        boolean vuiParametersPresent = data.readBit();
        int colorSpace = -1;
        float pixelWidthHeightRatio = 1.0F;
        int colorRange;
        int colorTransfer;
        if (vuiParametersPresent) {
            if (data.readBit()) {
                int aspectRatioIdc = data.readBits(8);
                // 255 means an explicit 16-bit width and height follow, e.g. 4 and 3 give 1.3333;
                // a zero in either keeps 1.0.
                if (aspectRatioIdc == 255) {
                    int sarWidth = data.readBits(16);
                    int sarHeight = data.readBits(16);
                    if (sarWidth != 0 && sarHeight != 0) {
                        pixelWidthHeightRatio = (float) sarWidth / sarHeight;
                    }
                } else if (aspectRatioIdc < 17) {
                    // Indices 0 to 16 come from pixelAspectRatios; values 17 to 254 are only
                    // logged and leave the ratio at 1.0.
                    pixelWidthHeightRatio = pixelAspectRatios[aspectRatioIdc];
                } else {
                    MessageUtil.logValue(aspectRatioIdc, "Unexpected aspect_ratio_idc value: ", "NalUnitUtil");
                }
            }
            // When overscan info is present, its single value bit is skipped.
            if (data.readBit()) {
                data.skipBit();
            }
            // Skips the 3-bit video format. A set full-range bit yields colorRange 1 and a clear
            // one yields 2.
            if (data.readBit()) {
                data.skipBits(3);
                colorRange = data.readBit() ? 1 : 2;
                if (data.readBit()) {
                    int colourPrimaries = data.readBits(8);
                    int transferCharacteristics = data.readBits(8);
                    // The 8-bit matrix-coefficients field is skipped after primaries and transfer
                    // have been mapped.
                    data.skipBits(8);
                    colorSpace = ColorInfoUtil.colorSpaceFromPrimaries(colourPrimaries);
                    colorTransfer = ColorInfoUtil.colorTransferFromCharacteristics(transferCharacteristics);
                } else {
                    colorTransfer = -1;
                }
            } else {
                colorRange = -1;
                colorTransfer = -1;
            }
            // Two chroma sample location values are read only to advance.
            if (data.readBit()) {
                data.readUnsignedExpGolomb();
                data.readUnsignedExpGolomb();
            }
            // 65 bits of timing info: two 32-bit fields and one flag.
            if (data.readBit()) {
                data.skipBits(65);
            }
            boolean nalHrdParametersPresent = data.readBit();
            if (nalHrdParametersPresent) {
                skipHrdParameters(data);
            }
            boolean vclHrdParametersPresent = data.readBit();
            if (vclHrdParametersPresent) {
                skipHrdParameters(data);
            }
            // The low-delay HRD bit exists only when at least one HRD block was present; the next
            // skipped bit is the picture-structure flag.
            if (nalHrdParametersPresent || vclHrdParametersPresent) {
                data.skipBit();
            }
            data.skipBit();
            // Bitstream restriction block: one flag and four values come before
            // max_num_reorder_frames, which replaces the profile-based default, and one more value
            // follows.
            if (data.readBit()) {
                data.skipBit();
                data.readUnsignedExpGolomb();
                data.readUnsignedExpGolomb();
                data.readUnsignedExpGolomb();
                data.readUnsignedExpGolomb();
                maxNumReorderFrames = data.readUnsignedExpGolomb();
                data.readUnsignedExpGolomb();
            }
        } else {
            // Without VUI, colour fields stay at -1 and the aspect ratio at 1.0.
            colorRange = -1;
            colorTransfer = -1;
            pixelWidthHeightRatio = 1.0F;
            colorSpace = -1;
        }
        return new AvcSpsData(profileIdc, constraintsFlagsAndReservedZero2Bits, levelIdc, seqParameterSetId, frameWidth,
                frameHeight, pixelWidthHeightRatio, bitDepthLumaMinus8, bitDepthChromaMinus8, separateColorPlaneFlag,
                frameMbsOnlyFlag != 0, frameNumLength, picOrderCntType, picOrderCntLsbLength,
                deltaPicOrderAlwaysZeroFlag, colorSpace, colorRange, colorTransfer, maxNumReorderFrames);
    }

    /**
     * Starts at off + 2 because H.265 NAL headers are two bytes. Returns profile, tier, level,
     * compatibility and constraint info, bit depths, cropped size, aspect ratio, reorder depth and
     * colour info, read in syntax order.
     */
    public static HevcSpsData parseHevcSps(int off, int len, byte[] escapedData) {
        NalBitReader data = new NalBitReader(escapedData, off + 2, len);
        // The 4-bit parameter-set id is skipped; after the sub-layer count comes the
        // temporal-nesting bit.
        data.skipBits(4);
        int maxSubLayersMinus1 = data.readBits(3);
        data.skipBit();
        int generalProfileSpace = data.readBits(2);
        boolean generalTierFlag = data.readBit();
        int generalProfileIdc = data.readBits(5);
        int generalProfileCompatibilityFlags = 0;
        // The compatibility flag read i-th lands in bit i, so the first flag read sets bit 0.
        for (int i = 0; i < 32; i++) {
            if (data.readBit()) {
                generalProfileCompatibilityFlags |= 1 << i;
            }
        }
        // The 48 constraint bits are kept as six bytes in read order.
        int[] constraintBytes = new int[6];
        for (int i = 0; i < 6; i++) {
            constraintBytes[i] = data.readBits(8);
        }
        int generalLevelIdc = data.readBits(8);
        int toSkip = 0;
        // For each sub-layer, a set first flag adds 89 bits and a set second flag adds 8. Example:
        // one extra sub-layer with both set skips 97 bits, and then (8 - 1) * 2 = 14 padding bits.
        for (int i = 0; i < maxSubLayersMinus1; i++) {
            if (data.readBit()) {
                toSkip += 89;
            }
            if (data.readBit()) {
                toSkip += 8;
            }
        }
        data.skipBits(toSkip);
        if (maxSubLayersMinus1 > 0) {
            data.skipBits((8 - maxSubLayersMinus1) * 2);
        }
        // The SPS id is discarded.
        data.readUnsignedExpGolomb();
        int chromaFormatIdc = data.readUnsignedExpGolomb();
        if (chromaFormatIdc == 3) {
            data.skipBit();
        }
        // Width and height are coded directly in luma samples, unlike the macroblock counts in
        // H.264.
        int frameWidth = data.readUnsignedExpGolomb();
        int frameHeight = data.readUnsignedExpGolomb();
        if (data.readBit()) {
            int confWinLeftOffset = data.readUnsignedExpGolomb();
            int confWinRightOffset = data.readUnsignedExpGolomb();
            int confWinTopOffset = data.readUnsignedExpGolomb();
            int confWinBottomOffset = data.readUnsignedExpGolomb();
            // The horizontal unit is 2 for chroma_format_idc 1 or 2 and the vertical unit is 2
            // only for 1; e.g. 1088 with bottom offset 4 at 4:2:0 becomes 1080.
            frameWidth -= (confWinLeftOffset + confWinRightOffset)
                    * (chromaFormatIdc != 1 && chromaFormatIdc != 2 ? 1 : 2);
            frameHeight -= (confWinTopOffset + confWinBottomOffset) * (chromaFormatIdc == 1 ? 2 : 1);
        }
        int bitDepthLumaMinus8 = data.readUnsignedExpGolomb();
        int bitDepthChromaMinus8 = data.readUnsignedExpGolomb();
        // Kept because it sets the width of the long-term lsb fields further down.
        int log2MaxPicOrderCntLsbMinus4 = data.readUnsignedExpGolomb();
        // When the first bit is set every sub-layer is listed, otherwise only the highest;
        // maxNumReorderPics keeps the largest value seen.
        int subLayer = data.readBit() ? 0 : maxSubLayersMinus1;
        int maxNumReorderPics = -1;
        for (; subLayer <= maxSubLayersMinus1; subLayer++) {
            data.readUnsignedExpGolomb();
            maxNumReorderPics = Math.max(data.readUnsignedExpGolomb(), maxNumReorderPics);
            data.readUnsignedExpGolomb();
        }
        // Six block-size and depth values that are read only to advance.
        data.readUnsignedExpGolomb();
        data.readUnsignedExpGolomb();
        data.readUnsignedExpGolomb();
        data.readUnsignedExpGolomb();
        data.readUnsignedExpGolomb();
        data.readUnsignedExpGolomb();
        // The second flag is read only when the first is set, because && short-circuits.
        if (data.readBit() && data.readBit()) {
            // skip the scaling list data
            for (int sizeId = 0; sizeId < 4; sizeId++) {
                // Size 3 has only matrices 0 and 3, hence the step of 3.
                for (int matrixId = 0; matrixId < 6; matrixId += sizeId == 3 ? 3 : 1) {
                    if (!data.readBit()) {
                        data.readUnsignedExpGolomb();
                    } else {
                        // Coefficient count is 1 << (2 * sizeId + 4) capped at 64: 16 for size 0
                        // and 64 for sizes 1 to 3.
                        int coefNum = Math.min(64, 1 << (sizeId << 1) + 4);
                        // Sizes 2 and 3 carry an extra DC value before the coefficients.
                        if (sizeId > 1) {
                            data.readSignedExpGolomb();
                        }
                        for (int i = 0; i < coefNum; i++) {
                            data.readSignedExpGolomb();
                        }
                    }
                }
            }
        }
        // Two flags are skipped; a set PCM flag is then followed by 8 bits, two values and one
        // flag.
        data.skipBits(2);
        if (data.readBit()) {
            data.skipBits(8);
            data.readUnsignedExpGolomb();
            data.readUnsignedExpGolomb();
            data.skipBit();
        }
        // Only deltaPocS0 and deltaPocS1 of the previous set are kept, because a predicted set is
        // derived from the one before it.
        int numShortTermRefPicSets = data.readUnsignedExpGolomb();
        int[] deltaPocS0 = new int[0];
        int[] deltaPocS1 = new int[0];
        int numNegativePics = -1;
        int numPositivePics = -1;
        for (int index = 0; index < numShortTermRefPicSets; index++) {
            // Set 0 never reads the prediction bit; the short-circuit keeps that bit out of the
            // stream position.
            if (index != 0 && data.readBit()) {
                // predicted from the previous short-term reference picture set
                int numDeltaPocs = numNegativePics + numPositivePics;
                // A sign bit of 1 makes the delta negative: sign 1 with coded 0 gives -1, sign 0
                // with coded 2 gives 3.
                int deltaRps = (1 - (data.readBit() ? 1 : 0) * 2) * (data.readUnsignedExpGolomb() + 1);
                int size = numDeltaPocs + 1;
                int[] previousDeltaPocS0 = deltaPocS0;
                boolean[] usedByCurrPic = new boolean[size];
                // Entry j is marked used when its first bit is set; otherwise a second bit
                // decides.
                for (int j = 0; j <= numDeltaPocs; j++) {
                    if (!data.readBit()) {
                        usedByCurrPic[j] = data.readBit();
                    } else {
                        usedByCurrPic[j] = true;
                    }
                }
                int[] negatives = new int[size];
                int[] positives = new int[size];
                int negativeCount = 0;
                // Negative list order: shifted S1 entries from last to first, then deltaRps
                // itself, then shifted S0 entries; only values below zero whose entry is marked
                // used are kept.
                for (int j = numPositivePics - 1; j >= 0; j--) {
                    int deltaPoc = deltaPocS1[j] + deltaRps;
                    if (deltaPoc < 0 && usedByCurrPic[numNegativePics + j]) {
                        negatives[negativeCount] = deltaPoc;
                        negativeCount++;
                    }
                }
                if (deltaRps < 0 && usedByCurrPic[numDeltaPocs]) {
                    negatives[negativeCount] = deltaRps;
                    negativeCount++;
                }
                for (int j = 0; j < numNegativePics; j++) {
                    int deltaPoc = previousDeltaPocS0[j] + deltaRps;
                    if (deltaPoc < 0 && usedByCurrPic[j]) {
                        negatives[negativeCount] = deltaPoc;
                        negativeCount++;
                    }
                }
                // Trimmed to the count actually filled, since the arrays were sized for the worst
                // case.
                deltaPocS0 = Arrays.copyOf(negatives, negativeCount);
                int positiveCount = 0;
                // Positive list mirrors the negative one: S0 reversed, deltaRps, then S1, keeping
                // values above zero.
                for (int j = numNegativePics - 1; j >= 0; j--) {
                    int deltaPoc = previousDeltaPocS0[j] + deltaRps;
                    if (deltaPoc > 0 && usedByCurrPic[j]) {
                        positives[positiveCount] = deltaPoc;
                        positiveCount++;
                    }
                }
                if (deltaRps > 0 && usedByCurrPic[numDeltaPocs]) {
                    positives[positiveCount] = deltaRps;
                    positiveCount++;
                }
                for (int j = 0; j < numPositivePics; j++) {
                    int deltaPoc = deltaPocS1[j] + deltaRps;
                    if (deltaPoc > 0 && usedByCurrPic[numNegativePics + j]) {
                        positives[positiveCount] = deltaPoc;
                        positiveCount++;
                    }
                }
                deltaPocS1 = Arrays.copyOf(positives, positiveCount);
                numPositivePics = positiveCount;
                numNegativePics = negativeCount;
            } else {
                // Explicit set: S0 values step further below zero and S1 values step further above
                // it; the skipped bit after each entry is its used flag.
                numNegativePics = data.readUnsignedExpGolomb();
                numPositivePics = data.readUnsignedExpGolomb();
                deltaPocS0 = new int[numNegativePics];
                for (int j = 0; j < numNegativePics; j++) {
                    // Coded values 0 then 1 give -1 then -3.
                    deltaPocS0[j] = (j > 0 ? deltaPocS0[j - 1] : 0) - (data.readUnsignedExpGolomb() + 1);
                    data.skipBit();
                }
                deltaPocS1 = new int[numPositivePics];
                for (int j = 0; j < numPositivePics; j++) {
                    int previous = j > 0 ? deltaPocS1[j - 1] : 0;
                    // Coded values 0 then 1 give 1 then 3.
                    deltaPocS1[j] = data.readUnsignedExpGolomb() + 1 + previous;
                    data.skipBit();
                }
            }
        }
        // Each long-term entry is an lsb of log2MaxPicOrderCntLsbMinus4 + 4 bits plus one flag,
        // e.g. 4 gives 9 bits per entry.
        if (data.readBit()) {
            int numLongTermRefPicsSps = data.readUnsignedExpGolomb();
            for (int i = 0; i < numLongTermRefPicsSps; i++) {
                data.skipBits(log2MaxPicOrderCntLsbMinus4 + 5);
            }
        }
        // Two flags are skipped before the VUI presence bit.
        data.skipBits(2);
        boolean vuiParametersPresent = data.readBit();
        float pixelWidthHeightRatio = 1.0F;
        int colorSpace = -1;
        int colorRange = -1;
        int colorTransfer = -1;
        // Only the VUI fields up to the field-sequence bit are read, because nothing after them is
        // needed.
        if (vuiParametersPresent) {
            if (data.readBit()) {
                int aspectRatioIdc = data.readBits(8);
                if (aspectRatioIdc == 255) {
                    int sarWidth = data.readBits(16);
                    int sarHeight = data.readBits(16);
                    if (sarWidth != 0 && sarHeight != 0) {
                        pixelWidthHeightRatio = (float) sarWidth / sarHeight;
                    }
                } else if (aspectRatioIdc < 17) {
                    pixelWidthHeightRatio = pixelAspectRatios[aspectRatioIdc];
                } else {
                    MessageUtil.logValue(aspectRatioIdc, "Unexpected aspect_ratio_idc value: ", "NalUnitUtil");
                }
            }
            if (data.readBit()) {
                data.skipBit();
            }
            if (data.readBit()) {
                data.skipBits(3);
                // A set full-range bit yields 1 and a clear one yields 2, as in the H.264 path.
                colorRange = data.readBit() ? 1 : 2;
                if (data.readBit()) {
                    int colourPrimaries = data.readBits(8);
                    int transferCharacteristics = data.readBits(8);
                    data.skipBits(8);
                    colorSpace = ColorInfoUtil.colorSpaceFromPrimaries(colourPrimaries);
                    colorTransfer = ColorInfoUtil.colorTransferFromCharacteristics(transferCharacteristics);
                }
            }
            if (data.readBit()) {
                data.readUnsignedExpGolomb();
                data.readUnsignedExpGolomb();
            }
            // The skipped bit is the neutral-chroma flag; the bit read next decides whether the
            // height doubles.
            data.skipBit();
            // field-coded streams carry half the frame height
            frameHeight = data.readBit() ? frameHeight * 2 : frameHeight;
        }
        return new HevcSpsData(generalProfileSpace, generalTierFlag, generalProfileIdc,
                generalProfileCompatibilityFlags, bitDepthLumaMinus8, bitDepthChromaMinus8, constraintBytes,
                generalLevelIdc, frameWidth, frameHeight, pixelWidthHeightRatio, maxNumReorderPics, colorSpace,
                colorRange, colorTransfer);
    }

    public static final float[][] xyzToLmsMatrix = {new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] lmsToXyzMatrix = {new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * Scales the three components produced by lStarToArgb.
     */
    public static final float[] whitePointD65 = {95.047f, 100.0f, 108.883f};
    public static final float[][] rgbToXyzMatrix = {new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};

    /**
     * Values below 1 and above 99 return fixed results without any computation. Otherwise L*
     * becomes a Y factor through the CIE cube-or-linear split, X and Z use the same factor, all
     * three are scaled by whitePointD65 and then passed to argbFromXyz. Example: L* 50 gives (66 /
     * 116)^3 ≈ 0.1842, times 100.0 ≈ 18.42 for Y.
     */
    public static int lStarToArgb(float lStar) {
        if (lStar < 1.0f) {
            return -16777216;
        }
        if (lStar > 99.0f) {
            return -1;
        }
        float linearChannels = (lStar + 16.0f) / 116.0f;
        float b = lStar > 8.0f ? linearChannels * linearChannels * linearChannels : lStar / 903.2963f;
        float t = linearChannels * linearChannels * linearChannels;
        boolean z = t > 0.008856452f;
        // f2 and g evaluate the same expression, so X and Z always get equal factors, which yields
        // a neutral colour.
        float f2 = z ? t : ((linearChannels * 116.0f) - 16.0f) / 903.2963f;
        float g = !z ? ((linearChannels * 116.0f) - 16.0f) / 903.2963f : t;
        float[] fArr = whitePointD65;
        return ColorUtil.argbFromXyz(f2 * fArr[0], b * fArr[1], g * fArr[2]);
    }

    // Relative luminance Y (0..100) for L* = 50.
    public static float yFromMidLstar() {
        // (66 / 116)^3 ≈ 0.1842, times 100 ≈ 18.42, the same Y that lStarToArgb derives for L* 50.
        return (float) Math.pow((50.0F + 16.0) / 116.0, 3.0) * 100.0F;
    }

    public static SharedInstance getSharedInstance() {
        return (SharedInstance) ((LazyValue) SharedInstance.lazyInstance).getValue();
    }

    /**
     * Indexed by aspect_ratio_idc 0 to 16 in both SPS parsers; index 0 maps to 1.0.
     */
    public static final float[] pixelAspectRatios = {1.0F, 1.0F, 1.0909091F, 0.90909094F, 1.4545455F, 1.2121212F, 2.1818182F, 1.8181819F, 2.909091F, 2.4242425F, 1.6363636F, 1.3636364F, 1.939394F, 1.6161616F, 1.3333334F, 1.5F, 2.0F};

    /**
     * Skips HRD parameters: a count of coded pictures buffers plus one, two 4-bit scale fields,
     * two values and a flag per buffer, then 20 bits of trailing length fields.
     */
    public static void skipHrdParameters(NalBitReader bitArray) {
        int cpbCount = bitArray.readUnsignedExpGolomb() + 1;
        bitArray.skipBits(8);
        for (int i = 0; i < cpbCount; i++) {
            bitArray.readUnsignedExpGolomb();
            bitArray.readUnsignedExpGolomb();
            bitArray.skipBit();
        }
        bitArray.skipBits(20);
    }

    /**
     * True only when the canonical target lies strictly inside the canonical plugin data dir and
     * is absent or a regular file. A failure canonicalizing the target returns false; a failure on
     * the base propagates as IOException.
     */
    public static boolean isSafeTargetFile(File f, String pkg) throws IOException {
        File baseResolved = getPluginDataDir(pkg).getCanonicalFile();
        File targetResolved;
        try {
            targetResolved = f.getCanonicalFile();
        } catch (Exception e) {
            return false;
        }
        // The trailing separator stops sibling prefixes from matching: a base of .../data/p does
        // not admit .../data/p2/x.
        return !targetResolved.getPath().equals(baseResolved.getPath())
                && StringPrefix.startsWith(targetResolved.getPath(), baseResolved.getPath() + File.separator, false)
                && (!targetResolved.exists() || FileUtil.isRegularFile(targetResolved));
    }

    public static File getPluginDataDir(String pkg) {
        // For pkg "a.b" this gives <dataDir>/Plugin/a.b/data/a.b.
        return new File(AppContextProvider.get().getDataDir(), TextJoin.concat("Plugin/", pkg, "/data/", pkg));
    }

    // Resolves a relative path inside the plugin's data dir; null for absolute paths or ones leaving it.
    public static File resolvePluginFile(String pkg, String path) throws IOException {
        // Rejects blank paths, a leading slash or backslash, any backslash, and drive-letter forms
        // like C:/x. The rest is resolved canonically, so "sub/../f" is accepted and "../f" or "."
        // yields null.
        File baseResolved = getPluginDataDir(pkg).getCanonicalFile();
        if (!StringSearch.isBlank(path) && !StringSearch.startsWithChar(path, '/')
                && !StringSearch.startsWithChar(path, '\\') && !StringSearch.containsChar(path, '\\')) {
            Pattern pattern = Pattern.compile("^[A-Za-z]:/.*");
            if (!pattern.matcher(path).matches()) {
                File resolved = new File(baseResolved, path).getCanonicalFile();
                if (!resolved.getPath().equals(baseResolved.getPath())) {
                    String resolvedPath = resolved.getPath();
                    if (StringPrefix.startsWith(resolvedPath, baseResolved.getPath() + File.separator, false)) {
                        return resolved;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Appends a window of about 60 characters around offset i2 of the input to the message.
     */
    public static final JsonFormatException createJsonInputException(String str, CharSequence input, int i2) {
        return createUnexpectedTokenException(i2, str + "\nJSON input: " + truncateForDisplay(input, i2));
    }

    public static final void throwUnexpectedSpecialFloat(JsonTokenReader reader, Number number) {
        JsonTokenReader.fail(reader, "Unexpected special floating-point value " + number + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification", 0, 2);
        throw null;
    }

    /**
     * A negative offset drops the offset prefix and keeps only the message.
     */
    public static final JsonFormatException createUnexpectedTokenException(int i2, String str) {
        if (i2 >= 0) {
            str = MessageUtil.joinWithValue(i2, "Unexpected JSON token at offset ", ": ", str);
        }
        return new JsonFormatException(str, 0);
    }

    public static final JsonFormatException createInvalidMapKeyException(TypeDescriptor keyDescriptor) {
        return new JsonFormatException("Value of type '" + keyDescriptor.serialName() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + keyDescriptor.getKind() + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
    }

    public static final JsonFormatException createSpecialFloatException(Number number, String str) {
        return new JsonFormatException("Unexpected special floating-point value " + number + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " + truncateForDisplay(str, -1));
    }

    /**
     * Inputs under 200 characters come back unchanged. Offset -1 keeps the last 60 characters
     * behind "....."; any other offset keeps 30 characters on each side, with "....." marking each
     * cut end. Example: length 300 and offset 100 give "....." + chars 70 to 129 + "....."; offset
     * 10 gives chars 0 to 39 + ".....".
     */
    public static final CharSequence truncateForDisplay(CharSequence input, int offset) {
        if (input.length() >= 200) {
            String str = "";
            if (offset == -1) {
                int cut = input.length() - 60;
                if (cut > 0) {
                    return ".....".concat(input.subSequence(cut, input.length()).toString());
                }
                return input;
            }
            int start = offset - 30;
            int end = offset + 30;
            if (start <= 0) {
                start = 0;
            }
            String prefix = start == 0 ? "" : ".....";
            if (end < input.length()) {
                str = ".....";
            }
            StringBuilder p = BuilderUtil.newBuilder(prefix);
            if (start < 0) {
                start = 0;
            }
            if (end > input.length()) {
                end = input.length();
            }
            return p.append(input.subSequence(start, end).toString()).append(str).toString();
        }
        return input;
    }

    /**
     * Returns null for empty input, a lone "+", a first character below '0' other than '+', any
     * non-digit, or a value above 4294967295. Character.digit also accepts non-ASCII decimal
     * digits.
     */
    public static final UIntValue parseUnsignedInt(String str) {
        CompatUtil.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int start;
        char firstChar = str.charAt(0);
        if (firstChar < '0') {
            start = 1;
            if (length == 1 || firstChar != '+') {
                return null;
            }
        } else {
            start = 0;
        }
        int limitBeforeMul = 119304647;
        int result = 0;
        while (start < length) {
            int digit = Character.digit((int) str.charAt(start), 10);
            if (digit < 0) {
                return null;
            }
            // Once result passes the first bound, the bound becomes 4294967295 / 10 = 429496729;
            // passing that, or passing the first bound a second time, returns null.
            if (Integer.compareUnsigned(result, limitBeforeMul) > 0) {
                if (limitBeforeMul != 119304647) {
                    return null;
                }
                limitBeforeMul = Integer.divideUnsigned(-1, 10);
                if (Integer.compareUnsigned(result, limitBeforeMul) > 0) {
                    return null;
                }
            }
            int multiplied = result * 10;
            int next = digit + multiplied;
            // Catches wraparound on the last digit: 429496729 * 10 + 6 wraps to 0, which is below
            // 4294967290, so "4294967296" gives null while "4294967295" passes.
            if (Integer.compareUnsigned(next, multiplied) < 0) {
                return null;
            }
            start++;
            result = next;
        }
        return new UIntValue(result);
    }

    /**
     * Same scheme as parseUnsignedInt for 64 bits: the bound switches to 18446744073709551615 /
     * 10, and a sum smaller than the product means the addition wrapped.
     */
    public static final ULongValue parseUnsignedLong(String str) {
        CompatUtil.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int start;
        char firstChar = str.charAt(0);
        if (firstChar < '0') {
            start = 1;
            if (length == 1 || firstChar != '+') {
                return null;
            }
        } else {
            start = 0;
        }
        long limitBeforeMul = 512409557603043100L;
        long result = 0;
        while (start < length) {
            int digit = Character.digit((int) str.charAt(start), 10);
            if (digit < 0) {
                return null;
            }
            if (Long.compareUnsigned(result, limitBeforeMul) > 0) {
                if (limitBeforeMul != 512409557603043100L) {
                    return null;
                }
                limitBeforeMul = Long.divideUnsigned(-1L, 10L);
                if (Long.compareUnsigned(result, limitBeforeMul) > 0) {
                    return null;
                }
            }
            long multiplied = result * 10;
            long next = (digit & 0xffffffffL) + multiplied;
            if (Long.compareUnsigned(next, multiplied) < 0) {
                return null;
            }
            start++;
            result = next;
        }
        return new ULongValue(result);
    }

    /**
     * Same text as createSpecialFloatException plus the offending key; output of 200 characters or
     * more is cut to its last 60.
     */
    public static final String specialFloatMessage(Number number, String str, String str2) {
        return "Unexpected special floating-point value " + number + " with key " + str + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " + truncateForDisplay(str2, -1);
    }

    /**
     * Returns false when the zip is missing or anything throws, including the SecurityException
     * for an entry that resolves outside destDir. Files written before a failure stay on disk. The
     * first pass over the ZipFile only sums the entries' declared sizes to give progress a total.
     */
    public static boolean unzipWithProgress(File zip, File destDir, ProgressCallback progress) {
        if (!zip.exists()) {
            return false;
        }
        try {
            String destDirPath = destDir.getCanonicalPath();
            destDir.mkdirs();
            ZipFile zipFile = new ZipFile(zip);
            long total = 0;
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    long size = total + e.getSize();
                    total = size;
                }
            } catch (Throwable th3) {
                ResourceCloser.closeFinally(zipFile, th3);
                throw th3;
            }
            zipFile.close();
            ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
            try {
                ZipEntry entry = zis.getNextEntry();
                long extracted = 0;
                long lastProgressTime = 0;
                while (entry != null) {
                    File entryFile = new File(destDir, entry.getName());
                    String destFilePath = entryFile.getCanonicalPath();
                    // Canonical paths are compared so that ".." segments and symlinks cannot place
                    // files outside destDir; an entry that resolves to destDir itself is allowed.
                    if (!destFilePath.equals(destDirPath)
                            && !StringPrefix.startsWith(destFilePath, destDirPath + File.separator, false)) {
                        throw new SecurityException("Zip entry is outside of the target dir: " + entry.getName());
                    } else if (entry.isDirectory()) {
                        entryFile.mkdirs();
                        zis.closeEntry();
                        entry = zis.getNextEntry();
                    } else {
                        // Parent directories are created because entries may arrive without their
                        // directory entries.
                        File parentDir = entryFile.getParentFile();
                        if (parentDir != null) {
                            parentDir.mkdirs();
                        }
                        FileOutputStream fos = new FileOutputStream(entryFile);
                        try {
                            byte[] buffer = new byte[65536];
                            int len = 0;
                            while (true) {
                                int read = zis.read(buffer);
                                len = read;
                                if (read == -1) {
                                    break;
                                }
                                fos.write(buffer, 0, len);
                                extracted += (long) len;
                                long now = System.currentTimeMillis();
                                // progress in per mille, at most every 100 ms and once at the end
                                if (total > 0 && (now - lastProgressTime >= 100 || extracted >= total)) {
                                    // Example: 500000 of 2000000 bytes gives 250; the value is
                                    // clamped to 0..1000. With a total of 0 or less, no progress
                                    // is reported.
                                    progress.invoke(ClickBinder.coerceIn((int) ((1000 * extracted) / total), 0, 1000));
                                    lastProgressTime = now;
                                }
                            }
                        } catch (Throwable th) {
                            ResourceCloser.closeFinally(fos, th);
                            throw th;
                        }
                        fos.close();
                        zis.closeEntry();
                        entry = zis.getNextEntry();
                    }
                }
            } catch (Throwable th2) {
                ResourceCloser.closeFinally(zis, th2);
                throw th2;
            }
            zis.close();
            return true;
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Resets the three carry-over flags kept by findStartCodeEnd.
     */
    public static void clearStartCodeState(boolean[] startCodeState) {
        startCodeState[0] = false;
        startCodeState[1] = false;
        startCodeState[2] = false;
    }

    public static final byte[] startCode = {0, 0, 0, 1};

    /**
     * With the compat path enabled, the resource context gets the given theme, or is used as is
     * when theme is null, and CompatUtil loads the drawable. A NoClassDefFoundError turns that
     * path off for all later calls. An IllegalStateException is rethrown when both contexts share
     * a package, otherwise ContextHelper loads the drawable. A missing resource or a disabled path
     * falls through to DrawableLoader.
     */
    public static Drawable loadDrawableCompat(Context context, Context resourceContext, int i, Resources.Theme theme) {
        Context contextThemeWrapper;
        try {
            if (resourceCompatEnabled) {
                if (theme != null) {
                    contextThemeWrapper = new ThemedContext(resourceContext);
                    ThemedContext themedContext = (ThemedContext) contextThemeWrapper;
                    themedContext.theme = theme;
                } else {
                    contextThemeWrapper = resourceContext;
                }
                return CompatUtil.getDrawable(contextThemeWrapper, i);
            }
        } catch (NoClassDefFoundError ignored) {
            resourceCompatEnabled = false;
        } catch (IllegalStateException e) {
            if (context.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return ContextHelper.getDrawable(resourceContext, i);
        } catch (Resources.NotFoundException ignored) {
        }
        // The fallback uses the resource context's own theme when none was passed.
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        Resources resources = resourceContext.getResources();
        ThreadLocal threadLocal = ResourcesHelper.typedValueCache;
        return DrawableLoader.load(resources, i, theme);
    }

    /**
     * Cleared for the whole process the first time the compat loader class is missing.
     */
    public static volatile boolean resourceCompatEnabled = true;

    /**
     * The future must already be done, otherwise IllegalStateException. Interrupts during get are
     * swallowed and retried, and the thread's interrupt flag is restored before returning or
     * rethrowing.
     */
    public static Object getFutureResult(ResultFuture future) throws ExecutionException {
        if (future.isDone()) {
            boolean wasInterrupted = false;
            while (true) {
                Object obj;
                try {
                    obj = future.get();
                } catch (InterruptedException e) {
                    wasInterrupted = true;
                    continue;
                } catch (Throwable th) {
                    if (wasInterrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }
                if (wasInterrupted) {
                    Thread.currentThread().interrupt();
                }
                return obj;
            }
        } else {
            throw new IllegalStateException(FormatUtil.lenientFormat("Future was expected to be done: %s", future));
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the file's bytes, or null if reading or
     * hashing throws.
     */
    public static String computeMd5(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            String sb2;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = fis.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    digest.update(buffer, 0, read);
                }
                byte[] digestBytes = digest.digest();
                StringBuilder sb = new StringBuilder(digestBytes.length * 2);
                for (int i = 0; i < digestBytes.length; i++) {
                    byte b = digestBytes[i];
                    // High nibble then low nibble, so byte 0xA5 becomes "a5"; masking with 255
                    // stops sign extension.
                    sb.append(Character.forDigit((b & 255) >>> 4, 16));
                    sb.append(Character.forDigit(b & 15, 16));
                }
                sb2 = sb.toString();
            } catch (Throwable th) {
                ResourceCloser.closeFinally(fis, th);
                throw th;
            }
            fis.close();
            return sb2;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the GBK encoding fails or its first byte is positive, and '-' when the
     * code falls outside every interval.
     */
    public static Character getPinyinInitial(char c2) {
        byte[] decoded;
        try {
            decoded = String.valueOf(c2).getBytes("GBK");
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
            return null;
        }
        if (!(decoded[0] < 128 && decoded[0] > 0)) {
            for (int i = 0; i < decoded.length; i++) {
                // Subtracting 160 from signed bytes wraps into area and position numbers: 0xB0
                // (-80) becomes 16 and 0xA1 (-95) becomes 1, giving 1601.
                decoded[i] = (byte) (decoded[i] - 160);
            }
            // GB2312 area/position code, looked up in the table of initial letters
            int chineseStandard = (decoded[0] * 100) + decoded[1];
            int i2 = 0;
            while (true) {
                if (i2 >= 23) {
                    return Character.valueOf('-');
                } else if (chineseStandard < initialBoundaries[i2] || chineseStandard >= initialBoundaries[i2 + 1]) {
                    i2++;
                } else {
                    return Character.valueOf(initialLetters[i2]);
                }
            }
        }
        return null;
    }

    /**
     * Parses one pssh box that must fill the whole buffer. It checks the size field against the
     * buffer length, then the type, then that the version is 0 or 1. It reads the 16-byte system
     * UUID, and for version 1 the key IDs, then requires the data length to match the remaining
     * bytes exactly. Any mismatch returns null after a warning.
     */
    public static PsshData parsePsshAtom(byte[] bArr) {
        ByteReader reader = new ByteReader(bArr);
        // 32 bytes is the smallest possible box: size, type, version/flags, 16-byte UUID and data
        // length.
        if (reader.limit < 32) {
            return null;
        }
        reader.setPosition(0);
        int bufferSize = reader.bytesLeft();
        int atomSize = reader.readInt();
        if (atomSize != bufferSize) {
            LogUtil.warn("PsshAtomUtil", "Advertised atom size (" + atomSize + ") does not match buffer size: " + bufferSize);
            return null;
        }
        int atomType = reader.readInt();
        // "pssh"
        if (atomType != 1886614376) {
            MessageUtil.logValue(atomType, "Atom type is not pssh: ", "PsshAtomUtil");
            return null;
        }
        int version = AtomUtil.parseFullAtomVersion(reader.readInt());
        if (version > 1) {
            MessageUtil.logValue(version, "Unsupported pssh version: ", "PsshAtomUtil");
            return null;
        }
        UUID uuid = new UUID(reader.readLong(), reader.readLong());
        if (version == 1) {
            // Key IDs are read so the position reaches the data-size field; they are not returned.
            int keyIdCount = reader.readUnsignedIntToInt();
            UUID[] keyIds = new UUID[keyIdCount];
            for (int i = 0; i < keyIdCount; i++) {
                keyIds[i] = new UUID(reader.readLong(), reader.readLong());
            }
        }
        int dataSize = reader.readUnsignedIntToInt();
        int bytesLeft = reader.bytesLeft();
        if (dataSize != bytesLeft) {
            LogUtil.warn("PsshAtomUtil", "Atom data size (" + dataSize + ") does not match the bytes left: " + bytesLeft);
            return null;
        }
        byte[] bArr2 = new byte[dataSize];
        reader.readBytes(bArr2, 0, dataSize);
        return new PsshData(uuid, version, bArr2);
    }

    /**
     * Scratch buffer of escape offsets for removeEmulationPrevention; shared by all callers, so it
     * is touched only while holding lock, and it doubles when full.
     */
    public static int[] escapePositions = new int[10];

    /**
     * Returns null if a put fails, for example when d is NaN or infinite, which org.json rejects.
     */
    public static JSONObject buildAdInfoJson(String str, String str2, int i, String str3, String str4, double d, String str5, boolean z) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("_ad_platform", str);
            jSONObject.put("_mediation_platform", str2);
            jSONObject.put("_ad_appid", str3);
            jSONObject.put("_ad_id", str4);
            jSONObject.put("_ad_type", i);
            jSONObject.put("_ad_ecpm", d);
            jSONObject.put("_currency_type", str5);
            jSONObject.put("_is_rendered", z);
            return jSONObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns null if a put fails, for example on a NaN or infinite pay amount.
     */
    public static JSONObject buildOrderJson(String str, double d, String str2, String str3, String str4, String str5, int i, int i2, String str6) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("_order_id", str);
            jSONObject.put("_pay_amount", d);
            jSONObject.put("_currency_type", str2);
            jSONObject.put("_pay_type", str3);
            jSONObject.put("_product_id", str4);
            jSONObject.put("_product_name", str5);
            jSONObject.put("_product_num", i);
            jSONObject.put("_pay_status", i2);
            jSONObject.put("_fail_reason", str6);
            return jSONObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * With an unbounded queue the pool never grows past its one core thread, so tasks run one at a
     * time. That thread exits after 1 second idle and tasks refused by the pool are dropped
     * silently.
     */
    public static Executor getExecutor() {
        if (executor == null) {
            synchronized (CommonUtils.class) {
                if (executor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 5, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new PoolThreadFactory(2), new ThreadPoolExecutor.DiscardPolicy());
                    threadPoolExecutor.allowCoreThreadTimeOut(true);
                    executor = threadPoolExecutor;
                }
            }
        }
        return executor;
    }

    /**
     * Copies every key of the second object into the first, overwriting equal keys; a null source
     * does nothing and put errors are reported, not thrown.
     */
    public static void mergeJson(JSONObject jSONObject, JSONObject jSONObject2) {
        try {
            if (isNotNull(jSONObject2)) {
                Iterator<String> itKeys = jSONObject2.keys();
                while (itKeys.hasNext()) {
                    String next = itKeys.next();
                    jSONObject.put(next, jSONObject2.get(next));
                }
            }
        } catch (JSONException e) {
            ErrorLog.instance.logger().report(e);
        }
    }

    // Strips emulation prevention bytes (0x000003 -> 0x0000) in place and returns the new length.
    public static int removeEmulationPrevention(byte[] data, int limit) {
        int newLimit;
        // Holds lock because escapePositions is shared static scratch space.
        synchronized (lock) {
            int i = 0;
            int count = 0;
            while (i < limit) {
                // Only fully contained 00 00 03 triples count; scanning stops two bytes before
                // limit.
                while (i < limit - 2 && (data[i] != 0 || data[i + 1] != 0 || data[i + 2] != 3)) {
                    i++;
                }
                if (i >= limit - 2) {
                    i = limit;
                }
                if (i < limit) {
                    int[] iArr = escapePositions;
                    if (iArr.length <= count) {
                        escapePositions = Arrays.copyOf(iArr, iArr.length * 2);
                    }
                    escapePositions[count] = i;
                    // Jumping past the 03 means the zeros of one escape cannot start another
                    // match.
                    i += 3;
                    count++;
                }
            }
            // Example: 00 00 03 01 with limit 4 records one escape at 0, writes 00 00, then moves
            // 01 to index 2, giving 00 00 01 and length 3.
            newLimit = limit - count;
            int readOffset = 0;
            int writeOffset = 0;
            for (int j = 0; j < count; j++) {
                int copyLength = escapePositions[j] - readOffset;
                System.arraycopy(data, readOffset, data, writeOffset, copyLength);
                int writeOffset2 = writeOffset + copyLength;
                data[writeOffset2] = 0;
                writeOffset = writeOffset2 + 2;
                data[writeOffset2 + 1] = 0;
                readOffset += copyLength + 3;
            }
            System.arraycopy(data, readOffset, data, writeOffset, newLimit - writeOffset);
        }
        return newLimit;
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Guards escapePositions in removeEmulationPrevention.
     */
    public static final Object lock = new Object();

    /**
     * Throws IllegalArgumentException naming the component and the attribute's resource name when
     * the theme has no value; otherwise returns the resolved raw data.
     */
    public static int getRequiredThemeValue(Context context, int attributeResId, String componentName) {
        TypedValue typedValue = resolveThemeAttribute(context, attributeResId);
        if (typedValue == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, context.getResources().getResourceName(attributeResId)));
        }
        return typedValue.data;
    }

    /**
     * References are followed, so an attribute pointing at another resource yields the final
     * value; null means the theme lacks it.
     */
    public static TypedValue resolveThemeAttribute(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(i, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Null sorts before any value, and the same reference, including two nulls, compares equal
     * without calling compareTo.
     */
    public static int compareNullable(Comparable first, Comparable second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    /**
     * Twenty-four ascending bounds forming 23 intervals, one per entry of initialLetters.
     */
    public static final int[] initialBoundaries = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};

    public static final char[] initialLetters = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * Linearizes an 8-bit channel and scales it to 0..100: 255 gives 100, and 10 (about 0.039,
     * under the 0.04045 cut) uses the linear branch, giving about 0.30.
     */
    public static float channelToLuminance(int y) {
        float t = y / 255.0f;
        return (t <= 0.04045f ? t / 12.92f : (float) Math.pow((t + 0.055f) / 1.055f, 2.4000001f)) * 100.0f;
    }

    /**
     * With no extra arguments, first is returned as is.
     */
    public static int max(int first, int... others) {
        for (int value : others) {
            first = Math.max(first, value);
        }
        return first;
    }

    /**
     * Accepts "HTTP/1.0", "HTTP/1.1" or "ICY" followed by a space and a three-digit code,
     * optionally a space and a message. "HTTP/1.1 200 OK" gives HTTP_1_1, 200 and "OK"; "ICY 200
     * OK" keeps the HTTP_1_0 default. Every rejection raises ProtocolException, rethrown
     * unchecked.
     */
    public static HttpStatusLine parseStatusLine(String statusLine) {
        try {
            HttpProtocol protocol = HttpProtocol.HTTP_1_0;
            int codeStart;
            if (StringPrefix.startsWith(statusLine, "HTTP/1.", false)) {
                codeStart = 9;
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                    throw new ProtocolException(Intrinsics.s0(statusLine, "Unexpected status line: "));
                }
                int httpMinorVersion = statusLine.charAt(7) - 48;
                if (httpMinorVersion != 0) {
                    if (httpMinorVersion != 1) {
                        throw new ProtocolException(Intrinsics.s0(statusLine, "Unexpected status line: "));
                    }
                    protocol = HttpProtocol.HTTP_1_1;
                }
            } else {
                if (!StringPrefix.startsWith(statusLine, "ICY ", false)) {
                    throw new ProtocolException(Intrinsics.s0(statusLine, "Unexpected status line: "));
                }
                codeStart = 4;
            }
            int codeEnd = codeStart + 3;
            if (statusLine.length() < codeEnd) {
                throw new ProtocolException(Intrinsics.s0(statusLine, "Unexpected status line: "));
            }
            int code;
            try {
                code = Integer.parseInt(statusLine.substring(codeStart, codeEnd));
            } catch (NumberFormatException e) {
                throw new ProtocolException(Intrinsics.s0(statusLine, "Unexpected status line: "));
            }
            String message;
            if (statusLine.length() > codeEnd) {
                if (statusLine.charAt(codeEnd) != ' ') {
                    throw new ProtocolException(Intrinsics.s0(statusLine, "Unexpected status line: "));
                }
                // codeStart + 4 skips the code and the space that must follow it.
                message = statusLine.substring(codeStart + 4);
            } else {
                message = "";
            }
            return new HttpStatusLine(protocol, message, code, 12);
        } catch (ProtocolException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the index of the first byte of the next 00 00 01 in [offset, limit), or limit if
     * none. prefixFlags carries whether the previous buffer ended in 00 00 01, 00 00 or 00, so a
     * code split across calls is found and reported at a negative position relative to offset.
     * Example: a buffer that ended in 00 00 followed by one starting 01 returns offset - 2.
     */
    public static int findStartCodeEnd(byte[] data, int offset, int limit, boolean[] prefixFlags) {
        boolean z = true;
        int remaining = limit - offset;
        Checks.checkArgument(remaining >= 0);
        if (remaining == 0) {
            return limit;
        }
        if (prefixFlags[0]) {
            clearStartCodeState(prefixFlags);
            return offset - 3;
        }
        if (remaining > 1 && prefixFlags[1] && data[offset] == 1) {
            clearStartCodeState(prefixFlags);
            return offset - 2;
        }
        if (remaining > 2 && prefixFlags[2] && data[offset] == 0 && data[offset + 1] == 1) {
            clearStartCodeState(prefixFlags);
            return offset - 1;
        }
        int lastIndex = limit - 1;
        // Checks every third byte: a byte other than 0 or 1 cannot be part of a start code. On a 0
        // or 1 the index backs up so that the next step looks one byte further on.
        for (int i = offset + 2; i < lastIndex; i += 3) {
            byte b = data[i];
            if ((b & 254) == 0) {
                if (data[i - 2] == 0 && data[i - 1] == 0 && b == 1) {
                    clearStartCodeState(prefixFlags);
                    return i - 2;
                }
                i -= 2;
            }
        }
        // Records the buffer's tail for the next call; short buffers merge their bytes with the
        // old flags, e.g. a one-byte 01 after a 00 00 ending sets flag 0.
        prefixFlags[0] = remaining > 2 ? data[limit - 3] == 0 && data[limit - 2] == 0 && data[lastIndex] == 1 : remaining == 2 ? prefixFlags[2] && data[limit - 2] == 0 && data[lastIndex] == 1 : prefixFlags[1] && data[lastIndex] == 1;
        prefixFlags[1] = remaining > 1 ? data[limit - 2] == 0 && data[lastIndex] == 0 : prefixFlags[2] && data[lastIndex] == 0;
        prefixFlags[2] = data[lastIndex] == 0 ? z : false;
        return limit;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site, RuntimeException inside a throw expression, and the cast
        // is unchecked under erasure, so the checked exception leaves unchanged. The return type
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
