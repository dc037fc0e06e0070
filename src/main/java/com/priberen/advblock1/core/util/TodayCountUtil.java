/*
 * Reads block counts from BlockNum rows keyed by today's date; getTotal and getTotalSave sum num
 * over every row.
 */
package com.priberen.advblock1.core.util;

import com.priberen.advblock1.entity.BlockNum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.litepal.crud.DataSupport;

/**
 * 拦截统计，均读自 BlockNum 表（设置页清理后归零）。
 */
public class TodayCountUtil {
    /**
     * 估算：每次拦截按节省一个平均 20KB 的广告资源计（估计值，并非实测流量）。
     */
    private static final int SAVED_KB_PER_BLOCK = 20;
    private static TodayCountUtil mInstance;

    public static synchronized TodayCountUtil getInstance() {
        if (mInstance == null) {
            mInstance = new TodayCountUtil();
        }
        return mInstance;
    }

    /**
     * BlockNum 的日期键，yyyy-MM-dd
     */
    public static String today() {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe and proxy
        // threads call this. Locale.US keeps the key in ASCII digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public int getTodayTotal() {
        BlockNum blockNum = DataSupport.where("date = ?", today()).findFirst(BlockNum.class);
        return blockNum == null ? 0 : blockNum.getNum();
    }

    public String getTotal() {
        return String.valueOf(total());
    }

    public String getTotalSave() {
        int kb = total() * SAVED_KB_PER_BLOCK;
        // Example: 30 blocks give 600, shown as "600KB"; 100 blocks give 2000, and 2000 / 1024 ≈
        // 1.95, shown as "2.0MB".
        return kb < 1024 ? kb + "KB" : String.format(Locale.US, "%.1fMB", kb / 1024f);
    }

    private int total() {
        return DataSupport.sum(BlockNum.class, "num", int.class);
    }
}
