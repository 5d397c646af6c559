/*
 * Shows a swipeable pager over the picture URLs in Store.IMAGES, opened at the one in Store.url,
 * so those static fields have to be set before this screen starts. Pages are inflated on demand,
 * tagged with their index and filled asynchronously through AppUtils.setImageHomeSlider.
 * DownloadImage finds the page on show by that tag and takes the bitmap already displayed in it.
 * It writes that bitmap as a JPEG into Utils.getImageDirectory, where DownloadImageActivity will
 * list it, and a toast reports whether the save worked.
 */
package com.elmemex.lightbulbhd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.elmemex.lightbulbhd.apputility.AppUtils;
import com.elmemex.lightbulbhd.constants.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The category's pictures full size, starting at the one tapped on FrameImageActivity; the
 * picture on show can be saved into the app's picture folder.
 */
public class SingleImageSlideActivity extends Activity {

    private static final String TAG = "SingleImageSlide";
    ViewPager viewPager;
    String[] imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_image_slide);

        // Without the category's list (its request failed) the tapped picture is shown alone.
        imageUrls = Store.IMAGES != null ? Store.IMAGES : new String[]{Store.url};
        viewPager = findViewById(R.id.pagerSingle);
        viewPager.setAdapter(new ImageSlideAdapter());
        // indexOf gives -1 when Store.url is not in the list or is null, and max then opens the
        // first page.
        viewPager.setCurrentItem(Math.max(0, Arrays.asList(imageUrls).indexOf(Store.url)));
    }

    public void DownloadImage(View view) {
        // The pager also keeps neighbouring pages alive, so the current page has to be looked up
        // by its position tag and not by child order.
        View page = viewPager.findViewWithTag(viewPager.getCurrentItem());
        Drawable drawable = page == null ? null : ((ImageView) page.findViewById(R.id.imgDisplay)).getDrawable();
        boolean saved = false;
        // Until a bitmap has been set, the drawable is null or of another type, so nothing is
        // written and the toast says the picture was not saved.
        if (drawable instanceof BitmapDrawable) {
            File dir = Utils.getImageDirectory();
            // If the folder cannot be made, opening the stream below throws, the exception is
            // logged and saved stays false.
            dir.mkdirs();
            // The time in milliseconds keeps the names of separate saves apart, and the extension
            // is the first entry of the same AppConstant.FILE_EXTN list that Utils.getFilePaths
            // filters by.
            File file = new File(dir, AppConstant.POSTION_IMAGE_NAME + System.currentTimeMillis() + "." + AppConstant.FILE_EXTN.get(0));
            try (OutputStream outStream = new FileOutputStream(file)) {
                // compress returns false when encoding fails, which also ends in the not-saved
                // toast; try-with-resources closes the stream in both cases.
                saved = ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } catch (IOException e) {
                Log.e(TAG, "DownloadImage: ", e);
            }
        }
        Toast.makeText(this, saved ? "Picture saved" : "Picture not saved", Toast.LENGTH_SHORT).show();
    }

    public void BackToFramePage(View view) {
        onBackPressed();
    }

    private class ImageSlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the right
            // match here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the page is added to the container by hand below,
            // which instantiateItem must do.
            View page = getLayoutInflater().inflate(R.layout.layout_fullscreen_image, container, false);
            // The tag lets DownloadImage find the page on show.
            page.setTag(position);
            ImageView imgDisplay = page.findViewById(R.id.imgDisplay);
            new AppUtils().setImageHomeSlider(imageUrls[position], imgDisplay, position, SingleImageSlideActivity.this);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the pager drop pages that are far from the current one.
            container.removeView((View) object);
        }
    }
}
