package com.briravio.yxApp.ui.community.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;

/**
 * Fills the activity's view fields from its layout and clears them again on unbind.
 */
public class BaoLiaoListActivity_ViewBinding implements Unbinder {
  private BaoLiaoListActivity target;

  @UiThread
  public BaoLiaoListActivity_ViewBinding(BaoLiaoListActivity target) {
    // Looks views up in the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoLiaoListActivity_ViewBinding(BaoLiaoListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name is used in
    // that message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'toolBar'", TopBar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoLiaoListActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.frameLayout = null;
  }
}
