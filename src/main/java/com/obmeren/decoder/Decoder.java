package com.obmeren.decoder;

import com.meltatia.scanserver.aidl.ScanResult;

/**
 * 解码器接口
 */
public interface Decoder {
    String TAG = Decoder.class.getSimpleName();

    /**
     * 解码
     * @param imgData 图像数据
     * @param width 图像宽度
     * @param height 图像高度
     */
    ScanResult decode(byte[] imgData, int width, int height);

    /**
     * 释放
     */
    void release();

    /**
     * 初始化
     * @param decodeFormats 解码格式
     * @param timeLimit 扫描时间限制
     * @param isMirrorScan 是否镜像扫描
     */
    void init(String decodeFormats, int timeLimit, boolean isMirrorScan);
}
