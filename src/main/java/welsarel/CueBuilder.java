package welsarel;

/**
 * Collects one region's subtitle text and placement, then makes the cue. Unset numbers are
 * Integer.MIN_VALUE and -Float.MAX_VALUE.
 */
public final class CueBuilder {
    public CharSequence text;
    public float line = -Float.MAX_VALUE;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -Float.MAX_VALUE;
    public float size = -Float.MAX_VALUE;
    public int textSizeType = Integer.MIN_VALUE;
    public float textSize = -Float.MAX_VALUE;
    public int verticalType = Integer.MIN_VALUE;

    public SubtitleCue build() {
        return new SubtitleCue(text, null, null, null, line, lineType, lineAnchor, position, Integer.MIN_VALUE,
                textSizeType, textSize, size, -Float.MAX_VALUE, false, -16777216, verticalType, 0.0f);
    }
}
