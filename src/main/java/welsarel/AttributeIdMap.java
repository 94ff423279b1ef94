/*
 * Holds one static sparse table that maps one set of integer ids to another. The table is filled
 * once when the class loads and read through attrMap.
 */
package welsarel;

import android.util.SparseIntArray;

public abstract class AttributeIdMap {
    /**
     * Lookups of keys with no entry return get's default, which is 0 unless another default is
     * passed.
     */
    public static final SparseIntArray attrMap = new SparseIntArray();

    static {
        // SparseIntArray.append is cheapest when keys arrive in increasing order. These keys are
        // not sorted, and append handles that by falling back to an ordinary put, so the final
        // table is the same either way.
        attrMap.append(98, 64);
        attrMap.append(75, 65);
        attrMap.append(84, 8);
        attrMap.append(85, 9);
        attrMap.append(87, 10);
        attrMap.append(88, 11);
        attrMap.append(94, 12);
        attrMap.append(93, 13);
        attrMap.append(65, 14);
        attrMap.append(64, 15);
        attrMap.append(60, 16);
        attrMap.append(62, 52);
        attrMap.append(61, 53);
        attrMap.append(66, 2);
        attrMap.append(68, 3);
        attrMap.append(67, 4);
        attrMap.append(103, 49);
        attrMap.append(104, 50);
        attrMap.append(72, 5);
        attrMap.append(73, 6);
        attrMap.append(74, 7);
        attrMap.append(55, 67);
        attrMap.append(0, 1);
        attrMap.append(89, 17);
        attrMap.append(90, 18);
        attrMap.append(71, 19);
        attrMap.append(70, 20);
        attrMap.append(108, 21);
        attrMap.append(111, 22);
        attrMap.append(109, 23);
        attrMap.append(106, 24);
        attrMap.append(110, 25);
        attrMap.append(107, 26);
        attrMap.append(105, 55);
        attrMap.append(112, 54);
        attrMap.append(80, 29);
        attrMap.append(95, 30);
        attrMap.append(69, 44);
        attrMap.append(82, 45);
        attrMap.append(97, 46);
        attrMap.append(81, 47);
        attrMap.append(96, 48);
        attrMap.append(58, 27);
        attrMap.append(57, 28);
        attrMap.append(99, 31);
        attrMap.append(76, 32);
        attrMap.append(101, 33);
        attrMap.append(100, 34);
        attrMap.append(102, 35);
        attrMap.append(78, 36);
        attrMap.append(77, 37);
        attrMap.append(79, 38);
        attrMap.append(83, 39);
        attrMap.append(92, 40);
        attrMap.append(86, 41);
        attrMap.append(63, 42);
        attrMap.append(59, 43);
        attrMap.append(91, 51);
        attrMap.append(114, 66);
    }

}
