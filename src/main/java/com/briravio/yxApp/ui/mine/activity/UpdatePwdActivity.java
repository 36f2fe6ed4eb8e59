/*
 * Lets a signed-in user change their password. checkData validates the three fields in order and
 * stops at the first problem with a toast. resetPassword then sends the old password, the new one
 * and its confirmation along with the stored user's id. On success it enqueues a logout request
 * and closes the screen at once, so the logout callback, not this screen, removes the "user_info"
 * bean and signals "show_user_info" so that listeners can refresh.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.mine.bean.User;

import retrofit2.Call;

public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.top_bar)
     TopBar mTopBar;
    @BindView(R.id.et_old_pwd)
     CleanableEditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
     CleanableEditText mEtNewPwd;
    @BindView(R.id.et_password)
     CleanableEditText mEtPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }


    @OnClick({R.id.btn_define})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_define:  //点击确认
                checkData();
                break;
            default:
                break;
        }
    }

    private void checkData() {
        // All three values are trimmed before checking, so leading or trailing spaces never count
        // toward the length rule or the equality check.
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        String chePwd = mEtPwd.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(R.string.please_input_old_pwd);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast("请设置新密码");
            return;
        }
        // Only the new password's length is checked, on the trimmed text: "12345" (5 chars) or a
        // 21-char value is rejected, while 6 to 20 chars pass. The old password only has to be
        // non-empty.
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            ToastUtils.showToast("密码设置不符合，请设置6-20位");
            return;
        }
        if (TextUtils.isEmpty(chePwd)) {
            ToastUtils.showToast("请确认新密码");
            return;
        }
        // Because the confirmation must equal the new password exactly, it also meets the 6–20
        // rule whenever this check passes.
        if (!TextUtils.equals(newPwd, chePwd)) {
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }
        // The confirmation is sent to the server as well, even though it has already been matched
        // here.
        resetPassword(oldPwd, newPwd, chePwd);
    }


    @Override
    protected void initView() {
        super.initView();
        mTopBar.setLeftImage(R.mipmap.icon_gray_back)
                .addStatusBarHeight()
                .setBgIvVisible(false)
                .setTitle("修改密码")
                .setWhiteModel(false)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        StatusBarUtil.setLightMode(this);
    }


    /**
     * 重置密码
     */
    protected void resetPassword(String oldPassWord, String newPassWord, String chePassWord) {
        // If no user bean is stored, an empty user id is sent rather than stopping locally, and
        // the server's reply decides the outcome.
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).resetPassword(oldPassWord, newPassWord, chePassWord, user != null ? user.getUser_id() : "");
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                ToastUtils.showToast("密码修改成功,请重新登录");
                // logoutUserInfo only enqueues its request, so finish() runs before the logout
                // result arrives, and the stored user is cleared later in that callback.
                logoutUserInfo();
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);

            }
        });
    }

    private void logoutUserInfo() {
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).logout(user != null ? user.getUser_id() : "");
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The "show_user_info" event fires only when SpUtils reports that the bean was
                // actually removed, so a second removal with nothing stored raises no event.
                if (SpUtils.remove("user_info")) {
                    LiveDataBus.get().with("show_user_info").setValue(true);
                }
            }

            // The password has changed, so a failed logout still clears the stored user.
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                if (SpUtils.remove("user_info")) {
                    LiveDataBus.get().with("show_user_info").setValue(true);
                }
            }
        });
    }
}
