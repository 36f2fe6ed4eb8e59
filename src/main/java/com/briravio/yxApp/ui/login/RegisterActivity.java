/*
 * Registers a new account by phone number in two steps: SMSSDK sends and then verifies an SMS
 * code, and only after SMSSDK accepts the code is the NewMediaApi register call made. SMSSDK
 * results arrive in eventHandler and are handled on the main thread. A successful send starts the
 * button countdown and records the send time and target number in fCodeTime and registerMap. A
 * successful verification stores the accepted code and calls requestRegister. checkRegister reads
 * that shared state to choose between asking for a code, submitting it for verification, or
 * registering directly. The handler is registered in initView and unregistered in onDestroy.
 */
package com.briravio.yxApp.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.utils.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 用户注册页
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;
    @BindView(R.id.et_nike_name)
    EditText mEtNikeName;//昵称
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_verify_password)
    EditText mEtVerifyPassword;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;

    /**
     * Starts true, so the agreement box counts as ticked until the user taps iv_flag;
     * checkRegister stops while it is false.
     */
    private boolean isAgree = true;
    /**
     * Wall-clock millis of the last successful code send; 0 means no code has been sent yet, and
     * checkRegister then skips the expiry test.
     */
    private long fCodeTime=0L;
    /**
     * Holds "mobile", the number the last code was sent to, and "code", the code SMSSDK accepted
     * for that number; each successful send sets mobile and clears code.
     */
    private Map<String,String> registerMap = new HashMap<>();
    /**
     * Countdown shown on the get-code button, created anew for each successful send and cancelled
     * in onDestroy.
     */
    private  MyCountDownTimer mc;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("")
                .setLeftImage(R.mipmap.ic_arrow_back_left)
                .hideSpace()
                .setBgIvVisible(false)
                .addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));

        StatusBarUtil.setTranslucentForImageView(RegisterActivity.this, 0, null);
        StatusBarUtil.setLightMode(RegisterActivity.this);
        SMSSDK.setAskPermisionOnReadContact(true);
        //注册短信验证结果监听
        SMSSDK.registerEventHandler(eventHandler);
    }


    @OnClick({R.id.btn_register, R.id.tv_get_captcha,R.id.iv_flag,R.id.tv_ysxy,R.id.tv_yhxy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_captcha:
                toGetCaptcha();
                break;
            case R.id.btn_register:
                checkRegister();
                break;
            case R.id.iv_flag:
                // The icon is chosen from the old value before it is flipped, so a tap while
                // agreed shows the unselected icon and sets isAgree to false.
                ivFlag.setImageResource(isAgree?R.mipmap.icon_unselected:R.mipmap.icon_selected);
                isAgree = !isAgree;
                break;
            case R.id.tv_ysxy:
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "http://news-app.example/ys/");
                ActivityUtils.startActivity(mContext, intent);
                break;
            case R.id.tv_yhxy:
                Intent yh = new Intent(mContext, WebviewActivity.class);
                yh.putExtra("title", "用户协议");
                yh.putExtra("url", "http://news-app.example/apk/yonghu.html");
                ActivityUtils.startActivity(mContext, yh);
                break;
        }
    }

    /**
     * Validates the number and asks SMSSDK to send a code with country code "86"; success or
     * failure is reported later through eventHandler, not here.
     */
    private void toGetCaptcha() {
        String mobile = mEtMobile.getText().toString().trim();
        LogUtils.i("StringUtils.isPhone(mobile):" + StringUtils.isPhone(mobile));
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.please_input_phone);
            return;
        }
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast(R.string.please_input_valid_phone);
            return;
        }
        //获取验证码
        SMSSDK.getVerificationCode("86", mobile);
    }

    /**
     * Called from the main-thread handler after a send succeeds: 60000 ms in 1000 ms ticks on
     * mTvGetCaptcha, with the button disabled so no second request starts from it.
     */
    public void onGetVerificationCode() {
        mc = new MyCountDownTimer(60000, 1000, mTvGetCaptcha);
        mc.start();
        mTvGetCaptcha.setEnabled(false);
    }

    /**
     * Checks run in a fixed order and the first failure toasts and returns. The nickname may be
     * empty, because only a length over 10 is rejected. Password length is counted after trim, so
     * "  abc12  " counts as 5 characters and is refused.
     */
    private void checkRegister() {


        String mobile = mEtMobile.getText().toString().trim();
        String code = mEtCaptcha.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String verityPassword = mEtVerifyPassword.getText().toString().trim();
        String nikeName = mEtNikeName.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.please_input_phone);
            return;
        }

        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast(R.string.please_input_valid_phone);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请设置密码");
            return;
        }

        if(password.length() < 6 || password.length() > 20){
            ToastUtils.showToast("密码设置不符合，请设置6-20位");
            return;
        }

        if (TextUtils.isEmpty(verityPassword)) {
            ToastUtils.showToast("请再次确认密码");
            return;
        }

        if(!TextUtils.equals(password,verityPassword)){
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }

        if(nikeName.length() > 10){
            ToastUtils.showToast("请设置10个字符内的昵称");
            return;
        }

        if(!isAgree){
            ToastUtils.showToast("请先阅读隐私协议和用户协议，并点击同意");
            return;
        }

        //判断验证码是否失效（5分钟）
        if (fCodeTime!=0L && System.currentTimeMillis() - fCodeTime > 300000L) {
            ToastUtils.showToast("验证码失效，请重新获取验证码");
            mEtCaptcha.setText("");
            return;
        }

        // No stored mobile means no code was sent. A stored mobile without a code sends the typed
        // code to SMSSDK, and registration then continues from the verification callback. A stored
        // code is compared locally.
        if(!StringUtils.isEmpty(registerMap.get("mobile"))){
            if(StringUtils.isEmpty(registerMap.get("code"))) {
                SMSSDK.submitVerificationCode("86", mobile, code);
            }else {
                // Once a code has been accepted, later taps skip SMSSDK, so registering another
                // number needs a fresh send.
                if (!mobile.equals(registerMap.get("mobile"))) {
                    ToastUtils.showToast("手机号更换，请重新获取验证码");
                    return;
                }
                if(!code.equals(registerMap.get("code"))){
                    ToastUtils.showToast("验证码错误");
                    return;
                }
                requestRegister();
            }
        }else {
            ToastUtils.showToast("请先获取验证码");
        }

    }

    /**验证码校验成功后的注册请求*/
    protected void requestRegister() {
        // Field values are read again at call time, because this also runs from the verification
        // callback; the register call receives both password fields and an empty last argument.
        String mobile = mEtMobile.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String verityPassword = mEtVerifyPassword.getText().toString().trim();
        String nikeName = mEtNikeName.getText().toString().trim();
        Call<JSONObject> registerCall = RetrofitApi.getService(NewMediaApi.class)
                .register(mobile, password, verityPassword, nikeName, "");
        registerCall.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {

                registerSuccess();
            }

            @Override
            protected void onFail(String errorMsg) {
                // Only the base callback's failure handling runs, and the activity stays open so
                // the user can tap register again.
                super.onFail(errorMsg);
            }
        });
    }
    //处理注册成功后的内容
    private void registerSuccess() {
        ToastUtils.showToast("注册成功");
        finish();
    }

    /**
     * Copies event, result and data into a Message's arg1, arg2 and obj. It then hands the Message
     * to a Handler on the main looper, so the view and toast calls below run on the UI thread. A
     * new Handler is made for each event.
     */
    EventHandler eventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(android.os.Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    LogUtils.d(JSON.toJSONString(data));
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        // 获取验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // 获取验证码
                            onGetVerificationCode();
                            // Records the send time for the 5-minute expiry and the number the
                            // code was sent to, and drops a code accepted for an earlier send.
                            // checkRegister compares against this number after verification.
                            fCodeTime = System.currentTimeMillis();
                            registerMap.put("mobile",mEtMobile.getText().toString().trim());
                            registerMap.remove("code");
                            ToastUtils.showToast(R.string.the_captcha_has_been_sent_please_check_it);
                        } else {
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // 验证验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // 验证验证码
                            registerMap.put("code",mEtCaptcha.getText().toString().trim());
                            // The code stored just before lets later register taps skip SMSSDK;
                            // the account request is sent at once from this callback.
                            requestRegister();

                        } else {
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();
                        }
                    }

                    // Returning false lets the Handler's own handleMessage run too, and the plain
                    // Handler's handleMessage does nothing.
                    return false;
                }
            }).sendMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update the destroyed activity's button.
        if( mc != null ){
            mc.cancel();
            mc = null;
        }
        // Matches the registration in initView, so SMSSDK no longer calls back into this activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
