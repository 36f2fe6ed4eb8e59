package com.briravio.yxApp.ui.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Looks up each view of UploadPaiKeActivity by id. Every lookup is required, so a missing id or a
 * wrong view type throws here, with the field name in the message.
 */
public class UploadPaiKeActivity_ViewBinding implements Unbinder {
  private UploadPaiKeActivity target;

  @UiThread
  public UploadPaiKeActivity_ViewBinding(UploadPaiKeActivity target) {
    // Searching from the decor view reaches every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPaiKeActivity_ViewBinding(UploadPaiKeActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'toolBar'", TopBar.class);
    target.etPaiKe = Utils.findRequiredViewAsType(source, R.id.et_paike, "field 'etPaiKe'", EditText.class);
    target.gvSelectedImg = Utils.findRequiredViewAsType(source, R.id.gv_selected_img, "field 'gvSelectedImg'", GridView.class);
    target.llVedioArea = Utils.findRequiredViewAsType(source, R.id.ll_video_selected, "field 'llVedioArea'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_selected, "field 'videoView'", VideoView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_upload_type, "field 'llType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_upload_type, "field 'tvType'", TextView.class);
    target.gvTopic = Utils.findRequiredViewAsType(source, R.id.gv_topic, "field 'gvTopic'", GridView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.llTopicArea = Utils.findRequiredViewAsType(source, R.id.ll_topic_area, "field 'llTopicArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPaiKeActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields. After that, the activity no longer holds the bound
    // views and this binding no longer holds the activity.
    this.target = null;

    target.toolBar = null;
    target.etPaiKe = null;
    target.gvSelectedImg = null;
    target.llVedioArea = null;
    target.videoView = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.llType = null;
    target.tvType = null;
    target.gvTopic = null;
    target.tagFlowLayout = null;
    target.llTopicArea = null;
  }
}
