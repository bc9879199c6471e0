package com.torvaro.util;

public class FileManager {

    /**
     * The returned path ends in a slash in both cases.
     */
    public static String getSaveFilePath() {
        if (CommonUtil.hasSDCard()) {
            return CommonUtil.getRootFilePath() + "com.geniuseoe2012/files/";
        } else {
            return CommonUtil.getRootFilePath() + "com.geniuseoe2012/files/";
        }
    }

}
