/*
 * Declares StubHolder, an abstract StubProvider subclass, together with 120 empty public static
 * nested subclasses named StubP00 through StubP119. The nested classes add no fields or methods,
 * so each is a concrete class that only takes on StubProvider's behaviour and differs from the
 * others by name alone. Numbers below ten are zero-padded to two digits, which keeps the names
 * unlike ProxyStubs' P0 to P9 even though both sets cover the same range.
 */
package welsarel;

/**
 * Abstract and without a declared constructor, so only the concrete nested subclasses can be
 * instantiated, each through the implicit no-argument constructor.
 */
public abstract class StubHolder extends StubProvider {

    /**
     * Highest number in the range, and the classes are declared in descending order. A new one
     * added after StubP119 would be StubP120, kept public and static so it needs no enclosing
     * instance.
     */
    public static class StubP119 extends StubHolder {
    }

    public static class StubP118 extends StubHolder {
    }

    public static class StubP117 extends StubHolder {
    }

    public static class StubP116 extends StubHolder {
    }

    public static class StubP115 extends StubHolder {
    }

    public static class StubP114 extends StubHolder {
    }

    public static class StubP113 extends StubHolder {
    }

    public static class StubP112 extends StubHolder {
    }

    public static class StubP111 extends StubHolder {
    }

    public static class StubP110 extends StubHolder {
    }

    public static class StubP109 extends StubHolder {
    }

    public static class StubP108 extends StubHolder {
    }

    public static class StubP107 extends StubHolder {
    }

    public static class StubP106 extends StubHolder {
    }

    public static class StubP105 extends StubHolder {
    }

    public static class StubP104 extends StubHolder {
    }

    public static class StubP103 extends StubHolder {
    }

    public static class StubP102 extends StubHolder {
    }

    public static class StubP101 extends StubHolder {
    }

    public static class StubP100 extends StubHolder {
    }

    public static class StubP99 extends StubHolder {
    }

    public static class StubP98 extends StubHolder {
    }

    public static class StubP97 extends StubHolder {
    }

    public static class StubP96 extends StubHolder {
    }

    public static class StubP95 extends StubHolder {
    }

    public static class StubP94 extends StubHolder {
    }

    public static class StubP93 extends StubHolder {
    }

    public static class StubP92 extends StubHolder {
    }

    public static class StubP91 extends StubHolder {
    }

    public static class StubP90 extends StubHolder {
    }

    public static class StubP89 extends StubHolder {
    }

    public static class StubP88 extends StubHolder {
    }

    public static class StubP87 extends StubHolder {
    }

    public static class StubP86 extends StubHolder {
    }

    public static class StubP85 extends StubHolder {
    }

    public static class StubP84 extends StubHolder {
    }

    public static class StubP83 extends StubHolder {
    }

    public static class StubP82 extends StubHolder {
    }

    public static class StubP81 extends StubHolder {
    }

    public static class StubP80 extends StubHolder {
    }

    public static class StubP79 extends StubHolder {
    }

    public static class StubP78 extends StubHolder {
    }

    public static class StubP77 extends StubHolder {
    }

    public static class StubP76 extends StubHolder {
    }

    public static class StubP75 extends StubHolder {
    }

    public static class StubP74 extends StubHolder {
    }

    public static class StubP73 extends StubHolder {
    }

    public static class StubP72 extends StubHolder {
    }

    public static class StubP71 extends StubHolder {
    }

    public static class StubP70 extends StubHolder {
    }

    public static class StubP69 extends StubHolder {
    }

    public static class StubP68 extends StubHolder {
    }

    public static class StubP67 extends StubHolder {
    }

    public static class StubP66 extends StubHolder {
    }

    public static class StubP65 extends StubHolder {
    }

    public static class StubP64 extends StubHolder {
    }

    public static class StubP63 extends StubHolder {
    }

    public static class StubP62 extends StubHolder {
    }

    public static class StubP61 extends StubHolder {
    }

    public static class StubP60 extends StubHolder {
    }

    public static class StubP59 extends StubHolder {
    }

    public static class StubP58 extends StubHolder {
    }

    public static class StubP57 extends StubHolder {
    }

    public static class StubP56 extends StubHolder {
    }

    public static class StubP55 extends StubHolder {
    }

    public static class StubP54 extends StubHolder {
    }

    public static class StubP53 extends StubHolder {
    }

    public static class StubP52 extends StubHolder {
    }

    public static class StubP51 extends StubHolder {
    }

    public static class StubP50 extends StubHolder {
    }

    public static class StubP49 extends StubHolder {
    }

    public static class StubP48 extends StubHolder {
    }

    public static class StubP47 extends StubHolder {
    }

    public static class StubP46 extends StubHolder {
    }

    public static class StubP45 extends StubHolder {
    }

    public static class StubP44 extends StubHolder {
    }

    public static class StubP43 extends StubHolder {
    }

    public static class StubP42 extends StubHolder {
    }

    public static class StubP41 extends StubHolder {
    }

    public static class StubP40 extends StubHolder {
    }

    public static class StubP39 extends StubHolder {
    }

    public static class StubP38 extends StubHolder {
    }

    public static class StubP37 extends StubHolder {
    }

    public static class StubP36 extends StubHolder {
    }

    public static class StubP35 extends StubHolder {
    }

    public static class StubP34 extends StubHolder {
    }

    public static class StubP33 extends StubHolder {
    }

    public static class StubP32 extends StubHolder {
    }

    public static class StubP31 extends StubHolder {
    }

    public static class StubP30 extends StubHolder {
    }

    public static class StubP29 extends StubHolder {
    }

    public static class StubP28 extends StubHolder {
    }

    public static class StubP27 extends StubHolder {
    }

    public static class StubP26 extends StubHolder {
    }

    public static class StubP25 extends StubHolder {
    }

    public static class StubP24 extends StubHolder {
    }

    public static class StubP23 extends StubHolder {
    }

    public static class StubP22 extends StubHolder {
    }

    public static class StubP21 extends StubHolder {
    }

    public static class StubP20 extends StubHolder {
    }

    public static class StubP19 extends StubHolder {
    }

    public static class StubP18 extends StubHolder {
    }

    public static class StubP17 extends StubHolder {
    }

    public static class StubP16 extends StubHolder {
    }

    public static class StubP15 extends StubHolder {
    }

    public static class StubP14 extends StubHolder {
    }

    public static class StubP13 extends StubHolder {
    }

    public static class StubP12 extends StubHolder {
    }

    public static class StubP11 extends StubHolder {
    }

    public static class StubP10 extends StubHolder {
    }

    /**
     * From here down, single-digit numbers are zero-padded, StubP09 through StubP00, so StubP9 or
     * StubP0 would not match any class here.
     */
    public static class StubP09 extends StubHolder {
    }

    public static class StubP08 extends StubHolder {
    }

    public static class StubP07 extends StubHolder {
    }

    public static class StubP06 extends StubHolder {
    }

    public static class StubP05 extends StubHolder {
    }

    public static class StubP04 extends StubHolder {
    }

    public static class StubP03 extends StubHolder {
    }

    public static class StubP02 extends StubHolder {
    }

    public static class StubP01 extends StubHolder {
    }

    /**
     * Lowest of the range. With StubP119 it bounds 120 classes, and the numbering has no gaps.
     */
    public static class StubP00 extends StubHolder {
    }
}
