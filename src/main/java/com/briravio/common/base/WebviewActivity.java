/*
 * Shows a web page in a WebView under a top bar with an optional share button. actionStart packs
 * the address, title and share data into intent extras; initView, run by the base onCreate after
 * view binding, reads them back, sets up the bar and WebView and loads the page. Links ending in
 * .pdf are handed to a separate PDF activity by class name, other links stay in the WebView, and
 * back steps through WebView history before leaving. Sharing goes through the Umeng share panel,
 * and onDestroy releases the share API and destroys the WebView.
 */
package com.briravio.common.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.briravio.common.R;
import com.briravio.common.R2;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 网页页面。extras：url 网页地址，title 标题，ishow 为"no"时不显示分享入口，
 * isShare 是否可分享，shareUrl 分享地址，img 分享图片，id 新闻id。
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R2.id.top_bar)
    TopBar mTopBar;
    @BindView(R2.id.web_view)
    WebView mWebView;

    protected String url;
    protected String title;
    protected String ishow;
    protected boolean isShare;
    protected String shareUrl;
    protected String img;
    protected String id;

    /**
     * ishow is not put into the intent here, so screens started this way show the share button
     * whenever isShare is true.
     */
    public static void actionStart(Context context, boolean isShare, String title, String shareUrl, String url, String img, String id) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("isShare", isShare);
        intent.putExtra("title", title);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("url", url);
        intent.putExtra("img", img);
        intent.putExtra("id", id);
        // Goes through ActivityUtils so a non-activity context still gets the new-task flag.
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        // A missing ishow reads as null, which does not equal "no", so only an explicit "no" hides
        // the share button.
        ishow = intent.getStringExtra("ishow");
        isShare = intent.getBooleanExtra("isShare", false);
        shareUrl = intent.getStringExtra("shareUrl");
        img = intent.getStringExtra("img");
        id = intent.getStringExtra("id");

        mTopBar.setTitle(title);
        if (isShare && !"no".equals(ishow)) {
            mTopBar.addRightImage(R.mipmap.icon_video_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toShare();
                }
            });
        }
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded pages; wide viewport with overview
        // mode fits wide pages to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 页面内的链接仍在本页面打开，PDF 链接交给 PDFActivity
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning false lets the WebView load the link itself; the check is
                // case-insensitive, so ".PDF" matches, but a link like a.pdf?download=1 does not
                // end in .pdf and loads here.
                if (link == null || !link.toLowerCase().endsWith(".pdf")) {
                    return false;
                }
                // The target is named by a string, resolved within this context's package, so that
                // class must exist under this exact name; the page title travels as PDF_TITLE.
                ActivityUtils.startActivity(mContext, new Intent().setClassName(mContext, "com.briravio.yxApp.ui.PDFActivity")
                        .putExtra("pdf_url", link)
                        .putExtra("PDF_TITLE", title));
                // true tells the WebView the link was handled and must not be loaded in this view.
                return true;
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and only leaves the activity when there is
        // none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void toShare() {
        // shareUrl wins when non-empty, otherwise the loaded url is shared; title serves as both
        // share title and description, and the launcher icon is the thumbnail when img is empty.
        UMWeb web = new UMWeb(!StringUtils.isEmpty(shareUrl) ? shareUrl : url);
        web.setTitle(title);
        web.setThumb(!StringUtils.isEmpty(img) ? new UMImage(this, img) : new UMImage(this, R.mipmap.ic_launcher));
        web.setDescription(title);
        // The panel offers four targets: QQ, Qzone, WeChat and WeChat Moments; only errors are
        // reported to the user, while start, result and cancel do nothing.
        new ShareAction(this).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showToast("分享失败:" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
    }

    @Override
    protected void onDestroy() {
        // Share resources are released and the WebView destroyed before super.onDestroy, which
        // also unregisters from EventBus.
        UMShareAPI.get(this).release();
        mWebView.destroy();
        super.onDestroy();
    }
}
