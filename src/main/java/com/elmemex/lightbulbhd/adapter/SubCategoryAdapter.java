/*
 * Turns a list of SubCategory entries into one text row each, showing the entry's category title.
 * Rows are inflated from sub_category_item and recycled by the list view. The list is held by
 * reference, so a row position is simply an index into it.
 */
package com.elmemex.lightbulbhd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmemex.lightbulbhd.R;
import com.elmemex.lightbulbhd.model.SubCategory;

import java.util.List;

public class SubCategoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<SubCategory> subCategoryList;

    public SubCategoryAdapter(Context context, List<SubCategory> subCategoryList) {
        this.context = context;
        this.subCategoryList = subCategoryList;
    }

    @Override
    public int getCount() {
        return subCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return subCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of sub_category_item must be a TextView, because the row is cast to one
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_category_item, parent, false);
        }
        ((TextView) convertView).setText(subCategoryList.get(position).getCategoryTitle());
        return convertView;
    }
}
