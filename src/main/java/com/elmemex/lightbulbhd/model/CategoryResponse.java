package com.elmemex.lightbulbhd.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for a category reply: a success code plus the account_detail and sub_category arrays
 * that GridValntineAdapter and SubCategoryAdapter show; absent keys leave 0 or null.
 */
public class CategoryResponse {
    @SerializedName("success")
    private int success;
    @SerializedName("account_detail")
    private List<AccountDetail> accountDetail;
    @SerializedName("sub_category")
    private List<SubCategory> subCategory;

    public int getSuccess() {
        return success;
    }

    public List<AccountDetail> getAccountDetail() {
        return accountDetail;
    }

    public List<SubCategory> getSubCategory() {
        return subCategory;
    }
}
