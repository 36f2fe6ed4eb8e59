// Stand-in for JiaoZiVideoPlayer (cn.jzvd.JzvdStd): written for this project, not the library.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/** The standard player: Jzvd with its cover, title, start button and progress bar. */
public class JzvdStd extends Jzvd {

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
