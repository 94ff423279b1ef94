/*
 * A media player contract that covers setting a data source, prepare, start, pause, seek, stop and
 * release. It also offers queries for position, duration, buffering, video size, track info and
 * media info.
 */
package welsarel;

import android.graphics.SurfaceTexture;

public interface MediaPlayerApi {
    long getCurrentPosition();

    boolean isBuffering();

    TrackInfo getTrackInfo();

    long getDuration();

    boolean isPrepared();

    void prepare();

    void seekTo(long msec);

    void setSurfaceTexture(SurfaceTexture surface);

    void setDataSource(MediaSource dataSource);

    void setOption(boolean isPlayer, String key);

    boolean setVolume(float leftVolume);

    boolean setListener(ListenerEvent listener);

    void start();

    MediaInfo getMediaInfo();

    void pause();

    boolean isPlaying();

    void stop();

    int getVideoHeight();

    long getBufferedPosition();

    int getVideoWidth();

    void release();
}
