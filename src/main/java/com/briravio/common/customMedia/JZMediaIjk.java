package com.briravio.common.customMedia;

import cn.jzvd.JZMediaSystem;

/**
 * 视频播放引擎。沿用原来的类名，播放由系统的android.media.MediaPlayer完成（JZMediaSystem）。
 */
public class JZMediaIjk extends JZMediaSystem {
}
