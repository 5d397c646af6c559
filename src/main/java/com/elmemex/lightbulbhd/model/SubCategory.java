package com.elmemex.lightbulbhd.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills this from one sub_category entry; SubCategoryAdapter shows its title, and keys that
 * are missing leave null.
 */
public class SubCategory {
    @SerializedName("category_title")
    private String categoryTitle;
    @SerializedName("category_link")
    private String categoryLink;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getCategoryLink() {
        return categoryLink;
    }
}
