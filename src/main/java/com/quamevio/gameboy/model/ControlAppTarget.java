/*
 * A serializable holder for one target record: twelve string fields, seven int fields and one
 * float version, each with a plain getter and setter. Nothing is validated or derived; values are
 * stored and returned as given. ControlAppParse carries one instance as its target.
 */
package com.quamevio.gameboy.model;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so default Java serialization covers the whole object.
 */
public class ControlAppTarget implements Serializable {
    /**
     * String fields are null until set, so a missing value reads back as null rather than empty.
     */
    private String targetId;
    private String appId;
    private String targetName;
    private String targetIcon;
    private String targetStoreId;
    private String targetScheme;
    /**
     * Store status is kept as text, not a number, so comparisons must use string equality.
     */
    private String targetStoreStatus;
    private String targetStoreLink;
    private String targetUpdateLink;
    private String targetUpdateMessage;
    private String targetLinkToPro;
    private String adnetwork;
    /**
     * The int fields read 0 when never set, so an explicit 0 cannot be told apart from an absent
     * value.
     */
    private int targetShowBanner;
    private int targetShowInter;
    private int targetInterStart;
    /**
     * Any int is accepted, negatives included; nothing here limits the range.
     */
    private int targetInterDelay;
    /**
     * A plain int, not a boolean, so any value is stored as given.
     */
    private int targetUpdateFlag;
    private int improveClick;
    private int showIntro;
    /**
     * As a float, a version written 1.10 is stored as 1.1 and so compares below 1.9. If never set,
     * it reads 0.0.
     */
    private float targetCurrentVersion;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetIcon() {
        return targetIcon;
    }

    public void setTargetIcon(String targetIcon) {
        this.targetIcon = targetIcon;
    }

    public String getTargetStoreId() {
        return targetStoreId;
    }

    public void setTargetStoreId(String targetStoreId) {
        this.targetStoreId = targetStoreId;
    }

    public String getTargetScheme() {
        return targetScheme;
    }

    public void setTargetScheme(String targetScheme) {
        this.targetScheme = targetScheme;
    }

    public String getTargetStoreStatus() {
        return targetStoreStatus;
    }

    public void setTargetStoreStatus(String targetStoreStatus) {
        this.targetStoreStatus = targetStoreStatus;
    }

    public String getTargetStoreLink() {
        return targetStoreLink;
    }

    public void setTargetStoreLink(String targetStoreLink) {
        this.targetStoreLink = targetStoreLink;
    }

    public String getTargetUpdateLink() {
        return targetUpdateLink;
    }

    public void setTargetUpdateLink(String targetUpdateLink) {
        this.targetUpdateLink = targetUpdateLink;
    }

    public String getTargetUpdateMessage() {
        return targetUpdateMessage;
    }

    public void setTargetUpdateMessage(String targetUpdateMessage) {
        this.targetUpdateMessage = targetUpdateMessage;
    }

    public String getTargetLinkToPro() {
        return targetLinkToPro;
    }

    public void setTargetLinkToPro(String targetLinkToPro) {
        this.targetLinkToPro = targetLinkToPro;
    }

    public String getAdnetwork() {
        return adnetwork;
    }

    public void setAdnetwork(String adnetwork) {
        this.adnetwork = adnetwork;
    }

    public int getTargetShowBanner() {
        return targetShowBanner;
    }

    public void setTargetShowBanner(int targetShowBanner) {
        this.targetShowBanner = targetShowBanner;
    }

    public int getTargetShowInter() {
        return targetShowInter;
    }

    public void setTargetShowInter(int targetShowInter) {
        this.targetShowInter = targetShowInter;
    }

    public int getTargetInterStart() {
        return targetInterStart;
    }

    public void setTargetInterStart(int targetInterStart) {
        this.targetInterStart = targetInterStart;
    }

    public int getTargetInterDelay() {
        return targetInterDelay;
    }

    public void setTargetInterDelay(int targetInterDelay) {
        this.targetInterDelay = targetInterDelay;
    }

    public int getTargetUpdateFlag() {
        return targetUpdateFlag;
    }

    public void setTargetUpdateFlag(int targetUpdateFlag) {
        this.targetUpdateFlag = targetUpdateFlag;
    }

    public int getImproveClick() {
        return improveClick;
    }

    public void setImproveClick(int improveClick) {
        this.improveClick = improveClick;
    }

    public int getShowIntro() {
        return showIntro;
    }

    public void setShowIntro(int showIntro) {
        this.showIntro = showIntro;
    }

    /**
     * Values such as 1.2 are binary approximations. Comparing the result with the double literal
     * 1.2 using == is false, while the float literal 1.2f matches.
     */
    public float getTargetCurrentVersion() {
        return targetCurrentVersion;
    }

    public void setTargetCurrentVersion(float targetCurrentVersion) {
        this.targetCurrentVersion = targetCurrentVersion;
    }
}
