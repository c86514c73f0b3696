/*
 * Plain mutable holder, one per image folder, for SelectFolderAdapter. Both fields start null, and
 * a null imagePath makes the adapter show the folder without a picture.
 */
package com.rallebex.locketphoto.frame.model;

/**
 * One image folder: its name and the path of the image shown for it.
 */
public class Entry {

    private String imagePath;
    private String folderName;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
