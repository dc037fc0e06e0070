/*
 * LitePal row for one block. HttpProxyServer saves it with the current time in epoch milliseconds,
 * and the no-argument constructor serves loading.
 */
package com.priberen.advblock1.entity;

import org.litepal.crud.DataSupport;

/**
 * 拦截日志：一次被拦截的请求（主机与时间），屏蔽日志页列出最新的50条。
 */
public class Record extends DataSupport {
    private long id;
    private String host;
    private long time;

    public Record() {
    }

    public Record(String host, long time) {
        this.host = host;
        this.time = time;
    }

    public String getHost() {
        return host;
    }

    public long getTime() {
        return time;
    }
}
