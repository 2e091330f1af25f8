package com.garmevel.horizonSDK.gles;

/**
 * The colour filters of the camera picture: 0 none, 1 black and white.
 */
public class Filters {
    public static final int FILTER_NONE = 0;
    public static final int FILTER_BLACK_WHITE = 1;

    /**
     * Gives the frame rect the program of the filter (on the GL thread).
     */
    public static void updateFilter(FullFrameRect frameRect, int filter) {
        Texture2dProgram.ProgramType type = filter == FILTER_BLACK_WHITE
                ? Texture2dProgram.ProgramType.TEXTURE_EXT_BW : Texture2dProgram.ProgramType.TEXTURE_EXT;
        if (frameRect.getProgram().getProgramType() != type) {
            frameRect.changeProgram(new Texture2dProgram(type));
        }
    }
}
