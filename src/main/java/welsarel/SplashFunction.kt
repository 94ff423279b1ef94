package welsarel

import app.context.SplashActivity

/**
 * The splash's deferred steps, picked by kind.
 * 0: the sub guide shown after the ad was dismissed; go on to HomeActivity, telling it the guide
 *    already showed.
 * 1: builds the splash view binding (the activity's lazy viewBinding).
 * 3: the sub guide was confirmed; go on to HomeActivity the same way. Only the first of 0 and 3
 *    starts it, as jumpToMain drops later calls.
 */
class SplashFunction(val activity: SplashActivity, val kind: Int) : BannerListener {

    override fun invoke(): Any = when (kind) {
        0 -> {
            activity.jumpToMain(true)
            EmptyItem.INSTANCE
        }
        1 -> SplashBinding.inflate(activity.layoutInflater)
        3 -> {
            activity.jumpToMain(true)
            EmptyItem.INSTANCE
        }
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}
