/*
 * Shows a paged list of news items for one category, fetched from NewMediaApi, and handles the
 * actions each row offers: tap to count a read, like or unlike, comment, and share. The data list
 * is shared with ZTListAdapter, so every change to it is followed by notifyDataSetChanged. The
 * page, totalPage, isRefresh and isLoaded counters come from ListFragment and are read or written
 * by requestData. mAdapter is only created in initView, so initClick depends on initView having
 * run first.
 */
package com.briravio.yxApp.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.ZTListAdapter;
import com.briravio.yxApp.ui.home.bean.HomeNewEntity;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.mine.bean.User;
import com.briravio.yxApp.view.SpacesItemDecoration;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ZTFragment extends ListFragment {
    /**
     * Backing list handed to the adapter by reference. requestData clears it or appends to it, and
     * the action callbacks edit items inside it in place.
     */
    private List<HomeNewEntity> data = new ArrayList<>();
    private ZTListAdapter mAdapter;
    private String loadUrl = "";

    /**
     * Category id sent with every list request. It is read from the arguments in initView.
     */
    private String cateId;

    /**
     * The first argument is stored under "intent_param" and later read into loadUrl. The second is
     * stored under Constant.INTENT_PARAM1 and later read into cateId.
     */
    public static ZTFragment getInstance(String param1, String param2) {
        ZTFragment sampleFragment = new ZTFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", param1);
        bundle.putString(Constant.INTENT_PARAM1, param2);
        sampleFragment.setArguments(bundle);
        return sampleFragment;
    }

    @Override
    protected void initView(View mView) {
        super.initView(mView);

        rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
        // Both values come from the bundle built by getInstance.
        loadUrl = getArguments().getString("intent_param");
        cateId=getArguments().getString(Constant.INTENT_PARAM1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
        // Adds 10dp of spacing, converted to pixels for this device, as the item decoration.
        mRvData.addItemDecoration(new SpacesItemDecoration(0, DensityUtil.dip2px(mContext, 10)));
        // The adapter keeps this same list object, so later clears and adds in requestData show up
        // once notifyDataSetChanged is called.
        mAdapter = new ZTListAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded comes from the base class. The loading view and the first request only happen
        // while it is false.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads through the base class refresh rather than calling
                // requestData directly.
                refresh();
            }
        });

        mAdapter.setClickBack(new ZTListAdapter.ItemClickBack() {
            @Override
            public void itemClick(int type, HomeNewEntity item, int position) {
                // Action codes from the adapter: 0 is a plain item tap that bumps the read count,
                // 1 is like, 2 is comment and 3 is share. Any other value is ignored.
                switch (type) {
                    case 0:
                        addReadNum(item, position);
                        break;
                    case 1:  //点赞

                        toZan(item, position);

                        break;
                    case 2:  //评论
                        toComment(item);

                        break;
                    case 3:  //分享
                        toShare(item);
                        break;
                }
            }
        });
    }

    @Override
    protected void requestData() {
        LogUtils.d("专题");

        User user = SpUtils.getBean("user_info", User.class);

        // A user who is not logged in is sent as an empty user id. The page value comes from the
        // base class.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getZTList(cateId,user==null?"":user.getUser_id(), page);

        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject resBean) {
                // The content view is shown and the refresh or load-more indicator is stopped
                // before parsing starts. A response that fails to parse still leaves those
                // indicators finished.
                mLoading.showContent();
                onRefreshAndLoadComplete();
                try {

                    // Parsing runs after the content view is shown; a response without a usable
                    // "newslist" then shows the error view if nothing is listed.
                    List<NewslistBean> newslistBeans = JSON.parseArray(resBean.getString("newslist"), NewslistBean.class);
                    // A refresh replaces the list with the new page. A load-more keeps the
                    // existing rows and appends to them.
                    if (isRefresh) {
                        data.clear();
                    }
                    // The server's pageid and total overwrite the local counters. A missing key
                    // makes the unboxing throw, which lands in the catch block.
                    page = resBean.getInteger("pageid");
                    totalPage = resBean.getInteger("total");
                    for (NewslistBean newListBean : newslistBeans) {
                        // Row type is 2 when the item has a non-empty video field and 6 otherwise.
                        // For example, an item with video "a.mp4" becomes type 2, while one with
                        // an empty video field becomes type 6.
                        int type = 6;
                        if (!StringUtils.isEmpty(newListBean.getVideo())) {
                            type = 2;
                        }
                        data.add(new HomeNewEntity(type, null, newListBean, null));
                    }

                    // The empty view is shown only when nothing at all has been listed. Earlier
                    // pages that are already shown keep the content view.
                    if (data.isEmpty()) {
                        mLoading.showEmpty();
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // An answer that cannot be read shows the error view over an empty list.
                    if (data.isEmpty()) {
                        mLoading.showError();
                    }
                }

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);

                onRefreshAndLoadComplete();
                // Only a load-more failure steps page back by one. A failed refresh leaves page
                // unchanged and shows the error view only when the list is still empty.
                if (!isRefresh) page--;

                if (data.isEmpty() && isRefresh) {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * Asks the server to add a hit for the item, using the request c=content, f=addhits, id=news
     * id. The count the server returns is then written into the row at position.
     */
    private void addReadNum(HomeNewEntity item, int position) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "content");
        paramMap.put("f", "addhits");
        paramMap.put("id", item.getNews().getId());

        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);

        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                Log.i("ZTFragment", "object>>: " + object.toJSONString());
                // The integer in "content" is stored as a string. For example, a response with
                // content 15 sets hits to "15".
                data.get(position).getNews().setHits(String.valueOf(object.getInteger("content")));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Toggles the like for logged-in users. It sends exec=minus when is_zan is "1" and exec=plus
     * otherwise. A loading dialog covers the request and is dismissed on both success and failure.
     */
    private void toZan(HomeNewEntity item, int position) {

        User user = SpUtils.getBean("user_info", User.class);

        if (user != null) {
            showLoadingDialog();

            Map<String, Object> param = new HashMap<>();

            param.put("c", "plugin");
            param.put("f", "exec");
            param.put("id", "zhan");
            param.put("tid", item.getNews().getId());
            param.put("user_id", user.getUser_id());
            if ("1".equals(item.getNews().getIs_zan())) {
                param.put("exec", "minus");  //减一  plus加一
            } else {
                param.put("exec", "plus");
            }

            Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(param);

            call.enqueue(new BaseCallBack<JSONObject>() {
                @Override
                public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                    dismissLoadingDialog();
                    ToastUtils.showToast(object.getString("content"));
                    // The flag is flipped from the item's current value: "1" becomes "0", and
                    // anything else becomes "1".
                    data.get(position).getNews().setIs_zan("1".equals(item.getNews().getIs_zan()) ? "0" : "1");
                    // A count of 0 is stored as an empty string. For example, zannums 3 becomes
                    // "3", while 0 becomes "".
                    data.get(position).getNews().setZannums(object.getInteger("zannums") == 0 ? "" : object.getInteger("zannums") + "");
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                protected void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    dismissLoadingDialog();
                }
            });
        } else {
            // Without a stored user, no request is sent and the login screen opens instead.
            ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Builds a web share card from the news item and opens the share panel, limited to the four
     * platforms listed in setDisplayList.
     */
    private void toShare(HomeNewEntity item) {

        String shareUrl;
        // shareurl is preferred, and the plain url is used when shareurl is empty.
        if (!StringUtils.isEmpty(item.getNews().getShareurl())) {
            shareUrl = item.getNews().getShareurl();
        } else {
            shareUrl = item.getNews().getUrl();
        }

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(item.getNews().getTitle());
        // With no thumb URL, the app launcher icon is used as the card image.
        if (!StringUtils.isEmpty(item.getNews().getThumb())) {
            UMImage image = new UMImage(getActivity(), item.getNews().getThumb());
            web.setThumb(image);
        } else {
            UMImage image = new UMImage(getActivity(), R.mipmap.ic_launcher);
            web.setThumb(image);
        }

        // The description falls back to the title when the note is empty.
        web.setDescription(!StringUtils.isEmpty(item.getNews().getNote()) ? item.getNews().getNote() : item.getNews().getTitle());

        ShareAction share = new ShareAction(getActivity()).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.d(share_media);
                LogUtils.d("分享启动");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtils.d(share_media);
                LogUtils.d("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.d(share_media);
                LogUtils.e("分享出错");
                LogUtils.e(throwable);
                throwable.printStackTrace();
                // Failures are shown to the user with the exception message. The other callbacks
                // only log.
                ToastUtils.showToast("分享失败:" + throwable.getMessage());

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.d("取消分享");
                LogUtils.d(share_media);
            }
        });
        share.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
    }

    /**
     * Logged-in users get a bottom dialog with a text field. Logged-out users are sent to the
     * login screen.
     */
    private void toComment(HomeNewEntity item) {

        User user = SpUtils.getBean("user_info", User.class);

        if (user != null) {

            NiceDialog.init().setLayoutId(R.layout.write_comment_layout).setConvertListener(new ViewConvertListener() {
                @Override
                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                    EditText editText = holder.getView(R.id.edit_input);
                    TextView tvComemnt = holder.getView(R.id.tv_fs);
                    tvComemnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String commentStr = editText.getText().toString().trim();
                            // Whitespace-only input is rejected with a toast, and the dialog stays
                            // open so the user can keep typing.
                            if (StringUtils.isEmpty(commentStr)) {
                                ToastUtils.showToast("请输入评论内容");
                                return;
                            }
                            // The keyboard is hidden 300 ms after the click, by which time the
                            // dialog has already been dismissed and the submit request started.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SoftKeyboardUtil.hideSoft(getActivity());
                                }
                            }, 300);
                            dialog.dismiss();
                            sumitComment(item, user, commentStr);
                        }
                    });
                }
            }).setShowBottom(true).show(getActivity().getSupportFragmentManager());

        } else {

            ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Posts the comment text for the item with the user's id, or with an empty id when user is
     * null. A loading dialog covers the call. On success the server's "content" text is shown as a
     * toast, and the list itself is not changed.
     */
    private void sumitComment(HomeNewEntity item, User user, String commentStr) {

        showLoadingDialog();
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).sumitComment(user != null ? user.getUser_id() : "", item.getNews().getId(), commentStr, null);

        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });

    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // A reload happens only for a RefreshMsgEvent whose isRefresh is true, and only once
        // mLoading exists, meaning the view has been set up. The reload is marked as a refresh, so
        // the list is replaced, and load-more is re-enabled.
        if (event instanceof RefreshMsgEvent && ((RefreshMsgEvent) event).isRefresh()) {
            if (mLoading != null) {
                isRefresh = true;
                mRefreshLayout.setEnableLoadMore(true);
                requestData();
            }
        }
    }
}
