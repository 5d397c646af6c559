/*
 * Finds the app's picture folder on shared storage and lists the picture files in it.
 * SingleImageSlideActivity writes into this folder and DownloadImageActivity shows the list.
 */
package com.elmemex.lightbulbhd;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class Utils {
    // The picture folder is on shared storage, so the context is not needed.
    public Utils(Context context) {
    }

    public static File getImageDirectory() {
        return new File(Environment.getExternalStorageDirectory() + AppConstant.IMAGE_DIRECTORY_NAME);
    }

    public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read, and the result is
        // then an empty list.
        File[] files = getImageDirectory().listFiles();
        if (files != null) {
            // Sorting by path keeps the order the same, so a grid index names the same file each
            // time the list is built.
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                // Names without a dot are skipped, and the extension is lowercased before it is
                // checked against the list.
                if (dot >= 0 && AppConstant.FILE_EXTN.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        return filePaths;
    }
}
