/*
 * Shows the about page with the app version and a QR code image, and on a long press offers an
 * action sheet to save that image or decode it. The chosen action runs only when doNext is invoked
 * on the callback given to setNeedPermissionCallBack. Both actions use the bitmap taken from the
 * image view when the sheet opened. Saving posts the write to FileUtils.saveBitmap with the fixed
 * PATH and toasts the helper's message. Decoding builds a ZXing reader limited to QR formats in
 * setParameters and opens the decoded text as a URL in WebviewActivity.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.mydialog.ActionSheetDialog1;
import com.briravio.mydialog.OnOperItemClickL;
import com.briravio.yxApp.R;
import com.xys.libzxing.zxing.decode.DecodeFormatManager;
import com.xys.libzxing.zxing.utils.BitmapLuminanceSource;

import java.util.Hashtable;
import java.util.Vector;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    /**
     * Refilled from mIvQrCode each time the sheet opens, so both actions act on the image shown at
     * that moment.
     */
    private Bitmap bitmap;

    @Override
    protected @LayoutRes
    int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle(R.string.about_us)
                .setWhiteModel(true);
        StatusBarUtil.setLightMode(this);
        // The version name comes from the installed package through AppUtils.
        tvVersion.setText("版本号：" + AppUtils.getAppVersionName(mContext));
    }


    /**
     * A long press on the QR image is the only way into the save and decode sheet.
     */
    @OnLongClick(R.id.iv_qr_code)
    public void onClick() {
        showDialog();
    }

    private void showDialog() {
        // Item positions follow this array: 0 saves the image, 1 decodes it.
        String[] stringItems = {"保存图片", "识别二维码"};
        final ActionSheetDialog1 dialog = new ActionSheetDialog1(this, stringItems, null);
        dialog.widthScale(1.0f);
        dialog.titleTextSize_SP(14f);
        dialog.layoutAnimation(null)
                .titleHeight(45)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .cornerRadius(0f)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();

        // The cast requires the image view to hold a BitmapDrawable; any other drawable type
        // throws here, after the sheet is already shown.
        BitmapDrawable bmpDrawable = (BitmapDrawable) mIvQrCode.getDrawable();
        bitmap = bmpDrawable.getBitmap();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override

            public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Every item tap goes through the permission callback. position is final so the
                // nested callbacks can capture it.
                setNeedPermissionCallBack(new PermissionCallBack() {
                    @Override
                    public void doNext() {
                        dialog.dismiss();
                        if (position == 0) {
                            // The save is posted to this thread's looper, so it runs after the
                            // current click handling, once the sheet has been dismissed.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtils.saveBitmap(AboutActivity.this, bitmap, PATH, new FileUtils.CompleteCallback() {
                                        @Override
                                        public void callBack(String msg) {
                                            ToastUtils.showToast(msg);
                                        }
                                    });
                                }
                            });

                        } else if (position == 1) {


                            // A new reader with QR-only hints is built for each decode.
                            setParameters();
                            Result rewResult = null;
                            try {
                                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)));
                                // When no QR code is found, ZXing throws NotFoundException,
                                // rewResult stays null, and the tap only logs a stack trace and a
                                // null result.
                                rewResult = multiFormatReader.decodeWithState(binaryBitmap);
                            } catch (NotFoundException e) {
                                e.printStackTrace();
                            }
                            Log.d("TAG", "rewResult=" + (rewResult != null ? rewResult.getText() : null));

                            if (rewResult != null) {
                                // The decoded text serves as both the page url and the shareUrl,
                                // with sharing enabled on that page.
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                intent.putExtra("title", "APP下载");
                                intent.putExtra("url", rewResult.getText());
                                intent.putExtra("isShare", true);
                                intent.putExtra("shareUrl", rewResult.getText());
                                ActivityUtils.startActivity(mContext, intent);
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Directory passed to FileUtils.saveBitmap for saved images.
     */
    private static final String PATH = "/storage/emulated/0";


    /**
     * Rebuilt by setParameters on each decode, so no hints carry over between taps.
     */
    private MultiFormatReader multiFormatReader;

    /**
     * Replaces multiFormatReader with a new reader whose POSSIBLE_FORMATS hint holds only the QR
     * code formats from DecodeFormatManager. The vector is created empty just before the check, so
     * the QR formats are always added.
     */
    private void setParameters() {
        multiFormatReader = new MultiFormatReader();

        // 解码的参数
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
        // 可以解析的编码类型
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();

            // 这里设置可扫描的类型，只支持二维码
            decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // 设置解析配置参数
        multiFormatReader.setHints(hints);
    }

}
