/*
 * Holds a LoadImg string and a FileName string with plain accessors and no checks; either may be
 * null until it is set.
 */
package com.elsaria.wsmobilehosp.logic.model;

public class Image {
    private String LoadImg;
    private String FileName;

    public String getLoadImg() {
        return LoadImg;
    }

    public void setLoadImg(String loadImg) {
        LoadImg = loadImg;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
