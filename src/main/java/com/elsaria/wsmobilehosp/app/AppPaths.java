/*
 * Absolute directory paths, each ending in "/" so a file name can be appended directly: thumbnails
 * and originals under the app's private files directory, files, images and videos under the
 * external storage root, all computed once when the class loads.
 */
package com.elsaria.wsmobilehosp.app;

import android.os.Environment;

public class AppPaths {
    public static String thumbPath = ThisApp.getInstance().getFilesDir().getAbsolutePath() + "/TH_IMG/";
    public static String orgImgPath = ThisApp.getInstance().getFilesDir().getAbsolutePath() + "/ORG_IMG/";
    public static String filePath = Environment.getExternalStorageDirectory()
            +"/WSMobileHosp/FILE/";
    public static String imgPath = Environment.getExternalStorageDirectory()
            +"/WSMobileHosp/IMG/";
    public static String videoPath = Environment.getExternalStorageDirectory()
            +"/WSMobileHosp/VEDIO/";
}
