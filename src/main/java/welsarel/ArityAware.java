/*
 * A function type that also reports how many parameters it takes.
 */
package welsarel;

public interface ArityAware extends kotlin.jvm.internal.FunctionBase {
    int getArity();
}
