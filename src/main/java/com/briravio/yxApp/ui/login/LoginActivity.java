/*
 * Logs a user in with phone and password. onClick sends the login button to checkLogin, which
 * tests the trimmed fields in order and only then calls requestLogin. On success the response's
 * content becomes the User saved under "user_info", the "show_user_info" channel gets true, a
 * RefreshMsgEvent(true) is posted and the page closes. A failure only closes the loading dialog,
 * leaving the fields as typed for another try.
 */
package com.briravio.yxApp.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.mine.bean.User;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 用户登录页: the returned user is kept under SpUtils "user_info", which every screen reads as the
 * logged-in state.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // Empty title, back arrow and a transparent background; addStatusBarHeight pads the bar
        // for the translucent status bar set up just below.
        mTopBar.setTitle("")
                .setLeftImage(R.mipmap.ic_arrow_back_left)
                .hideSpace()
                .setBgIvVisible(false)
                .addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        StatusBarUtil.setTranslucentForImageView(LoginActivity.this, 0, null);
        StatusBarUtil.setLightMode(LoginActivity.this);
    }

    @OnClick({R.id.btn_login, R.id.tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                checkLogin();
                break;
            case R.id.tv_register:
                ActivityUtils.startActivity(mContext, RegisterActivity.class);
                break;
        }
    }

    private void checkLogin() {
        // Both fields are trimmed, so input of only spaces counts as empty, and a password with
        // outer spaces is sent without them.
        String mobile = mEtMobile.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.please_input_phone);
            return;
        }
        // Tested after the empty check so each case gets its own message; what counts as a phone
        // is up to StringUtils.isPhone.
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast(R.string.please_input_valid_phone);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        requestLogin(mobile, password);
    }

    /**
     * A wrong phone or password comes back as a failed status; BaseCallBack shows its message.
     */
    protected void requestLogin(String mobile, String password) {
        showLoadingDialog("正在登录...");
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).login(mobile, password);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // fastjson's getString gives the content value as JSON text, which parseObject
                // then maps onto User.
                User user = JSON.parseObject(object.getString("content"), User.class);
                // Overwrites any user saved before, so a second login replaces the first.
                SpUtils.put("user_info", user);
                ToastUtils.showToast("登录成功");
                // The response holds the whole user, so Mine redraws from the cache; lists that
                // depend on the user reload.
                LiveDataBus.get().with("show_user_info").setValue(true);
                EventBus.getDefault().post(new RefreshMsgEvent(true));
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Closing the dialog here keeps the form usable after a failed attempt.
                dismissLoadingDialog();
            }
        });
    }
}
