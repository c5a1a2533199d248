/*
 * Serves a list of bitmaps as ViewPager pages, one ImageView per bitmap. Each page view is created
 * on request, added to the pager's container and returned as its own key. isViewFromObject
 * therefore compares by identity, and destroyItem removes that same view.
 */
package com.belnebex.time.Utils.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {
    private List<Bitmap> adList;
    private Context mContext;
    public CustomPagerAdapter(List<Bitmap> adList, Context mContext) {
        this.mContext = mContext;
        this.adList = adList;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        // Views are not recycled: a fresh ImageView is built every time a page is instantiated.
        ImageView layout = new ImageView(mContext);
            layout.setImageBitmap(adList.get(position));
            collection.addView(layout);
            return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return adList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same fixed title.
        return "Test";
    }
}
