/*
 * Reads this app's version name from PackageManager, turning the checked lookup exception into an
 * unchecked one so callers need no handler.
 */
package com.priberen.advblock1.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PhoneStateUtil {

    /**
     * 当前安装的版本名。
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 查询的是自己的包名，不会发生
            throw new RuntimeException(e);
        }
    }
}
