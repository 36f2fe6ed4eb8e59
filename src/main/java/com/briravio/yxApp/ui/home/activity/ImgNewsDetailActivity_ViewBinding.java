package com.briravio.yxApp.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.yxApp.R;

/**
 * Binds the gallery's views to the activity's fields by id. unbind clears them again.
 */
public class ImgNewsDetailActivity_ViewBinding implements Unbinder {
  private ImgNewsDetailActivity target;

  @UiThread
  public ImgNewsDetailActivity_ViewBinding(ImgNewsDetailActivity target) {
    // The decor view is the search root, so every bound id must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgNewsDetailActivity_ViewBinding(ImgNewsDetailActivity target, View source) {
    this.target = target;

    // This throws if the id is missing or the view has another type. The quoted field name appears
    // in that message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_imgs, "field 'viewPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvInditor = Utils.findRequiredViewAsType(source, R.id.tv_inditor, "field 'tvInditor'", TextView.class);
    target.tvImgContent = Utils.findRequiredViewAsType(source, R.id.tv_img_content, "field 'tvImgContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgNewsDetailActivity target = this.target;
    // A second unbind throws. The target is cleared first, so the fields are only nulled once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivBack = null;
    target.ivShare = null;
    target.llBottom = null;
    target.tvInditor = null;
    target.tvImgContent = null;
  }
}
