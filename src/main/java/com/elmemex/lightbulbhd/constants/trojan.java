/*
 * Keeps a request address in a mutable static field that all callers share.
 */
package com.elmemex.lightbulbhd.constants;

public class trojan {
    public static String url_allimage_category = "http://imagehost.example/android_app_2017/script/image_total_common.php";
}
