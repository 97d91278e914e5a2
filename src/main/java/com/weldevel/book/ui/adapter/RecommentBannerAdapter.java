/*
 * Serves one ImageView page per Banner to a ViewPager: each page is built when the pager asks for
 * it, given the banner title as content description, and removed again on destroy. The page view
 * itself is the key object, which isViewFromObject compares by identity.
 */
package com.weldevel.book.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldevel.book.R;
import com.weldevel.book.bean.Banner;
import com.weldevel.book.util.GlideUtil;

import java.util.List;

/**
 * One ImageView a banner.
 */
public class RecommentBannerAdapter extends PagerAdapter {

    private Context context;
    private List<Banner> list;

    public RecommentBannerAdapter(Context context, List<Banner> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Banner banner = list.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The title as content description lets accessibility services read out each banner.
        imageView.setContentDescription(banner.title);
        GlideUtil.loadImg(context, banner.img, imageView, R.drawable.cover_default);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
