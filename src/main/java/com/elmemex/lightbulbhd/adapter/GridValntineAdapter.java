/*
 * Feeds AccountDetail entries to an adapter view, showing each entry's slider image in its item
 * view. The list is held by reference, so after changing it the caller has to call
 * notifyDataSetChanged. Images load asynchronously through AppUtils.setImageHomeSlider.
 */
package com.elmemex.lightbulbhd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elmemex.lightbulbhd.R;
import com.elmemex.lightbulbhd.apputility.AppUtils;
import com.elmemex.lightbulbhd.model.AccountDetail;

import java.util.List;

public class GridValntineAdapter extends BaseAdapter {
    private final Context context;
    private final List<AccountDetail> accountDetailList;

    public GridValntineAdapter(Context context, List<AccountDetail> accountDetailList) {
        this.context = context;
        this.accountDetailList = accountDetailList;
    }

    @Override
    public int getCount() {
        return accountDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stops matching its entry once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new view is inflated only when no recycled one is given; the root of
            // more_apps_item must be an ImageView, because the view is cast to one below.
            convertView = LayoutInflater.from(context).inflate(R.layout.more_apps_item, parent, false);
        }
        // A recycled view is given the new entry's URL on every call, so it never keeps the
        // previous row's image source.
        new AppUtils().setImageHomeSlider(accountDetailList.get(position).getAppSliderImage(), (ImageView) convertView, position, context);
        return convertView;
    }
}
