/*
 * Video post composer. On start it asks for recording and storage permissions and launches
 * VideoRecordActivity, whose result gives the clip's location; that is stored in uri and
 * videourlpath and played on a loop in the VideoView. The user adds a description, may pick a
 * place from NearbyLocationActivity and a topic from a grid, which update locationAddress and
 * cateId. Tapping the publish text checks the description, then upload() builds a multipart form
 * with title, location, video file and a thumbnail frame taken through the
 * MediaMetadataRetrieverCompat instance. It sends that form with the saved user's id and cateId.
 * The retriever is created in initView and released in onDestroy, so thumbnails can only be made
 * between those two points.
 */
package com.briravio.yxApp.ui.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.adapter.GridTopicAdapter;
import com.briravio.yxApp.ui.community.bean.TopicListBean;
import com.briravio.yxApp.ui.mine.bean.User;
import com.briravio.yxApp.utils.BitmapUtil;

import in.xiandan.mmrc.MediaMetadataRetrieverCompat;
import in.xiandan.mmrc.datasource.FileSource;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UploadVideoActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;//标题
    @BindView(R.id.et_content)
    EditText etContent;//视频描述
    @BindView(R.id.videoview)
    VideoView videoView;//展示摄像视屏
    @BindView(R.id.ll_location)
    LinearLayout location;//添加位置
    @BindView(R.id.tv_location)
    TextView tvLocation;//位置信息
    @BindView(R.id.gv_topic)
    GridView gvTopic;//主题Topic
    /**
     * These request codes tell onActivityResult whether a reply came from the location picker or
     * the recorder.
     */
    private static final int LOCATION = 1;
    private static final int CAMERA_RQ = 6;
    private GridTopicAdapter gridTopicAdapter;
    /**
     * The topic list is sent as a Serializable extra and initView casts it back to a collection of
     * SublistBeanX, so callers must pass a serializable list.
     */
    public static void actionStar(Context context, List<TopicListBean.ContentBean.SublistBeanX> topicList) {
        Intent intent = new Intent(context, UploadVideoActivity.class);
        intent.putExtra("intent_param", (Serializable) topicList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    protected void initView() {
        super.initView();
        topicList.addAll((Collection<? extends TopicListBean.ContentBean.SublistBeanX>) getIntent().getSerializableExtra("intent_param"));

        topBar.setLeftText("取消")
                .addStatusBarHeight().setTitle("小视频").setWhiteModel(false)
                .addRightText("发布", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAllFull())
                            upload();
                    }
                });
        mmrc = new MediaMetadataRetrieverCompat();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // With two or more topics, the second topic's id replaces the "744" default.
        if (!topicList.isEmpty() && topicList.size()>1) {
            cateId = topicList.get(1).getId();
        }
        gridTopicAdapter = new GridTopicAdapter(mContext, topicList);
        gvTopic.setAdapter(gridTopicAdapter);

        // Recording starts as soon as the views are set up, so the screen opens straight into the
        // recorder.
        startRecordVideo();
    }

    @Override
    protected void initClick() {
        super.initClick();
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NearbyLocationActivity.class);
                startActivityForResult(intent, LOCATION);
            }
        });
        gvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already chosen topic does nothing. topicItemClickPosition starts at
                // -1, so the first tap always goes through.
                if (topicItemClickPosition == position) {
                    return;
                }
                topicItemClickPosition = position;
                // Every flag is cleared first, so only the tapped topic is marked selected when
                // the grid refreshes.
                setAllTopicUnselected();
                topicList.get(position).setSelected(true);
                cateId = topicList.get(position).getId();
                gridTopicAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setAllTopicUnselected() {
        for (int i = 0; i < topicList.size(); i++) {
            topicList.get(i).setSelected(false);
        }
    }

    public void startRecordVideo() {
        // If all four permissions are granted, the recorder opens under CAMERA_RQ. If they are
        // denied, a toast is shown and this screen closes.
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                Intent intent = new Intent(mContext, VideoRecordActivity.class);
                startActivityForResult(intent, CAMERA_RQ);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                ToastUtils.showToast("请打开相应权限");
                finish();
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Only the trimmed description is checked, so whitespace-only text counts as empty. Video,
     * location and topic are not required at this step.
     */
    private boolean isAllFull() {
        if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showToast("请输入视频描述");
            return false;
        }
        return true;

    }

    /**
     * 获得小视频文件
     */
    private File getVedioFile() {
        // videourlpath is preferred and used as a plain path. Only when it is null is uri resolved
        // to a real path through FileUtils. Both are set from the same "videouri" extra, so after
        // a recording the path branch is the one taken. Returns null when neither is set or the
        // URI cannot be resolved.
        if (uri != null || videourlpath != null) {
            String videopath;
            if (videourlpath != null) {
                Log.d("视频地址：", videourlpath);
                return new File(videourlpath);
            } else {
                videopath = FileUtils.getRealPathFromURI(mContext, uri);
                if (videopath != null)
                    return new File(videopath);
                else
                    return null;

            }

        }
        return null;

    }

    private File getVedioThumeFile() {

        // Returns null without touching the retriever when no video file is available.
        if (getVedioFile() != null) {
            FileSource fileSource;
            if (videourlpath != null) {
                fileSource = new FileSource(videourlpath);
            } else {
                fileSource = new FileSource(FileUtils.getRealPathFromURI(mContext, uri));

            }

            mmrc.setDataSource(fileSource);
            mmrc.extractMetadataLong("duration", 0);
            Bitmap bitmap = mmrc.getCenterCropFrameAtTime(0, 2, 300, 600);
            // The frame is saved under the app's external "videoThumb" directory. An empty
            // returned path means no file was written, and null is returned.
            String thumeFilePath = BitmapUtil.saveImageToSD(bitmap, getExternalFilesDir("videoThumb").getAbsolutePath());
            if (!StringUtils.isEmpty(thumeFilePath)) {
                return new File(thumeFilePath);
            }
            return null;

        } else {
            return null;
        }

    }

    /**
     * This category id is sent when no topic is tapped and fewer than two topics were passed in.
     */
    private String cateId = "744";
    private MediaMetadataRetrieverCompat mmrc;

    private void upload() {
        // The loading dialog is dismissed in both the success and the failure callback.
        showLoadingDialog();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("title", etContent.getText().toString().trim());
        // This is an empty string when no location was picked, since locationAddress starts as "".
        builder.addFormDataPart("locationuid", locationAddress);
        // The video part is left out when no file can be resolved, so the request can go out with
        // only the title and location.
        if (getVedioFile() != null)
            builder.addFormDataPart("video", getVedioFile().getName(), RequestBody.create(MediaType.parse("multipart/form-data"), getVedioFile()));
        File thumeFile = getVedioThumeFile();
        if (thumeFile != null && thumeFile.exists())
            builder.addFormDataPart("thumb", thumeFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), thumeFile));
        RequestBody requestBody = builder.build();
        // With no saved user, the user id is sent as an empty string.
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).uploadBaoLiao(user != null ? user.getUser_id() : ""
                , cateId, "", requestBody);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // Shows the server's "content" text and closes the composer. On failure the screen
                // stays open with its inputs.
                ToastUtils.showToast(object.getString("content"));
                LogUtils.d(object);
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    private String locationAddress = "";
    private Uri uri;
    private String videourlpath;
    private List<TopicListBean.ContentBean.SublistBeanX> topicList = new ArrayList<>();
    private int topicItemClickPosition = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The location picker returns its text under "adree". An empty string resets the label to
        // the placeholder text.
        if (requestCode == LOCATION && data != null) {
            String address = data.getStringExtra("adree");
            locationAddress = address;
            if (address.length() > 0) {
                tvLocation.setText(address);
            } else {
                tvLocation.setText("所在位置");
            }
        } else if (requestCode == CAMERA_RQ && resultCode == 102 && data != null) {
            try {
                uri = Uri.parse(data.getStringExtra("videouri"));
                videourlpath = data.getStringExtra("videouri");
                if (uri != null)
                    starVideo(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == CAMERA_RQ && resultCode == 103) {
            finish();
        } else if (requestCode == CAMERA_RQ && resultCode == 104) {
            finish();
        }
    }

    /**
     * 播放小视频
     */
    private void starVideo(Uri uri) {
        videoView.setVideoURI(uri);
        videoView.start();
        // Once prepared, the player starts and loops. The completion listener also reloads and
        // restarts the same uri.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVideoURI(uri);
                videoView.start();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the screen is paused.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The retriever is released only if it was created and still holds an underlying
        // retriever.
        if(mmrc!=null && mmrc.getRetriever() !=null){
            mmrc.release();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

}
