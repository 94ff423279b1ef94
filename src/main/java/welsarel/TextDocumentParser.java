/*
 * Parses a JSON object of short keys into a TextDocument. evaluate walks the object once, matches
 * each name against NAMES and stores the value in a local. After the object ends it builds the
 * document from those locals. Unknown keys are skipped with their values, and fields whose keys
 * never appear keep the defaults set before the loop.
 */
package welsarel;

import android.graphics.PointF;

public final class TextDocumentParser implements ValueEvaluator {
    public static final TextDocumentParser INSTANCE;
    public static final KeyList NAMES;

    @Override
    public final Object evaluate(JsonStreamReader reader, float scale) {
        // 3 is the fallback justification when "j" is absent or out of range; startFromCursor
        // likewise defaults to true and both colours default to 0.
        int justification = 3;
        reader.beginObject();
        float fontSize = 0.0F;
        String text = null;
        String fontFamily = null;
        float letterSpacing = 0.0F;
        float lineHeight = 0.0F;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0.0F;
        boolean startFromCursor = true;
        PointF boxPosition = null;
        PointF boxSize = null;
        int tracking = 0;

        while(reader.hasNext()) {
            // The case numbers are positions in NAMES, so reordering that list changes which field
            // each key fills.
            switch(reader.selectName(NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontFamily = reader.nextString();
                    break;
                case 2:
                    fontSize = (float)reader.nextDouble();
                    break;
                case 3:
                    int justifyIndex = reader.nextInt();
                    // Only indices 0 to 2 are looked up in the code table; a value such as 5 or -1
                    // falls back to 3.
                    justification = (justifyIndex > 2 || justifyIndex < 0) ? 3 : ExceptionFormatter.codeValues(3)[justifyIndex];
                    break;
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float)reader.nextDouble();
                    break;
                case 6:
                    letterSpacing = (float)reader.nextDouble();
                    break;
                case 7:
                    fillColor = IntParser.readColor(reader);
                    break;
                case 8:
                    strokeColor = IntParser.readColor(reader);
                    break;
                case 9:
                    strokeWidth = (float)reader.nextDouble();
                    break;
                case 10:
                    startFromCursor = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    // Each point reads exactly two numbers and multiplies both by scale, so [10,
                    // 20] with scale 2 becomes (20, 40).
                    boxPosition = new PointF((float)reader.nextDouble() * scale, (float)reader.nextDouble() * scale);
                    reader.endArray();
                    break;
                case 12:
                    reader.beginArray();
                    boxSize = new PointF((float)reader.nextDouble() * scale, (float)reader.nextDouble() * scale);
                    reader.endArray();
                    break;
                default:
                    // An unknown key has both its name and its value consumed, so the reader stays
                    // aligned on the next key.
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // Closes the object opened at the start and must come after the loop.
        reader.endObject();
        TextDocument textDocument = new TextDocument();
        textDocument.text = text;
        textDocument.fontFamily = fontFamily;
        textDocument.fontSize = fontSize;
        textDocument.justification = justification;
        textDocument.tracking = tracking;
        textDocument.lineHeight = lineHeight;
        textDocument.letterSpacing = letterSpacing;
        textDocument.fillColor = fillColor;
        textDocument.strokeColor = strokeColor;
        textDocument.strokeWidth = strokeWidth;
        textDocument.startFromCursor = startFromCursor;
        textDocument.boxPosition = boxPosition;
        textDocument.boxSize = boxSize;
        return textDocument;
    }

    static {
        TextDocumentParser textDocumentParser = new TextDocumentParser();
        INSTANCE = textDocumentParser;
        // Keys in list order: text, font family, size, justification, tracking, line height,
        // letter spacing, fill colour, stroke colour, stroke width, the "of" flag, box position
        // and box size.
        NAMES = KeyList.of(new String[]{"t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz"});
    }
}
