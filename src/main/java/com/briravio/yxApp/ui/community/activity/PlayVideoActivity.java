/*
 * Plays one video full-screen from a URL handed over in the launching intent, with a transparent
 * status bar and a bare top bar. `actionStar` packs the URL and title into the intent, and
 * `initView` reads them back, sets up the player with a controller and starts playback at once. An
 * optional boolean extra adds a delete icon that reports a delete result to the caller and closes
 * the screen. The shared player is released in `onStop` and in the delete handler, and back
 * presses go to the player manager first.
 */
package com.briravio.yxApp.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class PlayVideoActivity extends BaseActivity {

    @BindView(R.id.video_player)
    NiceVideoPlayer vedioPlayer;
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    private String playPath = "";
    private String title = "";
    private boolean isShowDelete = false;

    /**
     * Stores the URL under the literal key "intent_param" and the title under `INTENT_PARAM1`;
     * `INTENT_PARAM2` is never set here, so screens opened this way show no delete icon.
     */
    public static void actionStar(Context context, String playUrl, String title) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("intent_param", playUrl);
        intent.putExtra(Constant.INTENT_PARAM1,title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        mTopBar.setTitle("").setBgIvVisible(false)
                .setLeftImage(R.mipmap.ic_arrow_white)
                .addStatusBarHeight().hideSpace();

        // These keys must match the ones `actionStar` writes; a missing URL leaves `playPath`
        // null.
        playPath = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        // The flag defaults to false when the extra is absent, so the delete icon appears only
        // when a caller sets it explicitly.
        isShowDelete = getIntent().getBooleanExtra(Constant.INTENT_PARAM2,false);
        if (isShowDelete){
            mTopBar.addRightImage(R.mipmap.icon_white_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result carries delete=1 with RESULT_OK so a caller that asked for a
                    // result can remove the item; the player is released before finishing so
                    // playback stops at once.
                    Intent intent = new Intent();
                    intent.putExtra("delete",1);
                    setResult(RESULT_OK,intent);
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    finish();
                }
            });
        }

        vedioPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        // False makes every open start from the beginning rather than from a remembered position.
        vedioPlayer.continueFromLastPosition(false);
        vedioPlayer.setUp(playPath, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        controller.setFullIconVisible(false);
        vedioPlayer.setController(controller);
        vedioPlayer.start();
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void onStop() {
        // Releasing here stops playback and frees the shared player whenever the screen leaves the
        // foreground.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // A true return means the player manager consumed the back press, so the activity stays
        // open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }


}
