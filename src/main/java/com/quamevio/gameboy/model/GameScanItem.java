package com.quamevio.gameboy.model;

/**
 * A ROM file found by the scan: its file name and its full path.
 */
public class GameScanItem {
    private String name;
    private String dir;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
