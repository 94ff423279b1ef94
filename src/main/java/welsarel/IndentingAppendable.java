/*
 * Writes to the wrapped Appendable with two spaces at the start of each line. A flag remembers
 * whether the last character written was a newline, and the next write emits the indent first.
 */
package welsarel;

import java.io.IOException;

/**
 * Wraps a {@link Appendable} with a new line indenter.
 */
public final class IndentingAppendable implements Appendable {
    public final Appendable delegate;
    public boolean atLineStart = true;

    public IndentingAppendable(Appendable delegate) {
        this.delegate = delegate;
    }

    @Override public final Appendable append(CharSequence charSequence) throws IOException {
        // Null is written as empty text, not as the string "null".
        if (charSequence == null) charSequence = "";
        return append(charSequence, 0, charSequence.length());
    }

    @Override public final Appendable append(CharSequence charSequence, int start, int end)
            throws IOException {
        if (charSequence == null) charSequence = "";

        if (atLineStart) {
            atLineStart = false;
            delegate.append("  ");
        }

        // Only the last character of the range sets the flag, so a newline inside the range does
        // not indent the line after it. For "a\nb", the b gets no indent, while "a\n" sets the
        // flag. An empty range clears the flag.
        atLineStart = end > start && charSequence.charAt(end - 1) == '\n';
        delegate.append(charSequence, start, end);
        return this;
    }

    @Override public final Appendable append(char c) throws IOException {
        if (atLineStart) {
            atLineStart = false;
            delegate.append("  ");
        }

        atLineStart = c == '\n';
        delegate.append(c);
        return this;
    }
}
