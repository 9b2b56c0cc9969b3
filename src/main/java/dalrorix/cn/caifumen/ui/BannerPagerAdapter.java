/*
 * Pager adapter that shows one banner image per URL in the list it is given. For each page it
 * inflates a layout, loads the image through Universal Image Loader and attaches a click listener
 * bound to the page position. The object handed back to the pager is the inflated view itself, so
 * isViewFromObject compares by identity. Inflated pages are added to the views list and removed
 * from it in destroyItem.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import dalrorix.cn.caifumen.R;

class BannerPagerAdapter extends PagerAdapter {
    final InvestPagerFragment fragment;
    private Context context;
    private DisplayImageOptions options;
    private ArrayList images;
    private ArrayList views;

    public BannerPagerAdapter(InvestPagerFragment fragment, Context context, ArrayList bannerList) {
        super();
        views = new ArrayList();
        images = new ArrayList();
        this.fragment = fragment;
        this.context = context;
        // images refers to the fragment's own banner list, so getCount follows whatever the
        // fragment adds to or clears from it.
        images = bannerList;
        // Failed loads show ic_empty. Images are scaled exactly, cached on disk and decoded as
        // RGB_565, which takes two bytes per pixel instead of four.
        options = (new Builder()).showImageOnFail(R.drawable.ic_empty).imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true).cacheOnDisc(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).considerExifParams(true).build();
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View) obj);
        views.remove(obj);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        String imageUrl = (String)images.get(i);
        View view = LayoutInflater.from(context).inflate(R.layout.header_viewpager, null);
        // With a single banner the pager's image timer task is stopped.
        if(fragment.bannerList.size() == 1)
        {
            fragment.bannerPager.stopImageTimerTask();
        }
        ImageView imageview = (ImageView)view.findViewById(R.id.header_imageview);
        // The listener keeps position i, which indexes the fragment's parallel hrefs and
        // projectTypes lists.
        imageview.setOnClickListener(new BannerClickListener(this, i));
        ImageLoader.getInstance().displayImage(imageUrl, imageview, options);
        views.add(view);
        viewgroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
