package welsarel;

/**
 * Base of the level constants (LevelConstant): holds the size it was built with.
 */
public abstract class LevelBase {
    public final int size;

    public LevelBase(int size) {
        this.size = size;
    }
}
