package com.qihoo360.ld.sdk;

/** Receives one page of the API call records asked for with LDSdk.queryAPIUseRecord. */
public interface APIUseCallBack {
    void onValue(APIUseInfo apiUseInfo);
}
