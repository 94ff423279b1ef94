/*
 * Holds playback options for media-video ads and is made only through Builder, whose setters write
 * straight into one config instance. build copies the options into tempLocalExtraMap under fixed
 * string keys; ATMediaVideo merges that map into each adapter's tracking info before load. Setters
 * used after build change the returned config's getters but not its temp map until build runs
 * again.
 */
package com.brilano.sdk.mediavideo.api;

import java.util.HashMap;
import java.util.Map;

public class ATMediaVideoConfig {

    /**
     * Defaults: no auto play or preload, video muted, countdown hidden, timeout 8000, debug off.
     */
    private boolean autoPlay = false;

    private boolean enablePreload = false;

    private String settingLanguage;

    private boolean videoMute = true;

    private boolean hideUICountDown = true;

    private int loadVideoTimeout = 8000;

    private boolean enableDebugMode = false;

    private boolean isMultiton;

    private Map<String, Object> tempLocalExtraMap;

    /**
     * Never null; setUrlTagParams refills it in place.
     */
    private Map<String, String> urlTagParams = new HashMap<>();

    private ATMediaVideoConfig() {
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isEnablePreload() {
        return enablePreload;
    }

    public String getSettingLanguage() {
        return settingLanguage;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public boolean isHideUICountDown() {
        return hideUICountDown;
    }

    public int getLoadVideoTimeout() {
        return loadVideoTimeout;
    }

    public boolean isEnableDebugMode() {
        return enableDebugMode;
    }

    public boolean isMultiton() {
        return isMultiton;
    }

    public Map<String, Object> getTempLocalExtraMap() {
        return tempLocalExtraMap;
    }

    public Map<String, String> getUrlTagParams() {
        return urlTagParams;
    }

    public static class Builder {
        private final ATMediaVideoConfig config;
        /**
         * Becomes the config's temp map on build, so a second build overwrites the same map the
         * first config already holds.
         */
        private final Map<String, Object> tempLocalExtraMap = new HashMap<>();

        public Builder() {
            config = new ATMediaVideoConfig();
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.config.autoPlay = autoPlay;
            return this;
        }

        public Builder setEnablePreload(boolean enablePreload) {
            this.config.enablePreload = enablePreload;
            return this;
        }

        public Builder setSettingLanguage(String language) {
            this.config.settingLanguage = language;
            return this;
        }

        public Builder setVideoMute(boolean videoMute) {
            this.config.videoMute = videoMute;
            return this;
        }

        public Builder setHideUICountDown(boolean hideUICountDown) {
            this.config.hideUICountDown = hideUICountDown;
            return this;
        }

        public Builder setLoadVideoTimeout(int loadVideoTimeout) {
            this.config.loadVideoTimeout = loadVideoTimeout;
            return this;
        }

        public Builder setEnableDebugMode(boolean enableDebugMode) {
            this.config.enableDebugMode = enableDebugMode;
            return this;
        }

        public Builder setMultiton(boolean isMultiton) {
            this.config.isMultiton = isMultiton;
            return this;
        }

        /**
         * Copies the entries, so later changes to the caller's map have no effect; null just
         * empties the params.
         */
        public Builder setUrlTagParams(Map<String, String> params) {
            this.config.urlTagParams.clear();
            if (params != null) {
                this.config.urlTagParams.putAll(params);
            }
            return this;
        }


        /**
         * Each call returns the same config instance, refreshing the seven keys from current
         * values.
         */
        public ATMediaVideoConfig build() {
            tempLocalExtraMap.put("auto_play_ad_breaks", config.autoPlay);
            // A null language is stored as an empty string, so the key is always present.
            tempLocalExtraMap.put("setting_language", config.settingLanguage != null ? config.settingLanguage : "");
            tempLocalExtraMap.put("enable_preloading", config.enablePreload);
            tempLocalExtraMap.put("video_mute", config.videoMute);
            tempLocalExtraMap.put("hide_countdown", config.hideUICountDown);
            tempLocalExtraMap.put("load_video_timeout", config.loadVideoTimeout);
            tempLocalExtraMap.put("enable_debug_mode", config.enableDebugMode);

            config.tempLocalExtraMap = tempLocalExtraMap;
            return config;
        }
    }
}
