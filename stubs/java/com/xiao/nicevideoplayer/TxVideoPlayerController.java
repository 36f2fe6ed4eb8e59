// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer.TxVideoPlayerController): written for this project, not the library.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The player's overlay: a cover image, a title and a play/pause button over the video. Taps on
 * the button start or pause the player it is set on.
 */
public class TxVideoPlayerController extends FrameLayout {

    private final ImageView cover;
    private final TextView title;
    private final TextView playButton;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setTextSize(32);
        playButton.setText("\u25B6");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                if (player.isPlaying()) player.pause();
                else player.start();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public ImageView imageView() {
        return cover;
    }

    /** The full-screen button is not offered here, so this has nothing to show or hide. */
    public void setFullIconVisible(boolean visible) {
    }

    /** Shows the state the player is now in. */
    void onPlayStateChanged(int state) {
        playButton.setText(state == NiceVideoPlayer.STATE_PLAYING ? "\u275A\u275A" : "\u25B6");
        if (state == NiceVideoPlayer.STATE_PLAYING) cover.setVisibility(GONE);
        else if (state == NiceVideoPlayer.STATE_IDLE) cover.setVisibility(VISIBLE);
    }
}
