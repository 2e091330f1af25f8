/*
 * Holds the markup templates for media in rich-editor text. PATTERN_VIDEO and PATTERN_IMAGE are
 * String.format templates that MediaView fills in, and PATTERN_IMG_VIDEO is a regex that matches
 * both kinds.
 */
package com.huawei.it.xinsheng.lib.publics.widget.richeditor;

public class Patterns {
  public static final String PATTERN_IMG_VIDEO = "\\[img::::(.*?):::(.*?)::\\]|"+"\\[::::video::uuid\\|:\\|(.*?)\\|::\\|cover\\|:\\|(.*?)\\|::\\|videoFileName\\|:\\|(.*?)\\|::\\|isDownloadable\\|:\\|0::::\\]";
  public static final String PATTERN_VIDEO = "[::::video::uuid|:|%s|::|cover|:|%s|::|videoFileName|:|%s|::|isDownloadable|:|0::::]";
  public static final String PATTERN_IMAGE = "[img::::%s:::| style=\"width:%s;height:%s;v:1;\"::]";
}
