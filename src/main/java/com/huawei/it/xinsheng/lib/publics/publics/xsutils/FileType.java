/*
 * Names common audio, image and video extensions and guesses a file's kind by searching its path
 * for them.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

/**
 * 文件类型
 */
public enum FileType {

    M4A("m4a"), MP3("mp3"), MID("mid"), XMF("xmf"), OGG("ogg"), WAV("wav"),
    JPG("jpg"), PNG("png"), JPEG("jpeg"), BMP("bmp"), GIF("gif"), WEBP("webp"),
    /**
     * GP3 holds the "3gp" extension, since a Java identifier cannot start with a digit.
     */
    GP3("3gp"), MP4("mp4"), RMVB("rmvb");

    private String value;

    FileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * 是否是图片文件
     *
     * @param fileName 完整文件路径
     */
    public static boolean isImageFile(String fileName) {
        // A null path becomes "" and matches nothing. The test is a case-sensitive substring
        // search anywhere in the path, so "a.PNG" gives false, while "/jpg_dir/notes.txt" gives
        // true.
        if (fileName == null) {
            fileName = "";
        }
        //JPG PNG JPEG BMP GIF WEBP
        return fileName.contains(FileType.JPG.getValue())
                || fileName.contains(FileType.GIF.getValue())
                || fileName.contains(FileType.PNG.getValue())
                || fileName.contains(FileType.JPEG.getValue())
                || fileName.contains(FileType.BMP.getValue())
                || fileName.contains(FileType.WEBP.getValue());
    }

    /**
     * 是否是视频文件
     *
     * @param fileName 完整文件路径
     */
    public static boolean isVideoFile(String fileName) {
        // Same null and substring rules as isImageFile, so "clip.MP4" gives false.
        if (fileName == null) {
            fileName = "";
        }
        //GP3 MP4 RMVB
        return fileName.contains(FileType.GP3.getValue())
                || fileName.contains(FileType.MP4.getValue())
                || fileName.contains(FileType.RMVB.getValue());
    }

}
