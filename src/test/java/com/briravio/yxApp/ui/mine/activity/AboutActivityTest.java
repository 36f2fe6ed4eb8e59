/*
 * Tests the about screen's long-press menu on its QR image. One item decodes a QR code in the
 * image and opens it in WebviewActivity with share extras; another saves the image and toasts the
 * saved path. Both storage permissions are granted before the activity is built for each test. The
 * pick helper finds the action sheet's ListView by walking the dialog's view tree.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.mydialog.ActionSheetDialog1;
import com.briravio.yxApp.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity activity;

    @Before
    public void setUp() {
        // Granted before setup, since setUp runs before every test and the save item writes to
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** Long-presses the QR image and picks an item of the action sheet. */
    private void pick(int position) {
        // Expects the long press to show an ActionSheetDialog1 as the latest dialog. The item
        // click passes position as both index and id, then the looper is idled so posted work
        // finishes before the test checks results.
        activity.findViewById(R.id.iv_qr_code).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ActionSheetDialog1);
        ListView list = findList(dialog.getWindow().getDecorView());
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when the tree holds
     * none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void decodesQrCodeAndOpensWebPage() throws Exception {
        assertEquals("版本号：1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // Encodes a known URL into a 200 by 200 matrix and paints it black on white into a bitmap.
        // Because of this, the decoded text can be compared exactly with what was encoded.
        String url = "http://127.0.0.1:8080/apk/download.html";
        BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                qr.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ((ImageView) activity.findViewById(R.id.iv_qr_code)).setImageBitmap(qr);

        // Item 1 is the decode action. The decoded URL becomes both the url and shareUrl extras,
        // with isShare set.
        pick(1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
        assertEquals(url, started.getStringExtra("shareUrl"));
        assertTrue(started.getBooleanExtra("isShare", false));
    }

    @Test
    public void imageWithoutCodeOpensNothing() {
        // Here the image is left as the activity built it. Decoding finds no code in it, so no
        // activity starts.
        pick(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savesImageAndToastsWhere() {
        // Item 0 saves the image. The toast holds a fixed prefix followed by the absolute path, so
        // the path is cut out by the prefix length and checked on disk. The file is then deleted.
        pick(0);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存至/storage/emulated/0/"));
        File saved = new File(toast.substring("图片已保存至".length()));
        assertTrue(saved.isFile());
        saved.delete();
    }
}
