/*
 * Nine distinct constants, each built by passing 11 to LevelBase. Within this class they differ
 * only by identity, not by value.
 */
package welsarel;

public final class LevelConstant extends LevelBase
{
    public static final LevelConstant SIZE_11_E;
    public static final LevelConstant SIZE_11_F;
    public static final LevelConstant SIZE_11_G;
    public static final LevelConstant SIZE_11_H;
    public static final LevelConstant SIZE_11_I;
    public static final LevelConstant SIZE_11_J;
    public static final LevelConstant SIZE_11_K;
    public static final LevelConstant SIZE_11_L;
    public static final LevelConstant SIZE_11_M;
    
    static {
        SIZE_11_E = new LevelConstant(11);
        SIZE_11_F = new LevelConstant(11);
        SIZE_11_G = new LevelConstant(11);
        SIZE_11_H = new LevelConstant(11);
        SIZE_11_I = new LevelConstant(11);
        SIZE_11_J = new LevelConstant(11);
        SIZE_11_K = new LevelConstant(11);
        SIZE_11_L = new LevelConstant(11);
        SIZE_11_M = new LevelConstant(11);
    }
    
    public LevelConstant(final int n) {
        super(n);
    }
}
