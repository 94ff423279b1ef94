package welsarel;

/**
 * One stack frame of a crash report: program counter, symbol, optional file, offset and
 * importance.
 */
public final class FrameRecord {
    public final int importance;
    public final long pc;
    public final long offset;
    public final String symbol;
    public final String file;

    public FrameRecord(int importance, long pc, long offset, String symbol, String file) {
        this.importance = importance;
        this.pc = pc;
        this.offset = offset;
        this.symbol = symbol;
        this.file = file;
    }

    @Override
    public String toString() {
        return "Frame{pc=" + pc + ", symbol=" + symbol + ", file=" + file + ", offset=" + offset
                + ", importance=" + importance + "}";
    }
}
