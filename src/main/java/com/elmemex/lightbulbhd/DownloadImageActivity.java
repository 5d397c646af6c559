/*
 * Reads the list of picture files in the shared picture folder once, through Utils.getFilePaths,
 * and shows them as square tiles in a grid with a fixed number of columns. Tapping a tile starts
 * FullScreenViewActivity with the tapped index as the "position" extra. onCreate works out the
 * column width from the screen width so that the columns and their padding fill it. The inner
 * adapter then reads that width and filePaths straight from the activity. The list is only built
 * in onCreate, so pictures saved later show up only when the activity is created again.
 */
package com.elmemex.lightbulbhd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid of the pictures saved in the app's picture folder; a tap opens them full screen.
 */
public class DownloadImageActivity extends Activity {

    ArrayList<String> filePaths;
    int columnWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_image);

        filePaths = new Utils(this).getFilePaths();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                AppConstant.GRID_PADDING, getResources().getDisplayMetrics());
        // One padding goes before each column and one after the last, and what is left is split
        // evenly; e.g. a 1080 px screen with 3 columns and 8 px padding gives (1080 - 4 * 8) / 3 =
        // 349 px, with integer division dropping any remainder.
        columnWidth = (getResources().getDisplayMetrics().widthPixels
                - (AppConstant.NUM_OF_COLUMNS + 1) * padding) / AppConstant.NUM_OF_COLUMNS;

        GridView gridView = findViewById(R.id.gvDownloadImages);
        gridView.setNumColumns(AppConstant.NUM_OF_COLUMNS);
        gridView.setColumnWidth(columnWidth);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        // When filePaths is empty the grid hides itself and tvNoImages is shown in its place.
        gridView.setEmptyView(findViewById(R.id.tvNoImages));
        gridView.setAdapter(new GridImageAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DownloadImageActivity.this, FullScreenViewActivity.class);
                // The position is an index into filePaths, in the sorted order Utils.getFilePaths
                // returns.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    public void BackToFramePage(View view) {
        onBackPressed();
    }

    private class GridImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return filePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled tile is reused when the grid offers one; scale type, size and bitmap are
            // all set again on every call, so a reused tile never keeps an earlier picture.
            ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(DownloadImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));
            // decodeFile returns null for a file it cannot decode, which leaves the tile blank
            // instead of failing.
            imageView.setImageBitmap(BitmapFactory.decodeFile(filePaths.get(position)));
            return imageView;
        }
    }
}
