/*
 * Receives the result of one permission request: granted with the requested names, or denied with
 * the refused ones.
 */
package com.briravio.common.permissions;

import androidx.annotation.NonNull;

/**
 * 权限申请结果
 */
public interface PermissionListener {

    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
