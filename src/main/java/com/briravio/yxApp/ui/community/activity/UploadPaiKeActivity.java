/*
 * Builds the screen for composing and posting a community item: a text body, up to nine images, a
 * video, a topic with an optional tag, a location and a type label. At start-up getTopicList loads
 * the topics, and when the launch identifier names a single topic it also fixes cateId; otherwise
 * the user picks a topic in the grid. Pickers and recorders report back through onActivityResult,
 * which fills mResults for images or uri and videourlpath for video, and swaps the image grid for
 * the looping video player. The publish button runs isAllFull and then upload, which turns the
 * chosen media into files, adds a video thumbnail and sends one multipart request, closing the
 * screen on success.
 */
package com.briravio.yxApp.ui.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.ashlikun.photo_hander.PhotoHander;
import com.ashlikun.photo_hander.bean.ImageSelectData;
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
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.adapter.GridImgAdapter;
import com.briravio.yxApp.ui.community.adapter.GridTopicAdapter;
import com.briravio.yxApp.ui.community.bean.DeleteImgMsg;
import com.briravio.yxApp.ui.community.bean.TopicListBean;
import com.briravio.yxApp.ui.mine.bean.User;
import com.briravio.yxApp.utils.BitmapUtil;
import com.briravio.yxApp.utils.GlideLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import in.xiandan.mmrc.MediaMetadataRetrieverCompat;
import in.xiandan.mmrc.datasource.FileSource;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UploadPaiKeActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar toolBar;

    @BindView(R.id.gv_topic)
    GridView gvTopic;

    @BindView(R.id.ll_location)
    LinearLayout llLocation;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.gv_selected_img)
    GridView gvSelectedImg;

    @BindView(R.id.video_selected)
    VideoView videoView;

    @BindView(R.id.et_paike)
    EditText etPaiKe;

    @BindView(R.id.ll_video_selected)
    LinearLayout llVedioArea;
    /**
     * Backs the image grid and holds one compressed path per chosen image. While fewer than nine
     * images are chosen, a trailing null entry is kept as the slot for adding more, so three
     * images give [a, b, c, null] and nine images give no null entry.
     */
    private List<String> mResults = new ArrayList<>();   // 照片地址集合
    private GridImgAdapter adapter;
    /**
     * Set in refreshViews to the index of the last slot after a deletion.
     */
    private int mSelected = 0;
    private static final int DELETE_PHOTO = 0X03;
    private static final int PICK_PHOTO = 0X02;
    private static final int LOCATION = 0X01;
    private static final int WATCHVIDEO = 0X05;
    private static final int CAMERA_RQ = 0X06;
    private static final int CHOOSE_VIDEO = 0X04;
    /**
     * The last selection returned by PhotoHander; toZhihu hands it back as the starting selection,
     * and refreshViews removes deleted images from it so the picker and mResults agree.
     */
    private ArrayList<ImageSelectData> mSelectPath;
    /**
     * The chosen or recorded video; starVideo plays it, onResume restarts it while isReplayVedio
     * is set, and getVedioFile falls back to it when videourlpath is null.
     */
    private Uri uri;
    private List<TopicListBean.ContentBean.SublistBeanX> topicList = new ArrayList<>();
    private GridTopicAdapter gridTopicAdapter;
    /**
     * Grid position of the selected topic; it starts at -1, so the first tap on any position is
     * never treated as a repeat.
     */
    private int topicItemClickPosition = -1;
    /**
     * Sent as the "locationuid" form part; stays empty until NearbyLocationActivity returns an
     * address.
     */
    private String locationAddress = "";
    @BindView(R.id.ll_topic_area)
    LinearLayout llTopicArea;

    @BindView(R.id.ll_upload_type)
    LinearLayout llType;

    @BindView(R.id.tv_upload_type)
    TextView tvType;
    /**
     * Sent as the "videoclass" form part; empty until a choice is made in showSelectedType.
     */
    private String uploadType = "";
    /**
     * True while a video is loaded, so onResume restarts playback that onPause stopped; cleared
     * when PlayVideoActivity reports a deletion.
     */
    private boolean isReplayVedio = false;
    /**
     * The single tag sent with the upload; notifyTag resets it to empty whenever a different topic
     * is picked.
     */
    private String selectedTags = "";

    @BindView(R.id.id_flowlayout)
    TagFlowLayout tagFlowLayout;
    private String[] tags;
    /**
     * Replaced in initView by the launch extra, which decides whether the topic grid is shown and
     * which topic getTopicList preselects.
     */
    private String identifier = "xinwenbaoliao"; //默认新闻爆料
    /**
     * Topic id required by isAllFull and sent with the upload; set by a topic tap or by
     * getTopicList.
     */
    private String cateId = "";

    /**
     * Packages the topic list as a Serializable extra and the identifier under INTENT_PARAM1;
     * initView reads the identifier back from that key.
     */
    public static void actionStar(Context mContext, List<TopicListBean.ContentBean.SublistBeanX> topicList, String identifier) {
        Intent intent = new Intent(mContext, UploadPaiKeActivity.class);
        intent.putExtra("intent_param", (Serializable) topicList);
        intent.putExtra(Constant.INTENT_PARAM1, identifier);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_pai_ke;
    }

    @Override
    protected void initView() {
        super.initView();
        // Created here and used by getVedioThumeFile to grab a frame for the thumbnail; onDestroy
        // releases it.
        mmrc = new MediaMetadataRetrieverCompat();

        identifier = getIntent().getStringExtra(Constant.INTENT_PARAM1);

        // The publish button only uploads once isAllFull passes, so empty text or a missing topic
        // stops the request before any file work starts.
        toolBar.setLeftText("取消").addStatusBarHeight().setTitle("我要拍").setWhiteModel(false).addRightText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllFull()) {
                    upload();
                }
            }
        }).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // Seeds the grid with the add slot alone, so the first tap lands on position 0 and opens
        // the media-type dialog.
        mResults.add(null);
        adapter = new GridImgAdapter(mContext, mResults);
        gvSelectedImg.setAdapter(adapter);
        gridTopicAdapter = new GridTopicAdapter(mContext, topicList);
        gvTopic.setAdapter(gridTopicAdapter);
        // topicList is still the empty list created with the field, so the topics are always
        // fetched here.
        if (topicList == null || topicList.isEmpty()) {
            getTopicList();
        }
    }

    // 话题列表
    private void getTopicList() {

        // Asynchronous; until it answers, the topic grid is empty and cateId stays empty, so
        // publishing is refused.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(object), TopicListBean.class);
                if (topicListBean.getContent() != null && !topicListBean.getContent().isEmpty()) {
                    topicList.clear();
                    // Only the first content group's sublist is used as the topic list.
                    topicList.addAll(topicListBean.getContent().get(0).getSublist());

                    for (int i = 0; i < topicList.size(); i++) {
                        // The "guyiluntan" entry is a parent whose children take its place: when
                        // launched with that identifier the list is emptied and holds only the
                        // children; otherwise the parent is removed and its children are appended
                        // after the other topics.
                        if ("guyiluntan".equals(topicList.get(i).getIdentifier())) {
                            TopicListBean.ContentBean.SublistBeanX forumItem = topicList.get(i);
                            if (identifier.equals("guyiluntan")) {
                                topicList.clear();
                            } else {
                                topicList.remove(i);
                            }
                            if (forumItem.getSublist() != null && !forumItem.getSublist().isEmpty()) {
                                for (int j = 0; j < forumItem.getSublist().size(); j++) {
                                    // Each child is round-tripped through JSON so it becomes a
                                    // SublistBeanX, whatever type the parent's sublist holds.
                                    TopicListBean.ContentBean.SublistBeanX sublistBeanX = JSONObject.parseObject(JSONObject.toJSONString(forumItem.getSublist().get(j)), TopicListBean.ContentBean.SublistBeanX.class);
                                    topicList.add(sublistBeanX);
                                }
                            }
                        }
                    }
                }
                gridTopicAdapter.notifyDataSetChanged();
                // Example: identifier "xinwenbaoliao" with topics [A "xinwenbaoliao", B
                // "guyiluntan" with children C, D] gives the list [A, C, D], a hidden topic area
                // and cateId set to A's id. Only the "guyiluntan" launch lets the user choose from
                // the grid.
                if (identifier.equals("guyiluntan")) {
                    llTopicArea.setVisibility(View.VISIBLE);
                } else {
                    llTopicArea.setVisibility(View.GONE);
                    for (TopicListBean.ContentBean.SublistBeanX sublistBeanX : topicList) {
                        // When several topics share the identifier, the last match wins.
                        if (sublistBeanX.getIdentifier().equals(identifier)) {
                            cateId = sublistBeanX.getId();
                        }
                    }
                }

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Checks the trimmed text first, then cateId, showing a toast for the first missing field and
     * returning false.
     */
    private boolean isAllFull() {
        if (StringUtils.isEmpty(etPaiKe.getText().toString().trim())) {
            ToastUtils.showToast("请输入发布内容");
            return false;
        }
        if (StringUtils.isEmpty(cateId)) {
            ToastUtils.showToast("请选择话题");
            return false;
        }
        return true;
    }

    @Override
    protected void initClick() {
        super.initClick();
        gvSelectedImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A tapped entry that holds a path opens the full-screen viewer at that position.
                // An empty slot at position 0 means nothing is chosen yet, so the user is offered
                // record, photo or local video; an empty slot further on can only add more photos.
                if (!StringUtils.isEmpty(mResults.get(position))) {
                    showBigImg(position);
                } else {
                    if (position == 0) {
                        showSelectedWindow();
                    } else {
                        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                toZhihu();
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                                ToastUtils.showToast("请打开手机相应权限");
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    }
                }
            }
        });
        llVedioArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videointent = new Intent(mContext, PlayVideoActivity.class);
                // Hands the current video to PlayVideoActivity as a string; the result under
                // WATCHVIDEO tells whether the user deleted it.
                videointent.putExtra("intent_param", uri.toString());
                videointent.putExtra(Constant.INTENT_PARAM2, true);
                startActivityForResult(videointent, WATCHVIDEO);
            }
        });
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NearbyLocationActivity.class);
                startActivityForResult(intent, LOCATION);
            }
        });
        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedType();
            }
        });

        gvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected topic again does nothing, so the chosen tag is not reset.
                if (topicItemClickPosition == position) {
                    return;
                }
                topicItemClickPosition = position;
                // Clears every topic before marking the tapped one, so exactly one topic shows as
                // selected.
                setAllTopicUnselected();
                topicList.get(position).setSelected(true);
                cateId = topicList.get(position).getId();
                gridTopicAdapter.notifyDataSetChanged();
                notifyTag(position);
            }
        });
    }

    /**
     * Rebuilds the tag flow for the topic at this position and resets selectedTags; a topic
     * without tags hides the flow, so the upload then sends an empty tag.
     */
    private void notifyTag(int position) {
        selectedTags = "";
        if (topicList == null || topicList.isEmpty()) {
            return;
        }
        List<String> tagsList = topicList.get(position).getTags();
        if (tagsList != null && !tagsList.isEmpty()) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            // Kept in a field because the select listener turns positions back into tag strings.
            tags = tagsList.toArray(new String[tagsList.size()]);
            tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, tagFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    if (selectPosSet.isEmpty()) {
                        selectedTags = "";
                    } else {
                        // selectedTags holds one string, so when several positions are selected
                        // only the one iterated last is kept.
                        for (Integer integer : selectPosSet) {
                            selectedTags = tags[integer];
                        }
                    }
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

    }

    private void setAllTopicUnselected() {
        for (int i = 0; i < topicList.size(); i++) {
            topicList.get(i).setSelected(false);
        }
    }

    /**
     * Bottom sheet with three media sources; each item requests its permissions first and
     * dismisses the sheet only when they are granted, leaving it open after a denial.
     */
    private void showSelectedWindow() {
        NiceDialog.init()
                .setLayoutId(R.layout.selected_pic_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // Recording needs the microphone, camera and storage.
                        holder.setOnClickListener(R.id.tv_item1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {
                                        dialog.dismiss();
                                        startRecordVideo();

                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {
                                        ToastUtils.showToast("请打开录音权限");
                                    }
                                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                        });
                        holder.setOnClickListener(R.id.tv_item2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {
                                        dialog.dismiss();
                                        toZhihu();
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {
                                        ToastUtils.showToast("请打开手机相应权限");
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                            }
                        });
                        // Local video selection requests only the camera permission before opening
                        // the gallery.
                        holder.setOnClickListener(R.id.tv_item3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {
                                        dialog.dismiss();
                                        selectLocalVideo();
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {
                                        ToastUtils.showToast("请打开录音相机权限");
                                    }
                                }, Manifest.permission.CAMERA);
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }

    /**
     * Opens the photo picker for up to nine compressed, cropped images, starting from mSelectPath;
     * the result comes back under PICK_PHOTO and replaces mResults in addResult.
     */
    private void toZhihu() {

        PhotoHander.create()
                .showCamera(true)            //显示拍照按钮
                .count(9)                   //最大选择数量
                .crop(true)                  //是否需要裁剪
                .multi()
                .compress(true)
                .setImageLoader(new GlideLoader())
                .origin(mSelectPath)
                .start(this, PICK_PHOTO);
    }

    /**
     * Collects the non-null paths for the viewer. The placeholder is always last, so the tapped
     * position matches the same image in the collected list.
     */
    private void showBigImg(int position) {

        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < mResults.size(); i++) {
            if (mResults.get(i) != null)
                imgs.add(mResults.get(i).toString());
        }
        ShowBigImgActivity.actionStar(mContext, imgs, position, true);
    }

    /**
     * The recorder answers through onActivityResult, where result codes 102 and 103 are checked.
     */
    public void startRecordVideo() {
        Intent intent = new Intent(mContext, VideoRecordActivity.class);
        startActivityForResult(intent, CAMERA_RQ);
    }

    private void selectVideo() {
        Intent video = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(video, CHOOSE_VIDEO);
    }

    /**
     * Opens the gallery for exactly one video of at least one second; the pick returns under
     * request code 188.
     */
    private void selectLocalVideo() {
        PictureSelector.create(this)
                .openGallery(2)// 仅视频
                .maxSelectNum(1)// 最大选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .videoMinSecond(1)// 视频最短时长（秒）
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Replaces the grid contents with the picker's compressed paths and appends the add slot only
     * below nine images. Example: four picks give five entries; nine picks give nine entries and
     * no add slot.
     */
    private void addResult(List<ImageSelectData> list) {
        mResults.clear();
        for (int i = 0; i < list.size(); i++) {
            mResults.add(list.get(i).compressPath);
        }
        if (mResults.size() < 9) {
            mResults.add(null);
        }
        // Stops one short of the end so the trailing null slot is not logged.
        for (int i = 0; i < mResults.size() - 1; i++) {
            Log.d("选择图片地址：", mResults.get(i).toString());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code as long as data is present; "adree" carries the chosen address,
        // and an empty one restores the default label.
        if (requestCode == LOCATION && data != null) {
            String address = data.getStringExtra("adree");
            locationAddress = address;
            if (address.length() > 0) {
                tvLocation.setText(address);
            } else {
                tvLocation.setText("所在位置");
            }


        } else if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            // The full new selection, not a delta, so addResult rebuilds mResults from it.
            mSelectPath = PhotoHander.getIntentResult(data);
            addResult(mSelectPath);
            LogUtils.d(mSelectPath);
        } else if (resultCode == RESULT_OK && requestCode == CHOOSE_VIDEO) {
            // uri is set before the length check, and the grid is only swapped for the player when
            // the video passes.
            uri = data.getData();
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(mContext, uri);
                long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // 2 * 60 * 1000 is 120000 ms; a 150-second video has a duration of 150000, so it
                // is refused with a toast.
                if (duration > 2 * 60 * 1000) {
                    ToastUtils.showToast("请选择小于两分钟的视频！");
                } else {
                    if (uri != null) {
                        gvSelectedImg.setVisibility(View.GONE);
                        llVedioArea.setVisibility(View.VISIBLE);
                        starVideo(uri);
                    }
                }

            } catch (Exception e) {
                // A missing or non-numeric duration makes parseLong throw, which lands here, so
                // the player is not shown.
                e.printStackTrace();
            } finally {
                // release() declares IOException on newer platforms.
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 188) {
            // Only the first returned item is used, matching the single-selection limit set in
            // selectLocalVideo.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list != null && !list.isEmpty()) {
                LocalMedia localMedia = list.get(0);
                // The picker's path is parsed into a Uri, and videourlpath is left as it is, so
                // getVedioFile and the thumbnail depend on what is already in that field.
                uri = Uri.parse(localMedia.getPath());
                if (!StringUtils.isEmpty(uri)) {
                    gvSelectedImg.setVisibility(View.GONE);
                    llVedioArea.setVisibility(View.VISIBLE);
                    starVideo(uri);
                }
            }

        } else if (requestCode == WATCHVIDEO && data != null) {
            // PlayVideoActivity reports a deletion with "delete" = 1. Clearing uri, videourlpath and
            // isReplayVedio keeps onResume from restarting the video and upload from sending it, and
            // the image grid is shown again.
            int code = data.getIntExtra("delete", 0);
            if (code == 1) {
                if (videoView != null) {
                    // The stop runs 500 ms later on this thread's Handler rather than at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoView.pause();
                            videoView.stopPlayback();
                        }
                    }, 500);
                }
                isReplayVedio = false;
                uri = null;
                videourlpath = null;
                vedioFile = null;
                llVedioArea.setVisibility(View.GONE);
                gvSelectedImg.setVisibility(View.VISIBLE);
            }

        } else if (resultCode == 102 && data != null) {//录制视频
            try {
                // Uri.parse throws on a null extra; the catch leaves the screen unchanged in that
                // case.
                uri = Uri.parse(data.getStringExtra("videouri"));
                videourlpath = data.getStringExtra("videouri");
                if (uri != null) {
                    gvSelectedImg.setVisibility(View.GONE);
                    llVedioArea.setVisibility(View.VISIBLE);
                    starVideo(uri);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA_RQ && resultCode == 103) {
            Toast.makeText(mContext, "请检查录音权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Path of a recorded video; when set it takes priority over uri in getVedioFile and
     * getVedioThumeFile.
     */
    private String videourlpath;

    /**
     * Marks the video for replay in onResume and starts playback. The completion listener sets the
     * same uri again and restarts it, so the clip loops until onPause or onDestroy stops it.
     */
    private void starVideo(Uri uri) {

        isReplayVedio = true;
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });

        //循环播放
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVideoURI(uri);
                videoView.start();
            }
        });

    }

    /**
     * Reuses the media sheet layout with the third item and its divider hidden; each of the two
     * remaining items writes its label to both tvType and uploadType, so the screen and the upload
     * agree.
     */
    private void showSelectedType() {
        NiceDialog.init()
                .setLayoutId(R.layout.selected_pic_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView tvItem1 = holder.getView(R.id.tv_item1);
                        TextView tvItem2 = holder.getView(R.id.tv_item2);
                        TextView tvItem3 = holder.getView(R.id.tv_item3);
                        View line3 = holder.getView(R.id.line3);
                        tvItem3.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        tvItem1.setText("互动");
                        tvItem2.setText("拍客");

                        holder.setOnClickListener(R.id.tv_item1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvType.setText("互动");
                                uploadType = "互动";
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_item2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvType.setText("拍客");
                                uploadType = "拍客";
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }

    private MediaMetadataRetrieverCompat mmrc;

    private File vedioFile;

    /**
     * Resolves the video to a File: a recorded path is used directly, otherwise the content uri is
     * mapped to a file path. When neither is set, or the uri cannot be mapped, vedioFile keeps its
     * earlier value.
     */
    private void getVedioFile() {
        if (uri != null || videourlpath != null) {
            if (videourlpath != null) {
                Log.d("视频地址：", videourlpath);
                vedioFile = new File(videourlpath);
            } else {

                String videopath = FileUtils.getRealPathFromURI(mContext, this.uri);
                if (videopath != null) {
                    vedioFile = new File(videopath);
                }
            }
        }

    }

    /**
     * Returns null when mResults holds only the add slot, and otherwise wraps every non-empty path
     * in a File. Example: [a, b, null] has size 3, which is above 1, and gives two files.
     */
    private List<File> getImgFiles() {
        if (mResults.size() > 1) {
            List<File> imgFiles = new ArrayList<>();
            for (int i = 0; i < mResults.size(); i++) {
                if (!StringUtils.isEmpty(mResults.get(i))) {
                    imgFiles.add(new File(mResults.get(i)));
                }
            }
            return imgFiles;
        }
        return null;
    }

    private void upload() {
        // The loading dialog is closed in both callbacks below, so each finished request ends it.
        showLoadingDialog();
        // Must run before the video part is built, because the check below reads vedioFile.
        getVedioFile();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("title", etPaiKe.getText().toString().trim());
        builder.addFormDataPart("locationuid", locationAddress);
        builder.addFormDataPart("videoclass", uploadType);

        if (vedioFile != null) {
            // The thumbnail part is added only alongside a video, and only when a frame could be
            // saved to disk.
            builder.addFormDataPart("video", vedioFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), vedioFile));
            File videoThumbFile = getVedioThumeFile();
            if (videoThumbFile != null && videoThumbFile.exists()) {
                builder.addFormDataPart("thumb", videoThumbFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), videoThumbFile));
            }

        }
        // getImgFiles builds a new list on every call, so each loop step rebuilds the file list
        // from mResults.
        if (getImgFiles() != null) {
            for (int i = 0; i < getImgFiles().size(); i++) {
                Log.i("file", "filename>> " + getImgFiles().get(i).getName());
                builder.addFormDataPart("picture[]", getImgFiles().get(i).getName(), RequestBody.create(MediaType.parse("multipart/form-data"), getImgFiles().get(i)));
            }
        }
        RequestBody requestBody = builder.build();
        User user = SpUtils.getBean("user_info", User.class);
        // When no user is stored under "user_info", an empty user id is sent; cateId and
        // selectedTags go as separate arguments from the multipart body.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).uploadBaoLiao(user != null ? user.getUser_id() : "", cateId, selectedTags, requestBody);

        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {

                UploadPaiKeActivity.this.dismissLoadingDialog();
                // Shows the server's "content" text and closes the screen; on failure the dialog
                // closes and all inputs stay for another try.
                ToastUtils.showToast(object.getString("content"));
                LogUtils.d(object);

                finish();

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                UploadPaiKeActivity.this.dismissLoadingDialog();
            }
        });
    }


    /**
     * Builds a thumbnail from the same source getVedioFile used, preferring the recorded path. It
     * grabs a center-cropped frame at time 0 and saves it under the app's external "videoThumb"
     * directory; it returns null when there is no video or the save gives no path.
     */
    private File getVedioThumeFile() {
        if (vedioFile != null) {

            FileSource fileSource;
            if (videourlpath != null) {
                fileSource = new FileSource(videourlpath);
            } else {
                fileSource = new FileSource(FileUtils.getRealPathFromURI(mContext, this.uri));
            }
            mmrc.setDataSource(fileSource);
            mmrc.extractMetadataLong("duration", 0L);
            Bitmap bitmap = mmrc.getCenterCropFrameAtTime(0, 2, 600, 300);

            String thumeFilePath = BitmapUtil.saveImageToSD(bitmap, getExternalFilesDir("videoThumb").getAbsolutePath());
            if (!StringUtils.isEmpty(thumeFilePath)) {
                return new File(thumeFilePath);
            }
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Replays only while a video is loaded, restarting the playback that onPause stopped.
        if (!StringUtils.isEmpty(uri) && isReplayVedio) {
            starVideo(uri);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoView != null) {
            videoView.stopPlayback();
        }

    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // Handles a deletion coming back from the viewer: the path leaves mResults, the matching
        // entry leaves mSelectPath so the picker no longer preselects it, and the add slot comes
        // back if missing. Example: nine images, delete one, eight remain and a null slot is
        // appended.
        if (event instanceof DeleteImgMsg) {
            mResults.remove(((DeleteImgMsg) event).getUri());
            for (int i = 0; i < mSelectPath.size(); i++) {
                if (mSelectPath.get(i).compressPath.equals(((DeleteImgMsg) event).getUri())) {
                    mSelectPath.remove(i);
                    break;
                }
            }
            if (mResults.size() < 9 && !mResults.contains(null)) {
                mResults.add(null);
            }
            mSelected = mResults.size() - 1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the frame retriever only when it holds an underlying retriever, then stops any
        // looping playback.
        if (mmrc != null && mmrc.getRetriever() != null) {
            mmrc.release();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
