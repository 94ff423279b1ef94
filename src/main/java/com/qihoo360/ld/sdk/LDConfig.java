/*
 * Chainable options for the identifier SDK: each setter changes one package-level field and
 * returns this, and matching getters read the fields back. Defaults are safe mode off, file lock
 * on, MSA SDK on, OAID through the MSA SDK off, OAID and Android ID allowed in safe mode, and SSL
 * certificate check off. setControlURL checks its input and setSSLAuthCerts normalises it; the
 * other setters store values as given. enableLog sets a static flag on Logger2, so it affects
 * every instance.
 */
package com.qihoo360.ld.sdk;

import android.net.Uri;

import com.qihoo360.ld.sdk.common.Logger2;

import java.util.HashSet;
import java.util.Set;

public class LDConfig {
    boolean androidIdAlwaysDisabled = false;
    boolean androidIdInSafeMode = true;
    String appKey;
    /**
     * Holds lowercase entries only; setSSLAuthCerts lowercases each one before adding it.
     */
    Set<String> authCertSet = new HashSet<>();
    String controlUrl;
    boolean fileLockEnabled = true;
    boolean msaSdkEnabled = true;
    boolean oaidByMsaSdk = false;
    boolean oaidDisabled = false;
    boolean oaidInSafeMode = true;
    boolean safeModeEnabled = false;
    boolean sslCertCheck = false;

    public LDConfig setControlURL(String jumpUrl) {
        String scheme = Uri.parse(jumpUrl).getScheme();
        if (scheme != null && scheme.startsWith("http")) {
            this.controlUrl = jumpUrl;
            Logger2.logDebug("set setControlURL: " + jumpUrl, new Object[0]);
        } else {
            Logger2.logWarning("修改SDK云控地址失败，格式应为：http(s)://xxx.xxx.xx");
        }
        return this;
    }

    public String getControlUrl() {
        return this.controlUrl;
    }

    public LDConfig enableSafeMode() {
        this.safeModeEnabled = true;
        return this;
    }

    public LDConfig disableSafeMode() {
        this.safeModeEnabled = false;
        return this;
    }

    public boolean isEnableSafeMode() {
        return this.safeModeEnabled;
    }

    public LDConfig disableProcessLock() {
        this.fileLockEnabled = false;
        return this;
    }

    public boolean isEnableFileLock() {
        return this.fileLockEnabled;
    }

    @Deprecated
    public LDConfig disableMsaSdk() {
        this.msaSdkEnabled = false;
        return this;
    }

    public boolean isEnableMsaSdk() {
        return this.msaSdkEnabled;
    }

    public LDConfig setAppkey(String appKey2) {
        this.appKey = appKey2;
        return this;
    }

    public String getAppkey() {
        return this.appKey;
    }

    public LDConfig enableOaidByMsaSdk() {
        this.oaidByMsaSdk = true;
        return this;
    }

    public boolean isEnableOaidByMsaSdk() {
        return this.oaidByMsaSdk;
    }

    public LDConfig enableLog() {
        // Static, so it turns logging on for the whole process, not just this config.
        Logger2.enabled = true;
        return this;
    }

    public LDConfig disableAndroidIdAlways() {
        this.androidIdAlwaysDisabled = true;
        return this;
    }

    public boolean isDisableAndroidIdAlways() {
        return this.androidIdAlwaysDisabled;
    }

    public LDConfig disableAndroidIdInSafeMode() {
        this.androidIdInSafeMode = false;
        return this;
    }

    public boolean isEnableAndroidIdInSafeMode() {
        return this.androidIdInSafeMode;
    }

    public LDConfig disableOaidInSafeMode() {
        this.oaidInSafeMode = false;
        return this;
    }

    public boolean isEnableOaidInSafeMode() {
        return this.oaidInSafeMode;
    }

    public LDConfig disableOAID() {
        this.oaidDisabled = true;
        return this;
    }

    public boolean isDisableOAID() {
        return this.oaidDisabled;
    }

    public LDConfig enableSSLCertCheck() {
        this.sslCertCheck = true;
        return this;
    }

    public boolean isEnableSSLCertCheck() {
        return this.sslCertCheck;
    }

    public LDConfig setSSLAuthCerts(Set<String> authCerts) {
        if (authCerts != null) {
            for (String sign : authCerts) {
                if (sign != null) {
                    // Entries build up across calls and are never cleared here; a null set or null
                    // entries are skipped, and lowercasing merges "AB12" and "ab12" into one
                    // entry.
                    this.authCertSet.add(sign.toLowerCase());
                }
            }
        }
        return this;
    }

    public Set<String> getAuthCertSet() {
        // Returns the field itself, so changes made by the caller change this config.
        return this.authCertSet;
    }
}
