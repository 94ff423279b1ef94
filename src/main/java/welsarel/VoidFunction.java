package welsarel;

/**
 * A function of no arguments: Kotlin's Function0 under the name the app's providers implement, so
 * they can be handed to lazy values (Lazies.create), called as Kotlin lambdas and set as dialog
 * actions (a BannerListener).
 */
public interface VoidFunction extends BannerListener {
}
