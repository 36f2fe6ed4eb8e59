// Stand-in for JiaoZiVideoPlayer (cn.jzvd.JZMediaInterface): written for this project, not the library.
package cn.jzvd;

import android.view.Surface;

/**
 * A playback engine. The player sets jzvd and jzDataSource before prepare(); the engine reports
 * back on the main thread through jzvd.onPrepared(), jzvd.onCompletion() and jzvd.onError().
 */
public abstract class JZMediaInterface {

    public JZDataSource jzDataSource;
    public Jzvd jzvd;

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);
}
