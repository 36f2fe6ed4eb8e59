package com.briravio.yxApp.ui.community.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.R;

import java.io.File;

/**
 * 录制小视频: a plain stand-in for the camera recorder that hands the recording to the device's
 * camera app (ACTION_VIDEO_CAPTURE) into a file of its own. Result 102 with the file's path under
 * "videouri" when a video was recorded, 103 when the microphone may not be used, 104 when nothing
 * was recorded.
 */
public class VideoRecordActivity extends BaseActivity {
    private static final int VIDEO_CAPTURE = 1;
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initView() {
        super.initView();
        setResult(104);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            setResult(103);
            finish();
            return;
        }
        videoFile = new File(getExternalFilesDir("video"), System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", videoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, VIDEO_CAPTURE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可用的相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIDEO_CAPTURE && resultCode == RESULT_OK && videoFile.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("videouri", videoFile.getAbsolutePath());
            setResult(102, intent);
        }
        finish();
    }
}
