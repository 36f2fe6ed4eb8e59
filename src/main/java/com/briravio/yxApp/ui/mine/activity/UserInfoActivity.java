/*
 * Shows the stored user's profile and edits it. initView loads the "user_info" bean into mUser and
 * fills the views. Taps open a head-image picker screen, text dialogs for nickname and signature,
 * or a three-item gender sheet. Each edit goes to the server through modifyUserInfo,
 * updateHeadPhoto or upHeadImage, and on success calls requestUserInfo. That call reloads the
 * profile, stores it back under "user_info", posts "show_user_info" and redraws. mUser is the
 * shared state: every request takes its user id from it, and only a successful reload replaces it.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.ashlikun.photo_hander.PhotoHander;
import com.ashlikun.photo_hander.bean.ImageSelectData;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.mydialog.ActionSheetDialog;
import com.briravio.mydialog.NormalDialog;
import com.briravio.mydialog.OnBtnClickL;
import com.briravio.mydialog.OnOperItemClickL;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.mine.bean.User;
import com.briravio.yxApp.utils.GlideLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;

/**
 * 我的个人信息
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.top_bar)
     TopBar mTopBar;
    private ExpandableListView elv;
    /**
     * Request code for the SelectedHeadImgActivity screen; onActivityResult matches it to read the
     * chosen image link.
     */
    private final int SELECTED_PHOTO_CODE = 19;
    @BindView(R.id.rl_civhead_userInfo)
     RelativeLayout rl_civ_head;
    @BindView(R.id.rl_nickname_userInfo)
     RelativeLayout rl_nickname;
    @BindView(R.id.rl_username_userInfo)
     RelativeLayout rl_username;
    @BindView(R.id.rl_sex_userInfo)
     RelativeLayout rl_sex;
    @BindView(R.id.tv_nickname_userInfo)
     TextView tvNickName;
    @BindView(R.id.tv_username_userInfo)
     TextView mTvFullName;
    @BindView(R.id.civ_head_userInfo)
     CircleImageView mCivAvatar;

    @BindView(R.id.tv_sex_userInfo)
     TextView tv_sex;
    private User mUser;
    /**
     * Reused for every head-photo request; updateHeadPhoto clears it first so keys from an earlier
     * call cannot carry over.
     */
    private Map<String, Object> photoParam = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }


    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("个人信息").hideSpace();
        // If no bean is stored, mUser stays null and showUserInfo leaves the views as laid out in
        // the layout file.
        mUser = SpUtils.getBean("user_info", User.class);
        showUserInfo();
        // Disabled views do not deliver clicks, so the nickname and signature branches of onClick
        // stay inactive while these remain false.
        rl_nickname.setEnabled(false);
        rl_username.setEnabled(false);
    }

    private void showUserInfo() {
        if (mUser != null) {
            imageLoader.displayImage(mUser.getSele_avater(), mCivAvatar);
            tvNickName.setText(StringUtils.getTelX(mUser.getAlias()));
            mTvFullName.setText(mUser.getFullname());
            // Gender codes map as 1 → 男, 0 → 女, and any other value → 保密, which also covers the
            // "3" that the gender sheet sends.
            if (mUser.getGender() == 1) {
                tv_sex.setText("男");
            } else if (mUser.getGender() == 0) {
                tv_sex.setText("女");
            } else {
                tv_sex.setText("保密");
            }
        }
    }

    @OnClick({R.id.rl_civhead_userInfo, R.id.rl_nickname_userInfo, R.id.rl_sex_userInfo, R.id.rl_username_userInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_civhead_userInfo: //点击头像
                ActivityUtils.startActivityForResult(mContext, SelectedHeadImgActivity.class, SELECTED_PHOTO_CODE);
                break;
            case R.id.rl_nickname_userInfo: //点击昵称
                submitNickName();
                break;
            case R.id.rl_username_userInfo: //点击签名
                submitName();
                break;
            case R.id.rl_sex_userInfo:  //点击切换性别
                showSexDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 查询用户信息
     */
    public void requestUserInfo() {
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).getUserInfo(mUser.getUser_id());
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The whole profile is replaced by the parsed "content" of the response, so fields
                // the server omits are lost from mUser and from the stored copy.
                mUser = JSON.parseObject(object.getString("content"), User.class);
                // The avatar path gets the server's base address prepended before the bean is
                // saved, so the stored avatar holds a full address.
                mUser.setAvatar("http://app.media-portal.example/" + mUser.getAvatar());
                SpUtils.put("user_info", mUser);
                // postValue can be called from any thread. Listeners receive the event after the
                // new bean has already been written by the line above.
                LiveDataBus.get().with("show_user_info").postValue(true);
                showUserInfo();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });

    }


    private void submitNickName() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.title("修改昵称")
                .setEditTextHitText("请输入您要修改的昵称")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(16)
                .contentTextSize(13)
                .setEditText(1)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {//取消按钮
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() { //确定按钮
                        // Length is counted in Java chars: 10 characters pass, while 11 show the
                        // limit toast. Returning early skips dismiss(), so the dialog stays open
                        // for correction.
                        if (dialog.getContentTest() == null || TextUtils.isEmpty(dialog.getContentTest())) {
                            ToastUtils.showToast("请输入昵称");
                            return;
                        }
                        if (dialog.getContentTest() != null) {
                            if (dialog.getContentTest().length() > 10) {
                                ToastUtils.showToast("最多输入10个字哦");
                                return;
                            }
                        }

                        // The dialog closes right after the request is enqueued. The displayed
                        // nickname changes only when the later reload succeeds.
                        modifyUserInfo(1, dialog.getContentTest());
                        dialog.dismiss();
                    }
                });
    }

    private void submitName() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.title("修改签名")
                .setEditTextHitText("请输入您要修改的签名")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(16)
                .contentTextSize(13)
                .setEditText(1)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {//取消按钮
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() { //确定按钮
                        if (dialog.getContentTest() == null || TextUtils.isEmpty(dialog.getContentTest())) {
                            ToastUtils.showToast("请填写签名");
                            return;
                        }
                        if (dialog.getContentTest() != null) {
                            // Same checks as the nickname dialog but with a 20-char limit. The
                            // text goes in as type 2, the fullname field, which is the value
                            // mTvFullName shows.
                            if (dialog.getContentTest().length() > 20) {
                                ToastUtils.showToast("最多输入20个字哦");
                                return;
                            }
                        }
                        modifyUserInfo(2, dialog.getContentTest());
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 修改性别
     **/
    private void showSexDialog() {
        final String[] stringItems = {"男", "女", "保密"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, elv);
        // The sheet is shown before its item listener is set; the listener is attached right
        // after, before any tap can reach it.
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions map to server codes: 0→"1", 1→"0", anything else→"3". The label
                // changes before the request and goes back to the saved value if the update fails.
                if (position == 0) {
                    tv_sex.setText("男");
                    modifyUserInfo(3, "1");
                    dialog.dismiss();
                } else if (position == 1) {
                    tv_sex.setText("女");
                    modifyUserInfo(3, "0");
                    dialog.dismiss();
                } else {
                    tv_sex.setText("保密");
                    modifyUserInfo(3, "3");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 弹出选择图片dialog
     */
    protected static final int REQUEST_SELECT_IMAGES_CODE = 1002;
    private ArrayList<ImageSelectData> mSelectPath;

    private void showPhotoDialog() {
        PhotoHander.create()
                .showCamera(true)
                .count(1)
                .single()
                .crop(true)
                .compress(true)
                .setImageLoader(new GlideLoader())
                .origin(mSelectPath)
                .start(this, REQUEST_SELECT_IMAGES_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes, so nothing is sent unless the
        // picker returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECTED_PHOTO_CODE:
                    if (data != null) {
                        // The returned image link is sent as-is as file_link rather than uploaded
                        // as a file. A missing extra leaves photo null, and the request still goes
                        // out.
                        String photo = data.getStringExtra("intent_param");
                        updateHeadPhoto(photo);
                    }
                    break;
                case REQUEST_SELECT_IMAGES_CODE:
                    // Only the first selection's compressPath is uploaded; the picker is set to a
                    // single, cropped and compressed image.
                    mSelectPath = PhotoHander.getIntentResult(data);
                    LogUtils.d(mSelectPath);
                    if (mSelectPath.size() > 0) {
                        upHeadImage(new File(mSelectPath.get(0).compressPath));
                    }
                    break;
            }
        }
    }

    /**
     * 图片化头像修改
     */
    private void updateHeadPhoto(String photo) {

        photoParam.clear();
        // baseQuest is a generic endpoint: "c" and "f" select the server-side action, and the
        // remaining entries are its arguments.
        photoParam.put("c", "usercp");
        photoParam.put("user_id", mUser.getUser_id());
        photoParam.put("f", "avatar_select");
        photoParam.put("file_link", photo);
        Call<JSONObject> quest = RetrofitApi.getService(NewMediaApi.class).baseQuest(photoParam);
        quest.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The server's "content" text is shown as the toast, then the profile is reloaded
                // to pick up the new avatar.
                ToastUtils.showToast(object.getString("content"));
                requestUserInfo();
            }

            @Override
            protected void onFail(final String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }


    /**
     * 上传头像
     **/
    private void upHeadImage(File file) {

        // Both callbacks dismiss this loading dialog, so it closes whether the upload succeeds or
        // fails.
        showLoadingDialog("正在上传...");
        // The file is sent as a multipart part named "avatar", next to the user id.
        MultipartBody.Part avatarPart = RetrofitApi.fileToMultipartBodyPart("avatar", file);
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).updateAvatar(mUser.getUser_id(), avatarPart);
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                requestUserInfo();
            }

            @Override
            protected void onFail(final String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 修改编辑资料
     *
     * @param type
     * @param name
     */
    private void modifyUserInfo(int type, String name) {
        // The loading dialog opens before the request and closes in both callbacks.
        showLoadingDialog("正在更新...");
        // Exactly one of the three fields receives the value. An unknown type leaves all three
        // null and still sends the request with just the user id.
        String alias = null;
        String fullname = null;
        String gender = null;
        // For example, the gender sheet's second item calls modifyUserInfo(3, "0"), which sends
        // gender "0" with alias and fullname both null.
        if (type == 1) {
            alias = name;
        } else if (type == 2) {
            fullname = name;
        } else if (type == 3) {
            gender = name;
        }
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).modifyUserInfo(mUser.getUser_id(), alias, fullname, gender);
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // Success does not touch the views directly; they change only after
                // requestUserInfo reloads and stores the profile. A failed reload leaves the label
                // set by the gender sheet in place.
                requestUserInfo();
            }

            @Override
            protected void onFail(final String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
                // The views go back to the saved user's values.
                showUserInfo();
            }
        });
    }
}
