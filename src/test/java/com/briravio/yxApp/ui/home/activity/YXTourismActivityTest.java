/*
 * Tests the tourism column, which is opened from the home column grid before each test and
 * expected to list four categories. Categories are opened by row position: 0 scenic spots, 1
 * hotels, 2 routes and 3 scenic live. phoneAt gives the app a location fix so the lists can show
 * distance, and tests without it check the plain address instead. The checks cover shown texts,
 * geo and tel intents, the call confirm dialog, toasts where no screen starts, and web page urls
 * built from the test server's base URL.
 */
package com.briravio.yxApp.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.briravio.common.base.WebviewActivity;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.rmedia.activity.TvDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J17 tourism, opened from the home column grid: scenic spots, hotels, routes, scenic live.
 */
public class YXTourismActivityTest extends ColumnsTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openTourism before each test and read by all of them.
     */
    private YXTourismActivity tourism;

    @Before
    public void openTourism() {
        fromGrid("县域旅游");
        tourism = next(YXTourismActivity.class);
        waitUntil(() -> tourism.mRvData.getAdapter().getItemCount() == 4);
    }

    /** The phone stands 0.1 degree of latitude south of the old town, 11.12 km away. */
    private void phoneAt(double lat, double lng) {
        // The permission is granted first. With the network provider enabled, the simulated fix
        // becomes that provider's current location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Stamped with the current time so the fix is fresh.
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    /**
     * Taps the category row at pos and builds the screen that tap started, failing if that screen
     * is not cls.
     */
    private <T extends android.app.Activity> T openCategory(int pos, Class<T> cls) {
        row(tourism.mRvData, pos).performClick();
        return next(cls);
    }

    @Test
    public void scenicSpotsShowDistanceAndOpenTheirDetailWithPicturesRoutesAndNavigation() {
        assertTrue(texts(tourism.mRvData).contains("县内A级景区"));
        // Set before the list opens so the fix exists when rows are bound. 0.1 degree of latitude
        // is about 111.2 km × 0.1 ≈ 11.12 km, the distance the row shows.
        phoneAt(22.85, 112.04);
        ScenicListActivity list = openCategory(0, ScenicListActivity.class);
        waitUntil(() -> list.mRvData.getAdapter().getItemCount() == 2);
        assertTrue(texts(list.mTopBar).contains("景区"));
        String first = texts(row(list.mRvData, 0));
        // The distance shows two decimals and comes after the address and a "  |  " separator.
        assertTrue(first, first.contains("县城北门街1号  |  距我11.12km") && first.contains("官方价格：60元"));

        row(list.mRvData, 0).performClick();
        ScenicDetailActivity detail = next(ScenicDetailActivity.class);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("地址导航：县城北门街1号") && shown.contains("千年古城，青石老街") && shown.contains("古城一日游"));
        detail.findViewById(R.id.iv_navigation).performClick();
        // The scenic spot lies at 22.95,112.04, which is 0.1 degree north of the phone at
        // 22.85,112.04.
        assertTrue(nextIntent().getDataString().startsWith("geo:22.95,112.04"));
        row(detail.rvRoute, 0).performClick();
        Intent web = nextIntent();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/page.html?id=route1", web.getStringExtra("url"));
    }

    @Test
    public void withoutLocationTheListShowsOnlyTheAddress() {
        // No phoneAt call here, so no location permission is granted.
        ScenicListActivity list = openCategory(0, ScenicListActivity.class);
        waitUntil(() -> list.mRvData.getAdapter().getItemCount() == 2);
        String first = texts(row(list.mRvData, 0));
        assertTrue(first, first.contains("县城北门街1号") && !first.contains("距我"));
    }

    @Test
    public void hotelDetailShowsPicturesCallsAfterConfirmingAndNavigates() {
        phoneAt(22.85, 112.04);
        // Granted so that the call intent can start once it is confirmed.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        HotelListActivity list = openCategory(1, HotelListActivity.class);
        waitUntil(() -> list.mRvData.getAdapter().getItemCount() == 2);
        String first = texts(row(list.mRvData, 0));
        // Only the straight-line distance label is checked here, not its number.
        assertTrue(first, first.contains("滨江大酒店") && first.contains("¥298") && first.contains("起") && first.contains("滨江路8号  |  距我直线"));

        row(list.mRvData, 0).performClick();
        HotelDetailActivity hotel = next(HotelDetailActivity.class);
        // One-based picture index over two pictures.
        assertEquals("1/2张", hotel.tvIndex.getText().toString());
        hotel.viewPager.setCurrentItem(1);
        assertEquals("2/2张", hotel.tvIndex.getText().toString());
        assertEquals("营业时间：全天", hotel.tvOpenTime.getText().toString());
        // This hotel shows a video player, while the second hotel's player is gone.
        assertEquals(View.VISIBLE, hotel.videoPlayer.getVisibility());
        hotel.ivTel.performClick();
        // In this dialog negativeButton places the call. positiveButton, used in the next test,
        // starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0766-1234567", call.getDataString());
        hotel.ivNavigation.performClick();
        assertTrue(nextIntent().getDataString().startsWith("geo:22.96,112.05"));
    }

    @Test
    public void aHotelWithoutPhoneSaysSoAndCancelDoesNotCall() {
        HotelListActivity list = openCategory(1, HotelListActivity.class);
        waitUntil(() -> list.mRvData.getAdapter().getItemCount() == 2);
        row(list.mRvData, 1).performClick();
        HotelDetailActivity inn = next(HotelDetailActivity.class);
        assertEquals(View.GONE, inn.videoPlayer.getVisibility());
        inn.ivTel.performClick();
        // With no phone number the tap shows a toast and no dialog.
        assertEquals("联系方式为空", ShadowToast.getTextOfLatestToast());

        row(list.mRvData, 0).performClick();
        HotelDetailActivity hotel = next(HotelDetailActivity.class);
        // Drops any started intents left over, so the null check below can only see what the
        // cancel would start.
        shadowOf(app).clearNextStartedActivities();
        hotel.ivTel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void routesOpenTheirPageAndScenicLiveOpensOnlyLiveStreams() {
        ScenicRouteActivity routes = openCategory(2, ScenicRouteActivity.class);
        waitUntil(() -> routes.mRvData.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(routes.mRvData, 1)).contains("龙湖湿地-观鸟台"));
        row(routes.mRvData, 1).performClick();
        assertEquals(server.baseUrl() + "files/page.html?id=route2", nextIntent().getStringExtra("url"));

        ScenicLiveBroadcastActivity live = openCategory(3, ScenicLiveBroadcastActivity.class);
        waitUntil(() -> live.mRvData.getAdapter().getItemCount() == 2);
        // Row 0 is live and row 1 is paused, and tapping the paused row shows a toast and starts
        // no screen.
        assertTrue(texts(row(live.mRvData, 0)).contains("直播中"));
        assertTrue(texts(row(live.mRvData, 1)).contains("直播暂停"));
        row(live.mRvData, 1).performClick();
        assertEquals("直播已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        row(live.mRvData, 0).performClick();
        LiveDetailActivity detail = next(LiveDetailActivity.class);
        assertTrue(texts(detail.mTopBar).contains("古城实时画面"));
        // The detail's video list loads after setup, so it is awaited.
        waitUntil(() -> detail.rvList.getAdapter().getItemCount() > 0);
        assertTrue(texts(row(detail.rvList, 0)).contains("航拍县城夜景"));
        row(detail.rvList, 0).performClick();
        Intent video = nextIntent();
        assertEquals(TvDetailsActivity.class.getName(), video.getComponent().getClassName());
        // The video screen receives a non-empty list under INTENT_PARAM1.
        assertFalse(((java.util.List<?>) video.getSerializableExtra(com.briravio.yxApp.common.Constant.INTENT_PARAM1)).isEmpty());
    }
}
