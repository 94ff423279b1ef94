/*
 * Callback for getHonorOAID: either one completion carrying two id results with their flags, or
 * one error.
 */
package com.qihoo360.ld.sdk.oaid;

public interface HonorOAIDInfoCallback {
    public void onOAIDGetComplete(boolean async, String OAID, boolean vaidAsync, String VAID);

    public void onOAIDGetError(boolean aysnc, int stateCode, Exception e);
}
