/*
 * Requests runtime permissions and reports through a PermissionListener. requestPermission checks
 * each permission; if all are held it calls permissionGranted at once, otherwise it adds a
 * view-less RequestFragment. That fragment asks the system for only the missing permissions in
 * onCreate, then reports the result and removes itself. When anything is missing the context must
 * be a FragmentActivity.
 */
package com.briravio.common.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：都已允许时直接回调permissionGranted，否则通过一个无界面的Fragment申请后回调
 */
public class PermissionsUtil {

    private static final String TAG = "permissions_fragment";

    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // With no permissions passed the list is empty and the listener is granted straight away;
        // here permissionGranted receives the full requested list.
        if (denied.isEmpty()) {
            listener.permissionGranted(permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        // The fields are set directly rather than as fragment arguments, so a recreated fragment
        // finds them null.
        fragment.permissions = denied.toArray(new String[0]);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        PermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // 进程重建后没有回调可交付
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1 is the only one this fragment uses, so the result handler does not
            // check it.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            // Each result other than GRANTED marks that name as refused; asking for read and write
            // with only write refused reports just write to permissionDenied.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(perms[i]);
                }
            }
            if (denied.isEmpty()) {
                listener.permissionGranted(perms);
            } else {
                listener.permissionDenied(denied.toArray(new String[0]));
            }
            // The fragment removes itself after reporting, so repeated requests do not pile up
            // fragments.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
