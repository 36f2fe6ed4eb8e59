/*
 * Drives the community posting screens against the test server with a logged-in user. Each screen
 * is started from a bare host activity, and next() takes the intent recorded by the application
 * shadow and builds that activity with it. Screens that the composer starts for a result are
 * answered with receiveResult instead of being run, unless a test builds them itself; these
 * include the photo picker, recorder, player and location picker. A publish waits for the composer
 * to finish, then reads the user's newest post through NewMediaApi.getMyRelease and checks the
 * fields the server stored. Photos and videos are small text files written by image() and video().
 */
package com.briravio.yxApp.ui.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ashlikun.photo_hander.PhotoHander;
import com.briravio.common.net.RetrofitApi;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.bean.TopicListBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * J29 write a post, J30 post a video, J31 picture viewer, J32 video player, J33 location picker.
 */
public class PostingTest extends AppTestBase {
    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granting these up front lets the screens proceed without a permission prompt. This runs
        // before every test, together with the login the posts are sent under.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        loginAsSeedUser();
        // host is only a starting context; the activities opened from it are built again by
        // next().
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---------- J29 ----------

    @Test
    public void writePostWithTopicTagPhotosLocationAndType() throws Exception {
        // guyiluntan shows the topic grid. Tapping topic 0 brings up its tags, and the first tag's
        // text is kept to compare with what is sent.
        UploadPaiKeActivity a = openComposer("guyiluntan");
        GridView topics = a.findViewById(R.id.gv_topic);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_topic_area).getVisibility());
        topics.performItemClick(null, 0, 0);
        ViewGroup tags = a.findViewById(R.id.id_flowlayout);
        assertEquals(View.VISIBLE, tags.getVisibility());
        tags.getChildAt(0).performClick();
        String tag = ((TextView) tags.getChildAt(0)).getText().toString();

        pickPhotos(a, image("p1.jpg"), image("p2.jpg"));
        // Two photos plus the trailing add cell that pickPhotos relies on give the count of 3.
        assertEquals(3, ((GridView) a.findViewById(R.id.gv_selected_img)).getAdapter().getCount());

        a.findViewById(R.id.ll_location).performClick();
        Intent location = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NearbyLocationActivity.class.getName(), location.getComponent().getClassName());
        // The picker's answer travels in the adree extra and is shown as the location text.
        shadowOf(a).receiveResult(location, Activity.RESULT_OK, new Intent().putExtra("adree", "县政府"));
        assertEquals("县政府", ((TextView) a.findViewById(R.id.tv_location)).getText().toString());

        a.findViewById(R.id.ll_upload_type).performClick();
        // The idle lets the type dialog show before it is looked up.
        shadowOf(a.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2).performClick();
        assertEquals("拍客", ((TextView) a.findViewById(R.id.tv_upload_type)).getText().toString());

        // The post read back holds both pictures and the chosen tag, place and type text.
        JSONObject post = publish(a, "今天的集市很热闹");
        assertEquals(2, post.getJSONArray("picture").size());
        assertEquals(tag, post.getString("tag"));
        assertEquals("县政府", post.getString("locationuid"));
        assertEquals("拍客", post.getString("videoclass"));
    }

    @Test
    public void publishNeedsTextAndTopic() {
        UploadPaiKeActivity a = openComposer("guyiluntan");
        // With empty text, the text check fires first. With text but no topic, the topic check
        // fires. The composer stays open in both cases.
        clickText(a, "发布");
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.et_paike)).setText("没有话题");
        clickText(a, "发布");
        assertEquals("请选择话题", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // another screen's identifier takes its topic without showing the grid
        UploadPaiKeActivity b = openComposer("xinwenbaoliao");
        assertEquals(View.GONE, b.findViewById(R.id.ll_topic_area).getVisibility());
        assertEquals("", publish(b, "新闻爆料一条").getString("tag"));
    }

    // ---------- J31 ----------

    @Test
    public void deletedPhotoIsNotUploaded() throws Exception {
        UploadPaiKeActivity a = openComposer("guyiluntan");
        ((GridView) a.findViewById(R.id.gv_topic)).performItemClick(null, 1, 1);
        String p1 = image("d1.jpg"), p2 = image("d2.jpg");
        pickPhotos(a, p1, p2);

        GridView grid = a.findViewById(R.id.gv_selected_img);
        // Tapping photo cell 0 opens the viewer at that photo with deleting allowed. Deleting
        // there shrinks the composer's grid from 3 cells to 2, leaving p2 first.
        grid.performItemClick(null, 0, 0);
        ShowBigImgActivity viewer = next(ShowBigImgActivity.class);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_delete).getVisibility());
        viewer.findViewById(R.id.iv_delete).performClick();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(p2, grid.getAdapter().getItem(0));
        viewer.findViewById(R.id.iv_cancel).performClick();

        JSONObject post = publish(a, "只剩一张");
        assertEquals(1, post.getJSONArray("picture").size());
        // The stored name ends in an underscore plus the file name, which shows only d2 was
        // uploaded.
        assertTrue(post.getJSONArray("picture").getString(0).endsWith("_d2.jpg"));
    }

    @Test
    public void viewerPagesAndClosesAfterDeletingTheLast() {
        // Start index 1 shows as 2/3, so the counter is one-based; false hides the delete button.
        ShowBigImgActivity.actionStar(host, new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")), 1, false);
        ShowBigImgActivity viewer = next(ShowBigImgActivity.class);
        TextView num = viewer.findViewById(R.id.tv_num);
        assertEquals("2/3", num.getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_delete).getVisibility());
        ((ViewPager) viewer.findViewById(R.id.viewpager_imgs)).setCurrentItem(2);
        assertEquals("3/3", num.getText().toString());

        ShowBigImgActivity.actionStar(host, new ArrayList<>(Arrays.asList("a.jpg")), 0, true);
        ShowBigImgActivity one = next(ShowBigImgActivity.class);
        // Deleting the only picture finishes the viewer.
        one.findViewById(R.id.iv_delete).performClick();
        assertTrue(one.isFinishing());
    }

    // ---------- J32 and the recorder ----------

    @Test
    public void recordedVideoPlaysAndDeletedVideoIsNotUploaded() throws Exception {
        UploadPaiKeActivity a = openComposer("guyiluntan");
        ((GridView) a.findViewById(R.id.gv_topic)).performItemClick(null, 0, 0);
        // tv_item1 in the chooser starts VideoRecordActivity for a result.
        chooseInDialog(a, R.id.tv_item1);
        Intent record = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        // These result codes are the ones VideoRecordActivity returns. 103 leads to the recording
        // permission toast, 102 carries the videouri path, and 104 is what a cancelled recording
        // returns.
        shadowOf(a).receiveResult(record, 103, null);
        assertEquals("请检查录音权限", ShadowToast.getTextOfLatestToast());

        shadowOf(a).receiveResult(record, 102, new Intent().putExtra("videouri", video("v1.mp4")));
        // A video replaces the photo grid with the video cell.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_video_selected).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.gv_selected_img).getVisibility());

        a.findViewById(R.id.ll_video_selected).performClick();
        Intent play = shadowOf(a).getNextStartedActivityForResult().intent;
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        ViewGroup right = player.findViewById(R.id.top_bar);
        // The player's delete is the last clickable item of its top bar. It finishes with
        // RESULT_OK, and returning that to the composer clears the video and brings back the photo
        // grid.
        clickLast(right);
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        shadowOf(a).receiveResult(play, Activity.RESULT_OK, shadowOf(player).getResultIntent());
        assertEquals(View.GONE, a.findViewById(R.id.ll_video_selected).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.gv_selected_img).getVisibility());

        JSONObject post = publish(a, "视频删了");
        // After the delete the post has no video, whether the field comes back empty or absent.
        assertTrue(post.getString("video") == null || post.getString("video").isEmpty());
    }

    @Test
    public void galleryVideoIsUploaded() throws Exception {
        UploadPaiKeActivity a = openComposer("guyiluntan");
        ((GridView) a.findViewById(R.id.gv_topic)).performItemClick(null, 1, 1);
        chooseInDialog(a, R.id.tv_item3);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(video("g1.mp4")))));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_video_selected).getVisibility());
        assertTrue(publish(a, "相册里的视频").getString("video").endsWith("_g1.mp4"));
    }

    @Test
    public void recorderHandsTheCameraAFileAndReturnsIt() throws Exception {
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        // The recorder starts the camera capture during setup and hands it an EXTRA_OUTPUT Uri.
        Intent capture = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The test writes the file where the camera would: under the external video directory,
        // named after the Uri's last segment.
        File out = new File(recorder.getExternalFilesDir("video"), ((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        write(out, "recorded");
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, null);
        // A successful capture becomes result 102 with the file's absolute path; a cancelled one,
        // below, becomes 104.
        assertEquals(102, shadowOf(recorder).getResultCode());
        assertEquals(out.getAbsolutePath(), shadowOf(recorder).getResultIntent().getStringExtra("videouri"));

        VideoRecordActivity cancelled = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        Intent c = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        shadowOf(cancelled).receiveResult(c, Activity.RESULT_CANCELED, null);
        assertEquals(104, shadowOf(cancelled).getResultCode());
    }

    // ---------- J30 ----------

    @Test
    public void postAVideo() throws Exception {
        // The upload screen gets the server's first topic group and starts the recorder at once.
        UploadVideoActivity.actionStar(host, topics());
        UploadVideoActivity a = next(UploadVideoActivity.class);
        Intent record = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        shadowOf(a).receiveResult(record, 102, new Intent().putExtra("videouri", video("v2.mp4")));
        // the tapped topic looks chosen and is the one the post is sent under
        GridView grid = a.findViewById(R.id.gv_topic);
        grid.performItemClick(null, 0, 0);
        // The idle lets the grid redraw, so the selection state of cells 0 and 1 is current.
        shadowOf(a.getMainLooper()).idle();
        assertTrue(grid.getChildAt(0).findViewById(R.id.tv_topic).isSelected());
        assertFalse(grid.getChildAt(1).findViewById(R.id.tv_topic).isSelected());
        clickText(a, "发布");
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.et_content)).setText("小视频一段");
        clickText(a, "发布");
        waitUntil(a::isFinishing);
        JSONObject post = myLatestPost();
        assertEquals("小视频一段", post.getString("title"));
        assertFalse(post.getString("video").isEmpty());
        // cate_id is the id of the tapped topic 0.
        assertEquals(topics().get(0).getId(), post.getString("cate_id"));

        UploadVideoActivity.actionStar(host, topics());
        UploadVideoActivity b = next(UploadVideoActivity.class);
        // Answering the recorder with 104 closes the upload screen.
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, 104, null);
        assertTrue(b.isFinishing());
    }

    // ---------- J33 ----------

    @Test
    public void pickANearbyPlace() {
        Address place = new Address(Locale.CHINA);
        place.setLocality("攸县");
        place.setFeatureName("县人民广场");
        Address other = new Address(Locale.CHINA);
        other.setFeatureName("汽车站");
        NearbyLocationActivity picker = Robolectric.buildActivity(NearbyLocationActivity.class).setup().get();
        // The shadow geocoder hands back these two addresses. After the simulated network fix, the
        // list is expected to fill with them.
        shadowOf(picker.geocoder).setFromLocation(Arrays.asList(place, other));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(27.0);
        here.setLongitude(113.3);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);

        ListView lv = picker.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        // The town text comes from the first address's locality. Picking row 1 returns that
        // address's feature name in adree.
        assertEquals("攸县", ((TextView) picker.findViewById(R.id.tv_cs)).getText().toString());
        lv.performItemClick(null, 1, 1);
        assertEquals("汽车站", shadowOf(picker).getResultIntent().getStringExtra("adree"));

        NearbyLocationActivity none = Robolectric.buildActivity(NearbyLocationActivity.class).setup().get();
        // tv_null returns an empty adree and closes the picker.
        none.findViewById(R.id.tv_null).performClick();
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("adree"));
        assertTrue(none.isFinishing());
    }

    // ---------- helpers ----------

    private UploadPaiKeActivity openComposer(String identifier) {
        // Waits until the topic grid has been filled from the server, so taps on its cells find
        // views.
        UploadPaiKeActivity.actionStar(host, null, identifier);
        UploadPaiKeActivity a = next(UploadPaiKeActivity.class);
        GridView topics = a.findViewById(R.id.gv_topic);
        waitUntil(() -> topics.getAdapter().getCount() > 0);
        return a;
    }

    private <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each call takes the oldest
        // start not yet read.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void pickPhotos(UploadPaiKeActivity a, String... paths) {
        GridView grid = a.findViewById(R.id.gv_selected_img);
        // The add cell is last, so count - 1 is its index; with two photos the count is 3 and add
        // is 2. At 0 the grid holds only the add cell, which opens the chooser, where tv_item2
        // leads to the photo picker.
        int add = grid.getAdapter().getCount() - 1;
        if (add == 0) {
            chooseInDialog(a, R.id.tv_item2);
        } else {
            grid.performItemClick(null, add, add);
        }
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked paths come back as a string list under PhotoHander.EXTRA_RESULT.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoHander.EXTRA_RESULT, new ArrayList<>(Arrays.asList(paths))));
    }

    /**
     * Tapping cell 0 reaches the chooser dialog only while the grid holds just the add cell. The
     * idle lets the dialog show before it is looked up.
     */
    private void chooseInDialog(UploadPaiKeActivity a, int item) {
        ((GridView) a.findViewById(R.id.gv_selected_img)).performItemClick(null, 0, 0);
        shadowOf(a.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /**
     * Works only for screens with an et_paike field. Waiting for the screen to finish marks the
     * upload as done before the post is read back.
     */
    private JSONObject publish(Activity a, String text) {
        ((TextView) a.findViewById(R.id.et_paike)).setText(text);
        clickText(a, "发布");
        waitUntil(a::isFinishing);
        JSONObject post = myLatestPost();
        assertEquals(text, post.getString("title"));
        return post;
    }

    private static JSONObject myLatestPost() {
        try {
            // Runs the call synchronously and takes entry 0 of rslist as the latest post. Any
            // failure becomes an AssertionError.
            JSONObject body = RetrofitApi.getService(NewMediaApi.class).getMyRelease("1", 1).execute().body();
            JSONArray list = body.getJSONObject("content").getJSONArray("rslist");
            return list.getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the last view in the tree that listens for clicks (a top bar's right item). */
    private static boolean clickLast(View v) {
        // Children are tried from last to first before the group itself, so the deepest, last view
        // with a listener wins. Returns false when no view has one.
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                if (clickLast(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return v.hasOnClickListeners() && v.performClick();
    }

    private ArrayList<TopicListBean.ContentBean.SublistBeanX> topics() {
        ArrayList<TopicListBean.ContentBean.SublistBeanX> list = new ArrayList<>();
        JSONObject body;
        try {
            // Failures become an AssertionError. The topics are the first group's sublist in the
            // reply, converted with fastjson.
            body = RetrofitApi.getService(NewMediaApi.class).getTopicList().execute().body();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        list.addAll(body.getJSONArray("content").getJSONObject(0).getJSONArray("sublist").toJavaList(TopicListBean.ContentBean.SublistBeanX.class));
        return list;
    }

    private String image(String name) throws Exception {
        // The content is plain text, so the file carries a photo's name but no photo data.
        return write(new File(app.getCacheDir(), name), "jpeg " + name);
    }

    private String video(String name) throws Exception {
        // Videos go under the same external video directory the recorder writes to.
        return write(new File(app.getExternalFilesDir("video"), name), "mp4 " + name);
    }

    private static String write(File f, String content) throws Exception {
        // mkdirs creates any missing parent folders. The absolute path returned is what the
        // screens receive.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("UTF-8"));
        }
        return f.getAbsolutePath();
    }
}
