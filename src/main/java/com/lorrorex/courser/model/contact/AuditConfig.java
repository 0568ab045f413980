/*
 * Carries audit-related switches read from JSON by Gson, including nested player and Android
 * settings. Each field is bound to the key named in its SerializedName annotation. Plain getters
 * and setters expose each value; nothing here validates or combines them.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.SerializedName;

/**
 * 审核相关配置
 */

public class AuditConfig extends ContractBase {

    // 播放器端审核配置
    @SerializedName("player")
    private PlayerConfig playerConfig;

    // Android平台各审核配置
    @SerializedName("android")
    private AndroidConfig androidConfig;

    // 是否仅使用融云
    @SerializedName("rongyun_only")
    private boolean rongyun_only;

    /**
     * Gson fills these private fields by reflection, so parsing needs no setter; the setters serve
     * code that builds the object by hand.
     */
    @SerializedName("forceFillProfile")
    private boolean forceFillProfile;

    @SerializedName("showExchange")
    private boolean showExchange;

    /**
     * Stored and returned as given; no URL format is checked here.
     */
    @SerializedName("exchangeUrl")
    private String exchangeUrl;

    public void setAndroidConfig(AndroidConfig config) {
        androidConfig = config;
    }

    public void setPlayerConfig(PlayerConfig config) {
        playerConfig = config;
    }

    public void setRongyun_only(boolean rongyun) {
        rongyun_only = rongyun;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public AndroidConfig getAndroidConfig() {
        return androidConfig;
    }

    public boolean isRongyun_only() {
        return rongyun_only;
    }

    public boolean isForceFillProfile() {
        return forceFillProfile;
    }

    public void setForceFillProfile(boolean forceFillProfile) {
        this.forceFillProfile = forceFillProfile;
    }

    public void setShowExchange(boolean showExchange) {
        this.showExchange = showExchange;
    }

    public boolean isShowExchange() {
        return showExchange;
    }

    public void setExchangeUrl(String exchangeUrl) {
        this.exchangeUrl = exchangeUrl;
    }

    public String getExchangeUrl() {
        return exchangeUrl;
    }
}
