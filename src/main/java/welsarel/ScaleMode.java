/*
 * Enumerates three scale modes; their ordinals follow the order DEFAULT, SIGNED, FIXED.
 */
package welsarel;

public enum ScaleMode
{
    DEFAULT, 
    SIGNED, 
    FIXED;
}
