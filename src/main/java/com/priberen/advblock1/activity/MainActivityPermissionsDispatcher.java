/*
 * Runs three MainActivity actions behind Android runtime permission checks. Each
 * ...WithPermissionCheck method calls its action at once when the permission is already held.
 * Otherwise it asks the system with a request code that belongs to that action. The activity has
 * to pass its permission results to onRequestPermissionsResult. That method maps the code back,
 * runs the action on a grant, and on a denial chooses between the "never ask" and "denied"
 * callbacks. Only the APK download takes arguments, so it keeps them in the static
 * PENDING_DOWNLOADAPK until the result arrives.
 */
package com.priberen.advblock1.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_DOLOGIN = 0;

  private static final String[] PERMISSION_DOLOGIN = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final int REQUEST_DOWNLOADAPK = 1;

  private static final String[] PERMISSION_DOWNLOADAPK = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * There is a single slot for the waiting download request. A second download asked for before
   * the first result comes back replaces the first one.
   */
  private static GrantableRequest PENDING_DOWNLOADAPK;

  private static final int REQUEST_GETPERMISSION = 2;

  private static final String[] PERMISSION_GETPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainActivityPermissionsDispatcher() {
  }

  static void doLoginWithPermissionCheck(@NonNull MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOLOGIN)) {
      target.doLogin();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_DOLOGIN, REQUEST_DOLOGIN);
    }
  }

  static void downLoadApkWithPermissionCheck(@NonNull MainActivity target, String url, String apkName) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADAPK)) {
      target.downLoadApk(url, apkName);
    } else {
      // The url and apkName are saved before asking, because the permission result later arrives
      // without them.
      PENDING_DOWNLOADAPK = new MainActivityDownLoadApkPermissionRequest(target, url, apkName);
        ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADAPK, REQUEST_DOWNLOADAPK);
    }
  }

  static void getPermissionWithPermissionCheck(@NonNull MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSION)) {
      target.getPermission();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSION, REQUEST_GETPERMISSION);
    }
  }

  /**
   * Results are routed by request code alone. An unknown code falls to default and does nothing.
   */
  static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOLOGIN:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.doLogin();
        } else {
          // After a denial, a false rationale answer means the user chose not to be asked again,
          // so the "never ask" callback runs. A true answer means a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOLOGIN)) {
            target.showNeverAskForCamera();
          } else {
            target.showDeniedForCamera();
          }
        }
        break;
      case REQUEST_DOWNLOADAPK:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_DOWNLOADAPK != null) {
            // The saved request runs the download with the arguments from the original call.
            PENDING_DOWNLOADAPK.grant();
          }
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADAPK)) {
            target.showNeverAskForSD();
          } else {
            target.showDeniedForSD();
          }
        }
        // The slot is cleared whatever the outcome, so a later result with this code cannot rerun
        // an old download.
        PENDING_DOWNLOADAPK = null;
        break;
      case REQUEST_GETPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getPermission();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPERMISSION)) {
            target.showNeverAskForSD();
          } else {
            target.showDeniedForSD();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the download's arguments until the permission is granted. The activity is held through a
   * WeakReference so the static slot does not keep a destroyed activity alive. Each callback does
   * nothing once the activity has been collected.
   */
  private static final class MainActivityDownLoadApkPermissionRequest implements GrantableRequest {
    private final WeakReference<MainActivity> weakTarget;

    private final String url;

    private final String apkName;

    private MainActivityDownLoadApkPermissionRequest(MainActivity target,String url, String apkName) {
      this.weakTarget = new WeakReference<MainActivity>(target);
      this.url = url;
      this.apkName = apkName;
    }

    /**
     * Asks again under the same request code, so the result comes back through the
     * REQUEST_DOWNLOADAPK branch.
     */
    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
        ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADAPK, REQUEST_DOWNLOADAPK);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForSD();
    }

    @Override
    public void grant() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.downLoadApk(url, apkName);
    }
  }
}
