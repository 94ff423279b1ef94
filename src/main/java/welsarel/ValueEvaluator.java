/*
 * Declares one operation that maps a keyframe entry and a float fraction to a value.
 */
package welsarel;

public interface ValueEvaluator {
  Object evaluate(KeyframeEntry startValue, float fraction);
}
