/*
 * Listener event that records a discontinuity reason on a PlaybackMetricsListener, also setting
 * its seeking flag when the reason is 1; only apiState is kept from the constructor arguments.
 */
package welsarel;

public final class StateSetAction implements ListenerEvent {
   public final int apiState;

   public StateSetAction(EventTicket eventTicket, int apiState, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
      this.apiState = apiState;
   }

   public final void invoke(Object listener) {
      AnalyticsEventListener eventListener = (AnalyticsEventListener)listener;
      PlaybackMetricsListener metrics = (PlaybackMetricsListener)eventListener;
      int state = this.apiState;
      if (state == 1) {
         metrics.seeking = true;
      }

      metrics.discontinuityReason = state;
   }
}
