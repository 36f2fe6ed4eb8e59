/*
 * Shows one organisation and toggles following it. initView reads the extras into projectId and
 * focusOn and draws the button. A tap, when a user is cached, sends unFocusMatrix or focusMatrix
 * depending on focusOn; on success it flips focusOn, redraws and posts a RefreshMsgEvent carrying
 * the organisation id and the new state. With no cached user the tap opens LoginActivity and sends
 * nothing.
 */
package com.briravio.yxApp.ui.matrix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.mine.bean.User;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 机构主页：机构图标、机构名与关注按钮。
 * extras：title 机构名，url 机构图标地址，id 机构id，focusOn 是否已关注（"1"）
 */
public class MatrixDetailsActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_matrix_title)
    TextView tvTitle;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * Organisation id from the "id" extra, sent with every follow request and put on the posted
     * event.
     */
    private String projectId;
    /**
     * Follow state as text: "1" means followed, and any other value, including a missing extra,
     * counts as not followed.
     */
    private String focusOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matrix_details;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        projectId = intent.getStringExtra("id");
        focusOn = intent.getStringExtra("focusOn");
        mTopBar.setTitle(title).setWhiteModel(true);
        StatusBarUtil.setLightMode(this);
        tvTitle.setText(title);
        setFocusType();
        // The icon address comes from the "url" extra, which MatrixFragment fills from pro_date.
        imageLoader.displayImage(intent.getStringExtra("url"), ivIcon);
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user == null) {
                    ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
                    return;
                }
                showLoadingDialog();
                // The choice is fixed at tap time: focusOn "1" sends unFocusMatrix and success
                // sets "0", while null or "0" sends focusMatrix and success sets "1".
                final boolean cancel = "1".equals(focusOn);
                NewMediaApi api = RetrofitApi.getService(NewMediaApi.class);
                Call<JSONObject> call = cancel ? api.unFocusMatrix(projectId, user.getUser_id()) : api.focusMatrix(projectId, user.getUser_id());
                call.enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                        dismissLoadingDialog();
                        // focusOn changes only on success, so a failed request leaves both state
                        // and button as they were.
                        focusOn = cancel ? "0" : "1";
                        setFocusType();
                        // The toast shows the server's content field as its text.
                        ToastUtils.showToast(object.getString("content"));
                        RefreshMsgEvent event = new RefreshMsgEvent(true);
                        event.setProjectId(projectId);
                        event.setFocusType(focusOn);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    private void setFocusType() {
        // Text and selected state come from the same test, so the button's look follows focusOn.
        tvFocus.setText("1".equals(focusOn) ? "已关注" : "关注");
        tvFocus.setSelected("1".equals(focusOn));
    }
}
