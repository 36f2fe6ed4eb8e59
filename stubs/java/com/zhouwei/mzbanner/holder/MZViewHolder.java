// Stand-in for MZBanner (com.zhouwei.mzbanner.holder.MZViewHolder): written for this project, not the library.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes one banner page's view and binds its item to it. */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
