package com.applovin.impl;

/**
 * Stand-in for an internal type of the AppLovin ad SDK (not served by any registry): the ad event
 * listener that the app's FullscreenAdTask hands on; no member of it is called.
 */
public final class g3 {
}
