// Stand-in for JiaoZiVideoPlayer (cn.jzvd.Jzvd): written for this project, not the library.
package cn.jzvd;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Plain stand-in for the list/detail video player: a cover image, a title and a start button
 * over a TextureView, playing through one shared engine (JZMediaSystem over MediaPlayer unless
 * setMediaInterface gives another). One video plays at a time (CURRENT_JZVD); the position of a
 * video left part-way is kept per URL until clearSavedProgress. No full screen.
 */
public class Jzvd extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;
    public static final int SCREEN_TINY = 2;

    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public static Jzvd CURRENT_JZVD;
    private static JZMediaInterface mediaInterface = new JZMediaSystem();

    public int state = STATE_IDLE;
    public int screen = SCREEN_NORMAL;
    public JZDataSource jzDataSource;
    public FrameLayout textureViewContainer;
    public ImageView thumbImageView;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public TextView titleTextView;
    public ProgressBar bottomProgressBar;
    private Surface surface;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(16, 8, 16, 8);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setVisibility(GONE);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6, Gravity.BOTTOM));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_PLAYING) {
                    mediaInterface.pause();
                    onStatePause();
                } else if (state == STATE_PAUSE) {
                    mediaInterface.start();
                    onStatePlaying();
                } else {
                    // This stub starts at once on any network, unlike the library's JzvdStd, which
                    // first shows a mobile-data warning dialog when not on Wi-Fi.
                    startVideo();
                }
            }
        });
    }

    public static void setMediaInterface(JZMediaInterface engine) {
        releaseAllVideos();
        mediaInterface = engine;
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
            CURRENT_JZVD = null;
        }
    }

    /** True when the press was used (leaving full screen); there is none here. */
    public static boolean backPress() {
        return false;
    }

    public static void clearSavedProgress(Context context, String url) {
        SharedPreferences.Editor editor = progress(context).edit();
        if (url == null) editor.clear();
        else editor.remove(url);
        editor.apply();
    }

    private static SharedPreferences progress(Context context) {
        return context.getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE);
    }

    public void setUp(String url, String title) {
        setUp(new JZDataSource(url, title), SCREEN_NORMAL);
    }

    public void setUp(String url, String title, int screen) {
        setUp(new JZDataSource(url, title), screen);
    }

    public void setUp(JZDataSource dataSource, int screen) {
        if (CURRENT_JZVD == this) releaseAllVideos();
        jzDataSource = dataSource;
        this.screen = screen;
        titleTextView.setText(dataSource.title);
        onStateNormal();
    }

    public void startVideo() {
        if (jzDataSource == null || jzDataSource.getCurrentUrl() == null) return;
        releaseAllVideos();
        CURRENT_JZVD = this;
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureViewContainer.removeAllViews();
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mediaInterface.jzvd = this;
        mediaInterface.jzDataSource = jzDataSource;
        onStatePreparing();
        // This stub neither requests audio focus nor sets the window to keep the screen on, both
        // of which the library's startVideo does.
        mediaInterface.prepare();
    }

    public void onPrepared() {
        if (CURRENT_JZVD != this) return;
        long saved = progress(getContext()).getLong(jzDataSource.getCurrentUrl(), 0);
        if (saved > 0) mediaInterface.seekTo(saved);
        if (surface != null) mediaInterface.setSurface(surface);
        mediaInterface.start();
        onStatePlaying();
    }

    public void onCompletion() {
        clearSavedProgress(getContext(), jzDataSource.getCurrentUrl());
        onStateAutoComplete();
    }

    public void onError(int what, int extra) {
        onStateError();
    }

    /** Stops playing (keeping the position for next time) and shows the cover again. */
    public void reset() {
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            long position = mediaInterface.getCurrentPosition();
            if (position > 0) progress(getContext()).edit().putLong(jzDataSource.getCurrentUrl(), position).apply();
        }
        mediaInterface.release();
        textureViewContainer.removeAllViews();
        surface = null;
        onStateNormal();
    }

    public long getCurrentPositionWhenPlaying() {
        return state == STATE_PLAYING || state == STATE_PAUSE ? mediaInterface.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaInterface.getDuration();
    }

    public void onStateNormal() {
        state = STATE_NORMAL;
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onStatePreparing() {
        state = STATE_PREPARING;
        startButton.setVisibility(INVISIBLE);
    }

    public void onStatePlaying() {
        state = STATE_PLAYING;
        thumbImageView.setVisibility(INVISIBLE);
        startButton.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void onStatePause() {
        state = STATE_PAUSE;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onStateAutoComplete() {
        state = STATE_AUTO_COMPLETE;
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onStateError() {
        state = STATE_ERROR;
        startButton.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (CURRENT_JZVD == this) mediaInterface.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
