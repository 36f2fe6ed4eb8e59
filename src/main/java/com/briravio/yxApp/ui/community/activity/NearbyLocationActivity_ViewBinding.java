package com.briravio.yxApp.ui.community.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.view.ExpandListView;

/**
 * Binds NearbyLocationActivity's view fields to their views in the layout. Every id below must
 * exist there, or the constructor throws.
 */
public class NearbyLocationActivity_ViewBinding implements Unbinder {
  private NearbyLocationActivity target;

  @UiThread
  public NearbyLocationActivity_ViewBinding(NearbyLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyLocationActivity_ViewBinding(NearbyLocationActivity target, View source) {
    this.target = target;

    // This layout uses R.id.top_bar, not R.id.topbar as the forum list does.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.tvCs = Utils.findRequiredViewAsType(source, R.id.tv_cs, "field 'tvCs'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyLocationActivity target = this.target;
    // A second unbind() throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvNull = null;
    target.tvCs = null;
    target.lv = null;
  }
}
