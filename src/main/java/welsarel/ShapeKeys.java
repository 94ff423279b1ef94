/*
 * Fixed, ordered list of five short key names.
 */
package welsarel;

public abstract class ShapeKeys {
    public static final OptionList KEYS = OptionList.of("nm", "p", "s", "r", "hd");
}
