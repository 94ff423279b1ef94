/*
 * Runnable that reports a failed initialisation to a listener: when run, it turns the stored
 * throwable into an error init result and hands that result to the stored listener, on whichever
 * thread runs it.
 */
package welsarel;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

public final class InitErrorNotifier implements Runnable {
  public final AudienceNetworkAds.InitListener initListener;
  public final Throwable initError;

  public InitErrorNotifier(AudienceNetworkAds.InitListener initListener, Throwable initError) {
    this.initListener = initListener;
    this.initError = initError;
  }

  @Override
  public final void run() {
    AudienceNetworkAds.InitResult result = DynamicLoaderFactory.createErrorInitResult(initError);
    initListener.onInitialized(result);
  }
}
