/*
 * Lets the user pick a place name. Once coarse location is granted, it takes one network fix and
 * looks up as many as ten nearby addresses on a worker thread. It then shows the city on its own
 * row and the place names in a list. Tapping any row, the city or the no-location row ends the
 * screen with that text as its result.
 */
package com.briravio.yxApp.ui.community.activity;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.view.ExpandListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 所在位置: the device's city and the places around where it is. The chosen name is
 * returned under "adree"; "不显示位置" returns "".
 */
public class NearbyLocationActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.tv_cs)
    TextView tvCs;
    @BindView(R.id.lv)
    ExpandListView lv;
    /**
     * The list the ArrayAdapter was built on; showAddress refills it in place so the adapter sees
     * the change.
     */
    private List<String> addressList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Built with Locale.CHINA, so results come back in that locale's language where the service
     * supports it.
     */
    Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_location;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("所在位置").addStatusBarHeight();
        adapter = new ArrayAdapter<>(mContext, R.layout.item_nearby_location, addressList);
        lv.setAdapter(adapter);
        geocoder = new Geocoder(mContext, Locale.CHINA);
        // Without the permission nothing is looked up; the list stays empty and the city row keeps
        // whatever the layout set.
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                getLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("请打开定位权限");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backAddress("");
            }
        });
        tvCs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backAddress(tvCs.getText().toString());
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes addressList directly, the same list the adapter shows.
                backAddress(addressList.get(position));
            }
        });
    }

    /**
     * Every choice exits here: RESULT_OK with the text under "adree", which callers must read with
     * that exact key.
     */
    private void backAddress(String address) {
        Intent intent = new Intent();
        intent.putExtra("adree", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One position from the device's network location, turned into places by the platform's
     * geocoder off the main thread.
     */
    private void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // With a null looper, callbacks run on the calling thread's looper; a missing
            // permission or an unknown provider throws, and the catch below turns that into a
            // toast.
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Only this first fix is used; the other callbacks are left empty.
                    getAddress(location.getLatitude(), location.getLongitude());
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, null);
        } catch (Exception e) {
            ToastUtils.showToast("定位失败");
        }
    }

    private void getAddress(final double latitude, final double longitude) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> addresses = null;
                try {
                    // getFromLocation blocks on I/O, hence the worker thread; it returns at most
                    // 10 results, and any failure leaves addresses null.
                    addresses = geocoder.getFromLocation(latitude, longitude, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final List<Address> result = addresses;
                // Views may only be touched on the UI thread, so the result is posted back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAddress(result);
                    }
                });
            }
        }).start();
    }

    private void showAddress(List<Address> addresses) {
        // A null list means the lookup failed and an empty one that nothing was found; both show
        // the same toast and leave the previous list in place.
        if (addresses == null || addresses.isEmpty()) {
            ToastUtils.showToast("定位失败");
            return;
        }
        // The city comes from the first result only; an empty locality hides the row so it cannot
        // be picked as a blank name.
        tvCs.setText(addresses.get(0).getLocality());
        tvCs.setVisibility(StringUtils.isEmpty(addresses.get(0).getLocality()) ? View.GONE : View.VISIBLE);
        addressList.clear();
        for (Address address : addresses) {
            // When the feature name is empty, the first address line is used; a result with
            // neither adds nothing, so the list can hold fewer than ten names.
            String name = StringUtils.isEmpty(address.getFeatureName()) ? address.getAddressLine(0) : address.getFeatureName();
            if (!StringUtils.isEmpty(name)) {
                addressList.add(name);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
