/*
 * Reuses MLYXActivity's paged gallery unchanged and only starts it with a fixed endpoint instead
 * of one supplied by the caller.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import com.briravio.common.utils.ActivityUtils;
import com.briravio.yxApp.common.Constant;

/**
 * 特产：与图片画廊同样的翻页展示，条目来自固定的特产列表
 */
public class YXSpecialtyActivity extends MLYXActivity {

    public static final String SPECIALTY_URL = "index.php?c=tourism&f=getSpecialtyList";

    /**
     * Hides MLYXActivity's actionStar; SPECIALTY_URL goes under INTENT_PARAM1, where the inherited
     * initView reads the load URL.
     */
    public static void actionStar(Context mContext, String title) {
        ActivityUtils.startActivity(mContext, new Intent(mContext, YXSpecialtyActivity.class)
                .putExtra("intent_param", title).putExtra(Constant.INTENT_PARAM1, SPECIALTY_URL));
    }
}
