/*
 * TextWriter that writes bytes, shorts, ints and longs as unsigned decimals. They are quoted when
 * unsigned is true and written raw otherwise.
 */
package welsarel;

import com.facebook.appevents.JsonOutput;

public final class UnsignedWriter extends TextWriter {
    public final boolean unsigned;

    public UnsignedWriter(JsonOutput output, boolean z) {
        super(output);
        this.unsigned = z;
    }

    @Override // welsarel.TextWriter
    public final void writeUnsignedByte(byte b) {
        // Masking with 255 turns byte -1 into 255 instead of -1.
        if (this.unsigned) {
            writeQuoted(String.valueOf(b & 255));
        } else {
            writeRaw(String.valueOf(b & 255));
        }
    }

    @Override // welsarel.TextWriter
    public final void writeUnsignedInt(int i) {
        boolean z = this.unsigned;
        // Int -1 becomes "4294967295".
        String unsignedString = Integer.toUnsignedString(i);
        if (z) {
            writeQuoted(unsignedString);
        } else {
            writeRaw(unsignedString);
        }
    }

    @Override // welsarel.TextWriter
    public final void writeUnsignedLong(long j) {
        boolean z = this.unsigned;
        // Long -1 becomes "18446744073709551615".
        String unsignedString = Long.toUnsignedString(j);
        if (z) {
            writeQuoted(unsignedString);
        } else {
            writeRaw(unsignedString);
        }
    }

    @Override // welsarel.TextWriter
    public final void writeUnsignedShort(short s) {
        if (this.unsigned) {
            // Masking with 65535 turns short -1 into 65535.
            writeQuoted(String.valueOf(s & 65535));
        } else {
            writeRaw(String.valueOf(s & 65535));
        }
    }
}
