/*
 * Starts or stops BlockVpnService; starting first asks VpnService.prepare whether user consent is
 * needed.
 */
package com.priberen.advblock1.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import com.priberen.advblock1.core.service.BlockVpnService;

/**
 * 开关广告拦截 VPN。
 */
public class VpnServiceHelper {
    /**
     * 用户授权 VPN 的请求码，MainActivity.onActivityResult 按它启动服务
     */
    public static final int START_VPN_SERVICE_REQUEST_CODE = 2015;

    public static boolean vpnRunningStatus() {
        return BlockVpnService.isRunning();
    }

    public static void changeVpnRunningStatus(Context context, boolean isStart) {
        if (isStart) {
            // A non-null Intent means consent is still needed. The context must then be an
            // Activity, and the result comes back under the request code.
            Intent intent = VpnService.prepare(context);
            if (intent != null) {
                ((Activity) context).startActivityForResult(intent, START_VPN_SERVICE_REQUEST_CODE);
            } else {
                startVpnService(context);
            }
        } else {
            // Stopping goes through the service with ACTION_STOP, so teardown runs inside the
            // service.
            context.startService(new Intent(context, BlockVpnService.class).setAction(BlockVpnService.ACTION_STOP));
        }
    }

    public static void startVpnService(Context context) {
        context.startService(new Intent(context, BlockVpnService.class));
    }
}
