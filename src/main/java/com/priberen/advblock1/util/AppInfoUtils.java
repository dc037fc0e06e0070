/*
 * Lists installed packages that have a launcher activity, one AppBean per package carrying label,
 * icon, package name and a type of 1 for system apps or 0 otherwise.
 */
package com.priberen.advblock1.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.priberen.advblock1.entity.AppBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AppInfoUtils {

    /**
     * 有桌面入口的已安装应用。
     */
    public static ArrayList<AppBean> getAllApk(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppBean> apps = new ArrayList<>();
        Set<String> added = new HashSet<>();   //一个应用可能有多个入口，只列一次
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            // A package with several launcher activities is added only for its first match, so its
            // label and icon come from that activity.
            if (!added.add(appInfo.packageName)) {
                continue;
            }
            // FLAG_SYSTEM is also set on preinstalled apps that have since been updated, so those
            // count as type 1 too.
            int type = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
            apps.add(new AppBean(info.loadLabel(pm).toString(), appInfo.packageName, info.loadIcon(pm), type));
        }
        return apps;
    }
}
