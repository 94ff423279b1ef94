package com.qihoo360.ld.sdk;

/**
 * What to look up in the API call records: one id type, a time range (ms) and the page wanted
 * (pages count from 1).
 */
public class APIInfo {
    private IDType idType;
    private Long startTime;
    private Long endTime;
    private Integer pageSize = 20;
    private Integer pageNum = 1;

    public APIInfo(IDType idType, long startTime, long endTime) {
        this.idType = idType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public IDType getIdType() {
        return this.idType;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public APIInfo setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public Integer getPageNum() {
        return this.pageNum;
    }

    public APIInfo setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
