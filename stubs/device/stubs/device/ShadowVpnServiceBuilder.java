package stubs.device;

import android.net.ProxyInfo;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the phone's side of a VPN (VpnService.Builder), which Robolectric does not provide:
 * establish() hands back a descriptor of a plain file instead of a tun interface, and keeps the HTTP
 * proxy that the interface carries, which the phone would hand to its apps. Named in
 * robolectric.properties, so every run has it.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    /** The HTTP proxy of the last established interface. */
    public static ProxyInfo httpProxy;

    @RealObject
    private VpnService.Builder realBuilder;
    private ProxyInfo proxy;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder setHttpProxy(ProxyInfo proxyInfo) {
        proxy = proxyInfo;
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        httpProxy = proxy;
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
