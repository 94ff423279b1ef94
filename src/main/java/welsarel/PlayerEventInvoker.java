/*
 * Reports one piece of a playback state to a player listener, with the piece chosen by kind. Kind
 * 0 sends loading, 1 the combined state callback, 2 the playback state, 3 play-when-ready with its
 * reason, 4 the suppression reason, 5 is-playing, and 6 the parameters. Kinds 7 and 8 send the
 * error through two different callbacks, and any other kind sends the tracks.
 */
package welsarel;

public final class PlayerEventInvoker
  implements ListenerEvent
{
  public final int kind;
  public final PlaybackInfo player;
  
  public PlayerEventInvoker(PlaybackInfo paramPlaybackInfo, int paramInt)
  {
    kind = paramInt;
    player = paramPlaybackInfo;
  }
  
  @Override
  public final void invoke(Object paramObject)
  {
    int i = kind;
    PlaybackInfo localPlaybackInfo = player;
    PlayerListener localPlayerListener = (PlayerListener)paramObject;
    switch (i)
    {
    case 0: 
      i = PlayerImpl.initMarker;
      // Loading is sent through both an older and a newer callback, so listeners that implement
      // either one see it.
      localPlayerListener.onLoadingChanged(localPlaybackInfo.isLoading);
      localPlayerListener.onIsLoadingChanged(localPlaybackInfo.isLoading);
      return;
    case 1: 
      i = PlayerImpl.initMarker;
      localPlayerListener.onPlayerStateChanged(localPlaybackInfo.playWhenReady, localPlaybackInfo.playbackState);
      return;
    case 2: 
      i = PlayerImpl.initMarker;
      localPlayerListener.onPlaybackStateChanged(localPlaybackInfo.playbackState);
      return;
    case 3: 
      i = PlayerImpl.initMarker;
      localPlayerListener.onPlayWhenReadyChanged(localPlaybackInfo.playWhenReady, localPlaybackInfo.playWhenReadyChangeReason);
      return;
    case 4: 
      i = PlayerImpl.initMarker;
      localPlayerListener.onPlaybackSuppressionReasonChanged(localPlaybackInfo.playbackSuppressionReason);
      return;
    case 5: 
      i = PlayerImpl.initMarker;
      // Is-playing comes from the snapshot's isPlaying() method, not from a stored field.
      localPlayerListener.onIsPlayingChanged(localPlaybackInfo.isPlaying());
      return;
    case 6: 
      i = PlayerImpl.initMarker;
      localPlayerListener.onPlaybackParametersChanged(localPlaybackInfo.playbackParameters);
      return;
    case 7: 
      i = PlayerImpl.initMarker;
      localPlayerListener.onPlayerErrorChanged(localPlaybackInfo.playbackError);
      return;
    case 8: 
      i = PlayerImpl.initMarker;
      localPlayerListener.onPlayerError(localPlaybackInfo.playbackError);
      return;
    default: 
      i = PlayerImpl.initMarker;
      localPlayerListener.onTracksChanged((TrackGroupInfo)localPlaybackInfo.trackSelectorResult.tracks);
      return;
    }
  }
}
