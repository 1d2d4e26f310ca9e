/*
 * Runs a runtime permission request inside a separate activity with no transition animation. The
 * outcome is reported twice: as the activity result and through an optional static callback. The
 * starter stores the callback, puts the permissions and request code in the intent, and starts
 * this activity for result. onCreate asks the system, and both the system's answer and an empty
 * permission list lead to finishWithResult.
 */
package com.evnetro.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * 透明的权限申请页面，申请完成后 setResult 并回调 PermissionRequestCallBack
 */
public class PermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_REQUEST_CODE = "requestCode";

    /**
     * The callback is static, so only one request can be pending. Starting a second request
     * replaces the first callback.
     */
    private static PermissionRequestCallBack sCallBack;

    public interface PermissionRequestCallBack {
        void success();

        void failure();
    }

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        // Without a callback, the caller learns the outcome only from onActivityResult.
        startActivityForResult(activity, requestCode, null, permissions);
    }

    public static void startActivityForResult(Activity activity, int requestCode, PermissionRequestCallBack callBack, String... permissions) {
        sCallBack = callBack;
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Skipping here avoids sending the permission request a second time.
            return; // 重建时系统的申请结果仍会回调
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Having nothing to ask for counts as granted.
        if (permissions == null || permissions.length == 0) {
            finishWithResult(true);
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, which the system sends when a request is interrupted,
        // counts as denied. Otherwise every entry must be PERMISSION_GRANTED.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        finishWithResult(granted);
    }

    private void finishWithResult(boolean granted) {
        // The result is RESULT_OK only when everything was granted; otherwise it is
        // RESULT_CANCELED.
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        // The callback is cleared before it runs, so it fires at most once and is not held after
        // this activity ends.
        PermissionRequestCallBack callBack = sCallBack;
        sCallBack = null;
        if (callBack != null) {
            if (granted) {
                callBack.success();
            } else {
                callBack.failure();
            }
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
