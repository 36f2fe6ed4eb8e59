package com.briravio.yxApp.ui.home.listener;

/**
 * 频道编辑的回调，位置都是在各自列表中的下标
 */
public interface OnChannelListener {
    /**
     * 我的频道内移动
     */
    void onItemMove(int starPos, int endPos);

    /**
     * 从推荐频道添加到我的频道
     */
    void onMoveToMyChannel(int starPos, int endPos);

    /**
     * 从我的频道移到推荐频道
     */
    void onMoveToOtherChannel(int starPos, int endPos);
}
