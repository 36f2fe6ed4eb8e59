/*
 * Tests the web page screen and PDFActivity against the test server reached through
 * server.baseUrl(). The first test opens a feed row's page, taps share and the first board item,
 * and asks the page's WebViewClient to load a PDF link. It then starts PDFActivity twice with the
 * resulting intent, to show that the second start reuses the downloaded file. The second test
 * hands PDFActivity an HTML file and waits for the failure toast.
 */
package com.briravio.yxApp.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;

import static com.briravio.yxApp.ui.home.ReadingTestUtil.feedItem;
import static com.briravio.yxApp.ui.home.ReadingTestUtil.started;
import static com.briravio.yxApp.ui.home.ReadingTestUtil.startedFromApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class PDFActivityTest extends AppTestBase {

    /** J13: the web page screen shares when asked and opens a PDF link in PDFActivity (J14), which downloads it once. */
    @Test
    public void pdfLinkFromWebPageDownloadsOnceAndOpens() {
        // an outside-link row of the feed (linkerapp set) opens its page as the feed adapters do
        NewslistBean news = feedItem("zhengwu", "105");
        String page = news.getUrl();
        String pdf = server.baseUrl() + "files/notice.pdf";
        WebviewActivity.actionStart(getApplication(), true, news.getTitle(), news.getShareurl(), page, news.getThumb(), news.getId());
        WebviewActivity web = startedFromApp(WebviewActivity.class);
        WebView webView = web.findViewById(R.id.web_view);

        // The log is cleared so that entry 0 for the ShareAction tag, read below, comes from this
        // tap.
        ShadowLog.clear();
        clickShare(web);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains(news.getShareurl()));

        // A true return means the web view does not load the link itself. The activity started in
        // its place is read next from the shadow.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, pdf));
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(pdf, intent.getStringExtra("pdf_url"));
        assertEquals(news.getTitle(), intent.getStringExtra("PDF_TITLE"));

        PDFActivity first = started(PDFActivity.class, intent);
        PDFView view = first.findViewById(R.id.pdfView);
        // The page counter text 1 / 1 on the PDFView is taken as the sign that the document
        // finished loading.
        waitUntil(() -> view.getText().toString().contains("1 / 1"));
        File kept = RxDownload.getInstance(getApplication()).getRealFiles(pdf)[0];
        long stamp = kept.lastModified();
        // The file's time is set 60 s back. A second download would rewrite it with a fresh time
        // and break the equality checked after the second start.
        kept.setLastModified(stamp - 60000);

        PDFActivity again = started(PDFActivity.class, intent);
        PDFView view2 = again.findViewById(R.id.pdfView);
        waitUntil(() -> view2.getText().toString().contains("1 / 1"));
        assertEquals(stamp - 60000, RxDownload.getInstance(getApplication()).getRealFiles(pdf)[0].lastModified());
    }

    /** J14: a file that is no PDF says "加载失败". */
    @Test
    public void badFileFailsToLoad() {
        Intent intent = new Intent(getApplication(), PDFActivity.class)
                .putExtra("pdf_url", server.baseUrl() + "files/page.html").putExtra("PDF_TITLE", "坏文件");
        PDFActivity activity = started(PDFActivity.class, intent);
        assertEquals("坏文件", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed render still leaves getRealFiles returning files for the URL.
        assertNotNull(RxDownload.getInstance(getApplication()).getRealFiles(server.baseUrl() + "files/page.html"));
    }

    /**
     * The share button is taken as the last child of the title bar's right-hand group.
     */
    private static void clickShare(WebviewActivity web) {
        android.view.ViewGroup right = web.findViewById(R.id.ll_right);
        right.getChildAt(right.getChildCount() - 1).performClick();
    }
}
