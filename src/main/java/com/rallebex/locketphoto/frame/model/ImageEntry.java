/*
 * Bean behind each GalleryAdapter cell; the adapter decodes the file at sdcardPath, which is null
 * until set.
 */
package com.rallebex.locketphoto.frame.model;

/**
 * One image of a folder, by its path on the sdcard.
 */
public class ImageEntry {

    private String sdcardPath;

    public String getSdcardPath() {
        return sdcardPath;
    }

    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }
}
