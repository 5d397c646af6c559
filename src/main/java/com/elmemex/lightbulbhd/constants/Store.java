/*
 * Static state shared by every screen for as long as the process lives, such as the picture URLs
 * and the tapped URL.
 */
package com.elmemex.lightbulbhd.constants;

public class Store {
    public static int totalClick, total;
    public static String url, id;
    public static String[] IMAGES;
}
