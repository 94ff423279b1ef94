/*
 * Contract mapping one stack-trace element array to another.
 */
package welsarel;

public interface StackTraceFilter {
   StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
