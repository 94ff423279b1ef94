package welsarel;

import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * One node of a timed-text document: an element (tag, times, styles, region, image) or, with a null
 * tag, a run of text. Times are in microseconds; -1 leaves a time open. An empty region id means the
 * region of the enclosing node.
 */
public final class TimedTextNode {
    public final String tag;
    public final String text;
    public final boolean isTextNode;
    public final long startTimeUs;
    public final long endTimeUs;
    public final String[] styleIds;
    public final String regionId;
    public final String imageId;
    public final List<TimedTextNode> children = new ArrayList<>();
    /** Per region: where this node's text starts and ends in the region's cue text (last collect). */
    private final HashMap<String, Integer> startsByRegion = new HashMap<>();
    private final HashMap<String, Integer> endsByRegion = new HashMap<>();

    public TimedTextNode(String tag, String text, long startTimeUs, long endTimeUs, String[] styleIds,
                         String regionId, String imageId) {
        this.tag = tag;
        this.text = text;
        this.isTextNode = tag == null;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.styleIds = styleIds;
        this.regionId = regionId == null ? "" : regionId;
        this.imageId = imageId;
    }

    public void addChild(TimedTextNode child) {
        children.add(child);
    }

    public boolean isActive(long timeUs) {
        return (startTimeUs == -1 || startTimeUs <= timeUs) && (endTimeUs == -1 || timeUs < endTimeUs);
    }

    /** Adds the start and end times of this node and, when includeSelfOnly is false, of its subtree. */
    public void collectEventTimes(TreeSet<Long> out, boolean includeSelfOnly) {
        if (startTimeUs != -1) {
            out.add(startTimeUs);
        }
        if (endTimeUs != -1) {
            out.add(endTimeUs);
        }
        if (!includeSelfOnly) {
            for (TimedTextNode child : children) {
                child.collectEventTimes(out, false);
            }
        }
    }

    /** Adds (region id, image id) for every active image division at timeUs. */
    public void collectImageCues(long timeUs, String inheritedRegion, List<Pair<String, String>> out) {
        String region = regionId.isEmpty() ? inheritedRegion : regionId;
        if (isActive(timeUs) && "div".equals(tag) && imageId != null) {
            out.add(new Pair<>(region, imageId));
            return;
        }
        for (TimedTextNode child : children) {
            child.collectImageCues(timeUs, region, out);
        }
    }

    /** Appends the text active at timeUs to the cue of its region; paragraphs end with a line break. */
    public void collectTextCues(long timeUs, boolean inParagraph, String inheritedRegion, Map<String, CueBuilder> out) {
        startsByRegion.clear();
        endsByRegion.clear();
        if ("metadata".equals(tag)) {
            return;
        }
        String region = regionId.isEmpty() ? inheritedRegion : regionId;
        if (isTextNode && inParagraph) {
            regionText(region, out).append(text);
        } else if ("br".equals(tag) && inParagraph) {
            regionText(region, out).append('\n');
        } else if (isActive(timeUs)) {
            for (Map.Entry<String, CueBuilder> entry : out.entrySet()) {
                startsByRegion.put(entry.getKey(), entry.getValue().text.length());
            }
            boolean paragraph = "p".equals(tag);
            for (TimedTextNode child : children) {
                child.collectTextCues(timeUs, inParagraph || paragraph, region, out);
            }
            if (paragraph) {
                SpannableStringBuilder builder = regionText(region, out);
                if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                    builder.append('\n');
                }
            }
            for (Map.Entry<String, CueBuilder> entry : out.entrySet()) {
                endsByRegion.put(entry.getKey(), entry.getValue().text.length());
            }
        }
    }

    /**
     * Sets this subtree's styles on the text it wrote in the last collectTextCues: each style id
     * names a CharacterStyle in styles.
     */
    public void applyRegionStyles(long timeUs, Map<String, ?> styles, Map<String, SubtitleRegion> regions,
                                  String inheritedRegion, Map<String, CueBuilder> out) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = regionId.isEmpty() ? inheritedRegion : regionId;
        for (Map.Entry<String, Integer> entry : endsByRegion.entrySet()) {
            Integer start = startsByRegion.get(entry.getKey());
            int from = start == null ? 0 : start;
            int to = entry.getValue();
            if (from != to && styleIds != null) {
                SpannableStringBuilder builder = (SpannableStringBuilder) out.get(entry.getKey()).text;
                for (String id : styleIds) {
                    Object style = styles.get(id);
                    if (style instanceof CharacterStyle) {
                        builder.setSpan(CharacterStyle.wrap((CharacterStyle) style), from, to, 33);
                    }
                }
            }
        }
        for (TimedTextNode child : children) {
            child.applyRegionStyles(timeUs, styles, regions, region, out);
        }
    }

    private static SpannableStringBuilder regionText(String region, Map<String, CueBuilder> out) {
        CueBuilder cue = out.get(region);
        if (cue == null) {
            cue = new CueBuilder();
            cue.text = new SpannableStringBuilder();
            out.put(region, cue);
        }
        return (SpannableStringBuilder) cue.text;
    }
}
