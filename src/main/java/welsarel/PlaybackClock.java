/*
 * Answers position and playback-parameter queries either from its own StandaloneClock or from a
 * delegate MediaClock, with useStandalone choosing the source for getPositionUs and a(). It starts
 * in standalone mode with no delegate. Parameter changes pass through the delegate first, and the
 * standalone clock then takes whatever the delegate reports.
 */
package welsarel;

public final class PlaybackClock implements MediaClock {
    public boolean released;
    public final PlaybackOwner owner;
    public Renderer renderer;
    public MediaClock delegateClock;
    public final StandaloneClock standaloneClock;
    public boolean useStandalone;

    @Override
    public final boolean a() {
        // In standalone mode the answer is false without asking the standalone clock.
        if (this.useStandalone) {
            this.standaloneClock.getClass();
            return false;
        }
        MediaClock mediaClock = this.delegateClock;
        mediaClock.getClass();
        return mediaClock.a();
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        MediaClock mediaClock = this.delegateClock;
        if (mediaClock != null) {
            mediaClock.setPlaybackParameters(playbackParameters);
            // The standalone clock receives the delegate's resulting parameters, which may differ
            // from the requested ones.
            playbackParameters = this.delegateClock.getPlaybackParameters();
        }
        this.standaloneClock.setPlaybackParameters(playbackParameters);
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        MediaClock mediaClock = this.delegateClock;
        // A present delegate supplies parameters even while useStandalone is true.
        return mediaClock != null ? mediaClock.getPlaybackParameters() : this.standaloneClock.playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        // With useStandalone false, delegateClock must be set, or this throws
        // NullPointerException.
        return this.useStandalone ? this.standaloneClock.getPositionUs() : this.delegateClock.getPositionUs();
    }

    public PlaybackClock(PlaybackOwner playbackOwner, ClockSource clockSource) {
        this.owner = playbackOwner;
        this.standaloneClock = new StandaloneClock(clockSource);
        this.useStandalone = true;
    }
}
