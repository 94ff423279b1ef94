package com.qihoo.sdk.report.persist;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.config.ControlFlag;

import org.json.JSONObject;

/**
 * Storage backend behind ReportFacade; each record call takes a dataKey as appKey and a
 * DataUploadLevel that sets the record's upload priority.
 */
public interface ReportSender {

    /**
     * Passes control flags for the given appKey to the storage backend.
     */
    void setControlFlag(Context context, String appKey, ControlFlag f);

    /**
     * 启动
     */
    void onStart(Context context, String appKey, String channelId);

    /**
     * 停止
     */
    void stop();

    /**
     * 记录一条类型数据
     *
     * @param tag   子类型
     * @param level 数据级别
     */
    void recordCategoryWithTag(Context context, String appKey, String category, String tag, JSONObject json, QHStatAgent.DataUploadLevel level);

    /**
     * 记录一条类型数据
     *
     * @param level 数据级别
     */
    void recordCategory(Context context, String appKey, String category, JSONObject json, QHStatAgent.DataUploadLevel level);

    /**
     * 记录一条类型数据
     *
     * @param delayedUploadTime 延时上传时间
     * @param level             数据级别
     */
    void recordDelayed(Context context, String appKey, JSONObject json, long delayedUploadTime, QHStatAgent.DataUploadLevel level);

    /**
     * 是否启用
     *
     * @return 存储启用状态
     */
    boolean isEnabled();

    /**
     * 加载存储区数据
     */
    byte[] loadCache(Context context);

    /**
     * 触发一次上传
     */
    void flush();

    /**
     * Reports whether an upload should run now for this context.
     */
    boolean shouldUpload(Context context);
}
