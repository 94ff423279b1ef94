/*
 * Reads a position-like animated value from a JSON token stream. parseAnimatableValue walks an
 * object: its "k" entry becomes a keyframed path through parseKeyframes, and its "x" and "y"
 * entries become separate float animations. A "k" result wins over x and y whenever one was read.
 * parseKeyframes accepts either an array of keyframes or one static point, both scaled by the
 * screen density.
 */
package welsarel;

import java.util.ArrayList;

public abstract class AnimatableValueParser {
    public static final OptionList PROPERTY_NAMES = OptionList.of("k", "x", "y");

    public static KeyframedPathValue parseKeyframes(JsonTokenReader reader, AnimationValues composition) {
        ArrayList keyframes = new ArrayList<>();

        // 1: the value is an array of keyframes
        if (reader.peek() == 1) {
            reader.beginArray();
            while (reader.hasNext()) {
                // 3: the keyframe is an object
                boolean isObject = reader.peek() == 3;
                ValueKeyframe keyframe = KeyframeReader.parse(reader, composition, ScreenUtils.dpScale(), PointParser.INSTANCE, isObject, false);
                keyframes.add(new PathFrame(composition, keyframe));
            }
            reader.endArray();

            // This runs only for the array form, after every frame has been collected; the single
            // static value gets no end-frame pass.
            KeyframeListUtils.setEndFrames(keyframes);
        } else {
            // a single static value
            keyframes.add(new ValueKeyframe(IntParser.readPoint(reader, ScreenUtils.dpScale())));
        }

        return new KeyframedPathValue(keyframes);
    }

    public static PointValue parseAnimatableValue(JsonTokenReader reader, AnimationValues composition) {
        KeyframedPathValue pathAnimation = null;
        AnimatableFloatValue xAnimation = null;
        AnimatableFloatValue yAnimation = null;

        boolean hasExpression = false;

        reader.beginObject();
        // 4: end of the object
        while (reader.peek() != 4) {
            switch (reader.selectName(PROPERTY_NAMES)) {
                case 0:
                    pathAnimation = parseKeyframes(reader, composition);
                    break;
                case 1:
                    // 6: a string value, used for expressions
                    if (reader.peek() == 6) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        xAnimation = ErrorReporter.buildOptionalPaths(reader, composition, true);
                    }
                    break;
                case 2:
                    if (reader.peek() == 6) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        yAnimation = ErrorReporter.buildOptionalPaths(reader, composition, true);
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // The warning is added once, however many expression strings were skipped.
        if (hasExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }

        if (pathAnimation != null) {
            return pathAnimation;
        }
        // If neither x nor y was read, both arguments here are null.
        return new AnimatableSplitDimensionPathValue(xAnimation, yAnimation);
    }
}
