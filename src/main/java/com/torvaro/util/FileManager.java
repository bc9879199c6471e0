package com.torvaro.util;

public class FileManager {

    /**
     * With an SD card the path ends in a slash, otherwise it does not.
     */
    public static String getSaveFilePath() {
        if (CommonUtil.hasSDCard()) {
            return CommonUtil.getRootFilePath() + "com.geniuseoe2012/files/";
        } else {
            return CommonUtil.getRootFilePath() + "com.geniuseoe2012/files";
        }
    }

}
