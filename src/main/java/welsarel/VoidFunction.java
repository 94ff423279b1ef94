package welsarel;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments: Kotlin's Function0 under the name the app's providers implement, so
 * they can be handed to lazy values (Lazies.create) and called as Kotlin lambdas.
 */
public interface VoidFunction extends Function0<Object> {
}
