/*
 * Holds the parameters of one record query, copied from an APIInfo or set directly.
 */
package com.qihoo360.ld.sdk.query;

import com.qihoo360.ld.sdk.APIInfo;
import com.qihoo360.ld.sdk.IDType;

/**
 * API调用记录查询信息封装对象
 */
public final class ApiRecordQueryInfo {
    public String status;        //返回码
    /**
     * The boxed fields may be null, but ApiRecordQueryTask unboxes the times, pageSize and
     * pageNum, so a null there throws NullPointerException, which ApiRecordQuery reports as a
     * failure.
     */
    public Long startTime;       //开始时间戳(ms)
    public Long endTime;         //结束时间戳(ms)
    public Integer pageSize;
    public Integer pageNum;
    IDType idType;           //ID标识

    public ApiRecordQueryInfo() {
    }

    public ApiRecordQueryInfo(APIInfo api) {
        this.startTime = api.getStartTime();
        this.endTime = api.getEndTime();
        this.idType = api.getIdType();
        this.pageSize = api.getPageSize();
        this.pageNum = api.getPageNum();
    }

    @Override
    public final String toString() {
        return "ApiRecordQueryInfo{" +
                "status='" + status + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", idType=" + idType +
                '}';
    }
}
