// Stand-in for JiaoZiVideoPlayer (cn.jzvd.JZMediaSystem): written for this project, not the library.
package cn.jzvd;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

/** The default engine, over android.media.MediaPlayer. */
public class JZMediaSystem extends JZMediaInterface {

    private MediaPlayer mediaPlayer;

    @Override
    public void prepare() {
        release();
        final Jzvd target = jzvd;
        // This stub creates and prepares the MediaPlayer on the calling thread and calls the
        // player back directly from its listeners, unlike the library's JZMediaSystem, which does
        // this work on its own handler thread and posts each callback to the main thread.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(jzDataSource.looping);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (target != null) target.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (target != null) target.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (target != null) target.onError(what, extra);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(target.getContext(), Uri.parse(jzDataSource.getCurrentUrl()), jzDataSource.headerMap);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (target != null) target.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
        }
    }
}
