/*
 * A serializable holder for eleven string properties describing an app, with one getter and one
 * setter per field and no validation or defaults. ControlAppParse carries an instance as its app
 * part.
 */
package com.quamevio.gameboy.model;

import java.io.Serializable;

/**
 * Every field is a String, so instances serialize without needing any other class to be
 * Serializable.
 */
public class ControlAppInfo implements Serializable {

    /**
     * Each field stays null until its setter runs, and getters return it unchanged, so callers
     * must handle null.
     */
    private String appName;
    private String appId;
    private String appIcon;
    /**
     * Kept as free text; no set of allowed values is enforced here.
     */
    private String appAdsType;
    private String appBannerId;
    private String appInterId;
    private String appOS;
    private String fbBanner;
    private String fbPopup;
    private String cbAppId;
    private String cbAppSign;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppAdsType() {
        return appAdsType;
    }

    public void setAppAdsType(String appAdsType) {
        this.appAdsType = appAdsType;
    }

    public String getAppBannerId() {
        return appBannerId;
    }

    public void setAppBannerId(String appBannerId) {
        this.appBannerId = appBannerId;
    }

    public String getAppInterId() {
        return appInterId;
    }

    public void setAppInterId(String appInterId) {
        this.appInterId = appInterId;
    }

    public String getAppOS() {
        return appOS;
    }

    public void setAppOS(String appOS) {
        this.appOS = appOS;
    }


    /**
     * Setters replace the value outright, including with null or an empty string.
     */
    public String getFbBanner() {
        return fbBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getFbPopup() {
        return fbPopup;
    }

    public void setFbPopup(String fbPopup) {
        this.fbPopup = fbPopup;
    }

    public String getCbAppId() {
        return cbAppId;
    }

    public void setCbAppId(String cbAppId) {
        this.cbAppId = cbAppId;
    }

    public String getCbAppSign() {
        return cbAppSign;
    }

    public void setCbAppSign(String cbAppSign) {
        this.cbAppSign = cbAppSign;
    }
}
