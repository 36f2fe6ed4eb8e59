// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI): written for this project, not the library.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Plain stand-in: no platform apps are called, so there is nothing to hand results to or release. */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
