package com.briravio.yxApp.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds HomeFragment's views by id. Every lookup is required, so a layout missing one of these ids
 * fails at bind time instead of leaving a null field.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.ivEditChanel = Utils.findRequiredViewAsType(source, R.id.iv_edit_channel, "field 'ivEditChanel'", ImageView.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'tabIndicator'", MagicIndicator.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.homePager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homePager'", ViewPager.class);
    target.rlToWq = Utils.findRequiredViewAsType(source, R.id.rl_to_wq, "field 'rlToWq'", RelativeLayout.class);
    target.ivToWq = Utils.findRequiredViewAsType(source, R.id.iv_to_wq, "field 'ivToWq'", ImageView.class);
    target.ivDismiss = Utils.findRequiredViewAsType(source, R.id.iv_dismiss, "field 'ivDismiss'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views once they are unbound.
    target.mTopBar = null;
    target.ivEditChanel = null;
    target.tabIndicator = null;
    target.llAdd = null;
    target.homePager = null;
    target.rlToWq = null;
    target.ivToWq = null;
    target.ivDismiss = null;
  }
}
