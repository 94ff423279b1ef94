/*
 * Declares ProxyStubs, a StubActivity subclass, together with 120 empty public static nested
 * subclasses named P0 through P119. None of them adds fields or methods, so every one behaves
 * exactly like StubActivity and they differ only in class name. They are declared from P119 down
 * to P0, with no gaps in the numbering.
 */
package welsarel;

/**
 * Not abstract, so ProxyStubs itself can be instantiated as well as each of its subclasses.
 */
public class ProxyStubs extends StubActivity {

    /**
     * Highest number in the range. Because each nested class is public and static, it can be
     * created without an enclosing instance, using the implicit no-argument constructor that calls
     * the one declared below.
     */
    public static class P119 extends ProxyStubs {
    }

    public static class P118 extends ProxyStubs {
    }

    public static class P117 extends ProxyStubs {
    }

    public static class P116 extends ProxyStubs {
    }

    public static class P115 extends ProxyStubs {
    }

    public static class P114 extends ProxyStubs {
    }

    public static class P113 extends ProxyStubs {
    }

    public static class P112 extends ProxyStubs {
    }

    public static class P111 extends ProxyStubs {
    }

    public static class P110 extends ProxyStubs {
    }

    public static class P109 extends ProxyStubs {
    }

    public static class P108 extends ProxyStubs {
    }

    public static class P107 extends ProxyStubs {
    }

    public static class P106 extends ProxyStubs {
    }

    public static class P105 extends ProxyStubs {
    }

    public static class P104 extends ProxyStubs {
    }

    public static class P103 extends ProxyStubs {
    }

    public static class P102 extends ProxyStubs {
    }

    public static class P101 extends ProxyStubs {
    }

    /**
     * P100 to P119 have three-digit numbers. Names below ten carry no zero padding, unlike the
     * StubHolder names.
     */
    public static class P100 extends ProxyStubs {
    }

    public static class P99 extends ProxyStubs {
    }

    public static class P98 extends ProxyStubs {
    }

    public static class P97 extends ProxyStubs {
    }

    public static class P96 extends ProxyStubs {
    }

    public static class P95 extends ProxyStubs {
    }

    public static class P94 extends ProxyStubs {
    }

    public static class P93 extends ProxyStubs {
    }

    public static class P92 extends ProxyStubs {
    }

    public static class P91 extends ProxyStubs {
    }

    public static class P90 extends ProxyStubs {
    }

    public static class P89 extends ProxyStubs {
    }

    public static class P88 extends ProxyStubs {
    }

    public static class P87 extends ProxyStubs {
    }

    public static class P86 extends ProxyStubs {
    }

    public static class P85 extends ProxyStubs {
    }

    public static class P84 extends ProxyStubs {
    }

    public static class P83 extends ProxyStubs {
    }

    public static class P82 extends ProxyStubs {
    }

    public static class P81 extends ProxyStubs {
    }

    public static class P80 extends ProxyStubs {
    }

    public static class P79 extends ProxyStubs {
    }

    public static class P78 extends ProxyStubs {
    }

    public static class P77 extends ProxyStubs {
    }

    public static class P76 extends ProxyStubs {
    }

    public static class P75 extends ProxyStubs {
    }

    public static class P74 extends ProxyStubs {
    }

    public static class P73 extends ProxyStubs {
    }

    public static class P72 extends ProxyStubs {
    }

    public static class P71 extends ProxyStubs {
    }

    public static class P70 extends ProxyStubs {
    }

    public static class P69 extends ProxyStubs {
    }

    public static class P68 extends ProxyStubs {
    }

    public static class P67 extends ProxyStubs {
    }

    public static class P66 extends ProxyStubs {
    }

    public static class P65 extends ProxyStubs {
    }

    public static class P64 extends ProxyStubs {
    }

    public static class P63 extends ProxyStubs {
    }

    public static class P62 extends ProxyStubs {
    }

    public static class P61 extends ProxyStubs {
    }

    public static class P60 extends ProxyStubs {
    }

    public static class P59 extends ProxyStubs {
    }

    public static class P58 extends ProxyStubs {
    }

    public static class P57 extends ProxyStubs {
    }

    public static class P56 extends ProxyStubs {
    }

    public static class P55 extends ProxyStubs {
    }

    public static class P54 extends ProxyStubs {
    }

    public static class P53 extends ProxyStubs {
    }

    public static class P52 extends ProxyStubs {
    }

    public static class P51 extends ProxyStubs {
    }

    public static class P50 extends ProxyStubs {
    }

    public static class P49 extends ProxyStubs {
    }

    public static class P48 extends ProxyStubs {
    }

    public static class P47 extends ProxyStubs {
    }

    public static class P46 extends ProxyStubs {
    }

    public static class P45 extends ProxyStubs {
    }

    public static class P44 extends ProxyStubs {
    }

    public static class P43 extends ProxyStubs {
    }

    public static class P42 extends ProxyStubs {
    }

    public static class P41 extends ProxyStubs {
    }

    public static class P40 extends ProxyStubs {
    }

    public static class P39 extends ProxyStubs {
    }

    public static class P38 extends ProxyStubs {
    }

    public static class P37 extends ProxyStubs {
    }

    public static class P36 extends ProxyStubs {
    }

    public static class P35 extends ProxyStubs {
    }

    public static class P34 extends ProxyStubs {
    }

    public static class P33 extends ProxyStubs {
    }

    public static class P32 extends ProxyStubs {
    }

    public static class P31 extends ProxyStubs {
    }

    public static class P30 extends ProxyStubs {
    }

    public static class P29 extends ProxyStubs {
    }

    public static class P28 extends ProxyStubs {
    }

    public static class P27 extends ProxyStubs {
    }

    public static class P26 extends ProxyStubs {
    }

    public static class P25 extends ProxyStubs {
    }

    public static class P24 extends ProxyStubs {
    }

    public static class P23 extends ProxyStubs {
    }

    public static class P22 extends ProxyStubs {
    }

    public static class P21 extends ProxyStubs {
    }

    public static class P20 extends ProxyStubs {
    }

    public static class P19 extends ProxyStubs {
    }

    public static class P18 extends ProxyStubs {
    }

    public static class P17 extends ProxyStubs {
    }

    public static class P16 extends ProxyStubs {
    }

    public static class P15 extends ProxyStubs {
    }

    public static class P14 extends ProxyStubs {
    }

    public static class P13 extends ProxyStubs {
    }

    public static class P12 extends ProxyStubs {
    }

    public static class P11 extends ProxyStubs {
    }

    public static class P10 extends ProxyStubs {
    }

    public static class P9 extends ProxyStubs {
    }

    public static class P8 extends ProxyStubs {
    }

    public static class P7 extends ProxyStubs {
    }

    public static class P6 extends ProxyStubs {
    }

    public static class P5 extends ProxyStubs {
    }

    public static class P4 extends ProxyStubs {
    }

    public static class P3 extends ProxyStubs {
    }

    public static class P2 extends ProxyStubs {
    }

    public static class P1 extends ProxyStubs {
    }

    /**
     * Lowest of the range. Together with P119 it bounds a run of 120 classes, and a new class
     * added after P119 would be P120.
     */
    public static class P0 extends ProxyStubs {
    }

    /**
     * Explicit public no-argument constructor. Every nested subclass reaches it through its own
     * implicit constructor, since none declares one.
     */
    public ProxyStubs() {
    }
}
