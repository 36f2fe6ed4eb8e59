/*
 * Reuses the scenic live list screen for TV live. It writes the fixed list path and the title
 * "电视直播" into its own intent before calling the parent's initView, so both values are in place
 * when that runs.
 */
package com.briravio.yxApp.ui.tvLive.activity;

import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.ui.home.activity.ScenicLiveBroadcastActivity;

/**
 * 电视直播：与景区直播同样的两列直播列表，列表来自固定的电视直播地址，标题"电视直播"
 */
public class TVLiveActivity extends ScenicLiveBroadcastActivity {

    /**
     * LiveBroadcastFragment requests this path too, so changing it changes both screens.
     */
    public static final String TV_LIVE_URL = "index.php?c=project&id=dainshizhibo";

    @Override
    public void initView() {
        getIntent().putExtra("intent_param", TV_LIVE_URL).putExtra(Constant.INTENT_PARAM1, "电视直播");
        super.initView();
    }
}
