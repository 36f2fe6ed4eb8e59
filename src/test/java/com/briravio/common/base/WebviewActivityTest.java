/*
 * Robolectric test of WebviewActivity.actionStart. It starts the activity from the application and
 * checks that the next recorded intent targets WebviewActivity and carries isShare and shareUrl.
 * It then builds the activity from that intent and checks the shown title and the URL the WebView
 * last loaded.
 */
package com.briravio.common.base;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.briravio.yxApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void actionStartOpensPageWithTitle() {
        String url = "http://127.0.0.1:8080/news/1.html";
        // The share URL differs from the page URL by "?share", so the asserts can tell which value
        // went where.
        WebviewActivity.actionStart(RuntimeEnvironment.getApplication(), true, "新闻标题", url + "?share", url, "http://127.0.0.1:8080/img.png", "1");
        // The shadow application records the intent; no activity is launched until buildActivity
        // below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isShare", false));
        assertEquals(url + "?share", intent.getStringExtra("shareUrl"));

        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals("新闻标题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        // The WebView must load the plain page URL, not the share URL.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
