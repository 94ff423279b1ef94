package welsarel;

import android.graphics.PointF;
import android.util.JsonToken;
import android.util.Log;

/**
 * Log lines under a caller's tag: info for ordinary progress, log for debug detail; and the
 * animation parser of points.
 */
public final class PlainLogger {
    /**
     * A point times the scale: [x, y] (further numbers skipped), {"x": .., "y": ..}, or, inside an
     * array already opened, its two numbers (the rest of that array skipped).
     */
    public static final KeyframeValueParser<PointF> pointParser = (reader, scale) -> {
        JsonToken token = reader.peek();
        float x = 0f;
        float y = 0f;
        if (token == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
        } else if (token == JsonToken.BEGIN_OBJECT) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("x")) {
                    x = reader.nextFloatValue();
                } else if (name.equals("y")) {
                    y = reader.nextFloatValue();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if (token == JsonToken.NUMBER) {
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
        } else {
            throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
        }
        return new PointF(x * scale, y * scale);
    };

    private PlainLogger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
