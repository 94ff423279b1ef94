/*
 * Forwards player callbacks to PlayerController, passing only playWhenReady: a(boolean,int)
 * reaches onResult, b(boolean,int) reaches onUpdate, and the no-argument a does nothing.
 */
package welsarel;

public final class PlaybackStateForwarder implements com.qihoo.sdk.report.common.c_2.a_2 {
    public final PlayerController owner;

    public PlaybackStateForwarder(PlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(boolean playWhenReady, int playbackState) {
        owner.onResult(playWhenReady);
    }

    @Override
    public final void b(boolean playWhenReady, int playbackState) {
        owner.onUpdate(playWhenReady);
    }
}
