/*
 * Shared constants for image and album naming, with two values carrying a leading slash, plus grid
 * layout numbers and the file extensions accepted as images.
 */
package com.elmemex.lightbulbhd;

import java.util.Arrays;
import java.util.List;

public class AppConstant {
    public static final String SCREENSHOT_IMSGE_NAME = "LightBulb";
    public static final String SHARE_IMAGE_NAME = "/share_LightBulb";
    public static final String POSTION_IMAGE_NAME = "LightBulb_image";
    public static final String PHOTO_ALBUM = "Light Bulb";
    public static final String IMAGE_DIRECTORY_NAME = "/Light Bulb";
    public static final int NUM_OF_COLUMNS = 3;

    public static final int GRID_PADDING = 2;
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
}
