package com.qihoo360.ld.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of API call records: the times (ms, newest first) the id was asked for within the
 * range, with the total count and the number of pages.
 */
public class APIUseInfo {
    private boolean success;
    private String errorCode;
    private Long startTime;
    private Long endTime;
    private long totalSize;
    private Integer pageNum;
    private int totalNum;
    private List<Long> apiHistory = new ArrayList<>();

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public Integer getPageNum() {
        return this.pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<Long> getApiHistory() {
        return this.apiHistory;
    }

    public void setApiHistory(List<Long> apiHistory) {
        this.apiHistory = apiHistory;
    }

    @Override
    public String toString() {
        return "APIUseInfo{success=" + success + ", errorCode=" + errorCode + ", startTime=" + startTime
                + ", endTime=" + endTime + ", totalSize=" + totalSize + ", pageNum=" + pageNum
                + ", totalNum=" + totalNum + ", apiHistory=" + apiHistory + '}';
    }
}
