/*
 * Keeps the apk download directory path, which stays null until createInstance has created the
 * directory under the app's external files.
 */
package com.priberen.advblock1.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** 安装包保存目录（FileProvider 的 external-files-path "apk/"），以分隔符结尾 */
    public static String APK_INSTALL_PATH;

    public static void createInstance(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "apk");
        dir.mkdirs();
        APK_INSTALL_PATH = dir.getPath() + File.separator;
    }
}
