/*
 * onStartCommand either tears down on ACTION_STOP or starts once. startVpn loads the rules, starts
 * the proxy on a free loopback port and establishes the interface. stopVpn undoes whichever of
 * these exist. sRunning mirrors the state for other components, and each change is posted as a
 * sticky VPNEvent.
 */
package com.priberen.advblock1.core.service;

import android.content.Intent;
import android.net.ProxyInfo;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.priberen.advblock1.R;
import com.priberen.advblock1.core.filter.DomainFilter;
import com.priberen.advblock1.core.filter.HostsDomainFilter;
import com.priberen.advblock1.core.http.HttpProxyServer;
import com.priberen.advblock1.event.VPNEvent;
import com.priberen.advblock1.util.DebugLog;

import java.io.File;
import java.io.IOException;

import de.greenrobot.event.EventBus;

/**
 * 广告拦截 VPN：建立一个只带 HTTP 代理设置的 VPN 接口（不接管路由），把系统的 HTTP 代理指向
 * 本地的 HttpProxyServer，由它按规则文件拦截。状态以粘性 VPNEvent 发出。
 */
public class BlockVpnService extends VpnService {
    public static final String ACTION_STOP = "com.priberen.advblock1.STOP_VPN";
    /**
     * Static and volatile, so other components can read it from any thread without binding to the
     * service.
     */
    private static volatile boolean sRunning;
    private HttpProxyServer proxyServer;
    private ParcelFileDescriptor vpnInterface;

    public static boolean isRunning() {
        return sRunning;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopVpn();
            stopSelf();
        } else if (vpnInterface == null) {
            startVpn();
        }
        // The system does not restart this service by itself after killing it.
        return START_NOT_STICKY;
    }

    private void startVpn() {
        EventBus.getDefault().postSticky(new VPNEvent(VPNEvent.Status.STARTING));
        try {
            // The rules are read once here; a changed host.txt takes effect on the next start.
            DomainFilter filter = new HostsDomainFilter(new File(getExternalCacheDir(), "host.txt"));
            filter.prepare();
            proxyServer = new HttpProxyServer(filter);
            proxyServer.start();
            vpnInterface = new Builder()
                    .setSession(getString(R.string.app_name))
                    .addAddress("10.8.0.2", 32)
                    .setHttpProxy(ProxyInfo.buildDirectProxy("127.0.0.1", proxyServer.getPort()))
                    .establish();
        } catch (IOException | RuntimeException e) {
            DebugLog.e(e.toString());
        }
        // establish() 在未获授权时返回 null
        if (vpnInterface == null) {
            // Reached on any failure, including an exception. stopVpn closes a proxy that started
            // before the failure and posts UNESTABLISHED after the earlier STARTING.
            stopVpn();
            stopSelf();
            return;
        }
        sRunning = true;
        EventBus.getDefault().postSticky(new VPNEvent(VPNEvent.Status.ESTABLISHED));
    }

    private void stopVpn() {
        sRunning = false;
        if (proxyServer != null) {
            proxyServer.stop();
            proxyServer = null;
        }
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                DebugLog.e(e.toString());
            }
            vpnInterface = null;
        }
        EventBus.getDefault().postSticky(new VPNEvent(VPNEvent.Status.UNESTABLISHED));
    }

    @Override
    public void onRevoke() {
        stopVpn();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        // Skips stopVpn when already stopped, so no second UNESTABLISHED is posted.
        if (vpnInterface != null) {
            stopVpn();
        }
        super.onDestroy();
    }
}
