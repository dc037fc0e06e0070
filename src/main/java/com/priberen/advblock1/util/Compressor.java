package com.priberen.advblock1.util;

import android.support.annotation.Nullable;

/**
 * 数据压缩接口
 */

public interface Compressor
{

    /**
     * 对输入byte[]数据进行压缩，返回压缩后的byte[]数据
     *
     * @param data 要压缩的byte[]数据
     * @return 压缩数据byte[]，可能为null
     * @throws Exception 压缩异常
     */
    @Nullable
    byte[] compress(byte[] data) throws Exception;

    /**
     * 对输入byte[]数据进行解压缩，返回解压缩后的原始byte[]数据
     *
     * @param data 待解压缩数据
     * @return 原始数据byte[]，可能为null
     * @throws Exception 解压缩异常
     */
    @Nullable
    byte[] uncompress(byte[] data) throws Exception;
}
