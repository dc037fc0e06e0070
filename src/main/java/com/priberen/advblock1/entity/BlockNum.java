/*
 * LitePal row counting one day's blocks. The no-argument constructor lets LitePal build rows when
 * loading, and num starts at 0.
 */
package com.priberen.advblock1.entity;

import org.litepal.crud.DataSupport;

/**
 * 每日拦截数量，一天一行（date 为 yyyy-MM-dd）。
 */
public class BlockNum extends DataSupport {
    private long id;
    private String date;
    private int num;

    public BlockNum() {
    }

    public BlockNum(String date) {
        this.date = date;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
