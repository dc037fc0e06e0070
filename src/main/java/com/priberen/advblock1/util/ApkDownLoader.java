/*
 * Downloads a URL to a file on a worker thread, reports the outcome on the main thread, and opens
 * the system installer for a downloaded apk. DownLoad starts one thread per call, which runs the
 * blocking download and then posts onCompleted or onError through the main-looper Handler.
 * download returns true only when the byte count reached the Content-Length, and deletes what it
 * wrote otherwise, so a cut-off transfer leaves no partial file behind.
 */
package com.priberen.advblock1.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件（安装包、规则文件）并安装 apk。
 */
public class ApkDownLoader {

    /**
     * Created lazily by getmInstance; the instance holds only the main-thread Handler.
     */
    private static ApkDownLoader mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized ApkDownLoader getmInstance() {
        if (mInstance == null) {
            mInstance = new ApkDownLoader();
        }
        return mInstance;
    }

    /**
     * 在新线程里把 url 下载到 localPath，结果在主线程回调；showProgress 时在通知栏显示进度。
     */
    public void DownLoad(final Context context, final String url, final String localPath,
                         final boolean showProgress, final OnApkDownLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread for the whole transfer; the listener is touched only
                // afterwards, from the main thread.
                final boolean ok = download(context, url, localPath, showProgress);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onCompleted(localPath);
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean download(Context context, String url, String localPath, boolean showProgress) {
        // Null when progress is not wanted; the loop checks for null before each notification
        // update.
        NotifyUtils notifyUtils = showProgress ? new NotifyUtils(context) : null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 fails here before a file is created, so this path needs no
            // cleanup.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // This is -1 when the server sends no length; progress is then skipped, and the
            // completeness check below passes for any byte count.
            long total = conn.getContentLength();
            File file = new File(localPath);
            // A localPath without a parent directory makes getParentFile return null, and the
            // resulting exception ends in the catch below as a failure.
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            boolean complete = false;
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (notifyUtils != null && total > 0) {
                        // Computed in long before the cast, so large files don't overflow: 90000
                        // of 180000 bytes gives 50.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {   //进度变化时才更新通知
                            lastPercent = percent;
                            notifyUtils.showNotificationProgress(percent);
                        }
                    }
                }
                complete = done >= total;   //连接提前断开时不足 Content-Length
            } finally {
                out.close();
                in.close();
                // complete is still false when the read loop throws, so a failed transfer also
                // removes its partial file once both streams are closed.
                if (!complete) {
                    file.delete();
                }
            }
            return complete;
        } catch (Exception e) {
            // Any I/O or URL error ends here as a plain failure; the message is written only when
            // DebugLog's flag is on.
            DebugLog.e("download failed: " + e);
            return false;
        } finally {
            // Runs on every path, including the early non-200 return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 通过 FileProvider 打开系统安装界面。
     */
    public void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the FileProvider entry that covers path; a file outside the
        // provider's configured directories makes getUriForFile throw IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.priberen.advblock1.fileprovider", new File(path)),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK lets a non-activity
        // context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Callbacks arrive on the main thread, one of them per DownLoad call once download returns.
     */
    public interface OnApkDownLoadListener {
        void onCompleted(String localPath);

        void onError();
    }
}
