/*
 * Shows a single download-progress notification on a low-importance channel. Every post uses id 0,
 * so each call replaces the last one. The constructor must run first: it creates the channel, and
 * showNotificationProgress needs that channel to post notifications. showNotificationProgress
 * turns a percentage into message text and a progress bar out of 100, and switches to a completion
 * message at exactly 100.
 */
package com.priberen.advblock1.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.priberen.advblock1.R;

public class NotifyUtils {

    /**
     * This id has to match in two places: the channel the constructor registers and the channel
     * each builder targets.
     */
    private static final String CHANNEL_ID = "download";

    private NotificationManager manager;

    private Context context;

    public NotifyUtils(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both this call and the channel-aware Notification.Builder need API 26 or later, so this
        // class only runs on those devices.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
    }

    /**
     * The argument is a percentage of 100 and is not clamped. For example, 42 gives the text
     * "当前下载进度: 42%" and a bar filled 42 of 100.
     */
    public void showNotificationProgress(int progress){
        String message = "当前下载进度: "+progress+"%";

        int AllProgress = 100;   // 总的进度

        // 构建一条通知
        int id = 0;
        Intent intent = null;

        // Only exactly 100 switches to the completion text. A value of 99 or 101 keeps the
        // progress wording.
        if (progress==100){
            message = "下载完成";
            // Removes the progress notification, which has the same id, before the completed one is
            // posted in its place.
            if(manager!=null){
                manager.cancel(id);
            }
        }

        final int REQUEST_CODE = 0;
        if (id == 0){
            intent = new Intent(Intent.ACTION_VIEW);
        }

        PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_ONE_SHOT);

        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon) // 通知出现时 title 上面显示的小图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.icon)) // 通知上显示的大图标
                .setContentTitle("更新中") // 通知的 title
                .setWhen(System.currentTimeMillis()) // 通知创建的时间
                .setContentText(message) // 通知的内容
                .setAutoCancel(false) // 点击后是否自动取消通知
                .setPriority(Notification.PRIORITY_DEFAULT) // 设置通知的优先级
                .setOngoing(true) // 设置为一个正在进行的通知,用来表示一个后台任务(如文件下载)
                .setProgress(AllProgress, progress, false) // 在通知中加入一个进度条
                .build();

        notification.flags = Notification.FLAG_AUTO_CANCEL; // 设置通知为自动取消

        // 发送通知
        manager.notify(id, notification);
    }
}
