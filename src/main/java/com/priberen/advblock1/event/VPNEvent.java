/*
 * Immutable status holder; isEstablished is true only for ESTABLISHED, so STARTING counts as not
 * established.
 */
package com.priberen.advblock1.event;

/**
 * VPN 状态变化，由 VPN 服务以粘性事件发出，主界面据此更新开关。
 */
public class VPNEvent {

    public enum Status {
        STARTING, ESTABLISHED, UNESTABLISHED
    }

    private final Status status;

    public VPNEvent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isEstablished() {
        return status == Status.ESTABLISHED;
    }
}
