/*
 * A serializable wrapper that pairs an int result code with one ControlAppInfo and one
 * ControlAppTarget. GBApplication keeps an instance through setControlApp.
 */
package com.quamevio.gameboy.model;

import java.io.Serializable;

public class ControlAppParse implements Serializable {
    /**
     * Reads 0 when never set, just as app and target read null.
     */
    private int result;
    private ControlAppInfo app;
    private ControlAppTarget target;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ControlAppInfo getApp() {
        return app;
    }

    public void setApp(ControlAppInfo app) {
        this.app = app;
    }

    public ControlAppTarget getTarget() {
        return target;
    }

    public void setTarget(ControlAppTarget target) {
        this.target = target;
    }
}
