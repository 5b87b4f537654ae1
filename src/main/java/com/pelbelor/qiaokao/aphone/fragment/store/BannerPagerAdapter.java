/*
 * Builds the banner pages for StoreFragment's ads list, which is read afresh on every getCount and
 * bindPages call, so replacing the fragment's list needs only notifyDataSetChanged. That call
 * first runs bindPages, which reuses or inflates one view per ad and binds its thumbnail and click
 * target. The ViewPager then re-instantiates every page, because getItemPosition reports each one
 * as gone.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.StoreAdsEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
class BannerPagerAdapter extends PagerAdapter implements com.viewpagerindicator.IconPagerAdapter {
	
	/**
	 * Cache indexed by ad position. It only grows, so after the ads list shrinks, the views past
	 * getCount stay cached but unused.
	 */
	private List<View> pageViews = new ArrayList<View>();
	
	final StoreFragment owner;
	
	BannerPagerAdapter(StoreFragment fragment) {
		owner = fragment;
	}
	
	/**
	 * Every position returns the same drawable, so the indicator shows one identical icon per
	 * banner page.
	 */
	@Override
	public int getIconResId(int index) {
		return R.drawable.ad_position_selector;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE: pages are always rebuilt when the data changes
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view object is the page key, matched by identity in isViewFromObject(View, Object).
		container.addView(pageViews.get(position), 0);
		return pageViews.get(position);
	}

	@Override
	public void startUpdate(View view) {}

	/**
	 * The removed view remains in pageViews for reuse when the pager asks for this position again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return owner.ads.size();
	}
	
	@Override
	public void notifyDataSetChanged() {
		// bindPages() runs first so every position below getCount() has a cached view before the change is
		// signalled; get(position) needs it.
		bindPages();
		super.notifyDataSetChanged();
	}

	/**
	 * Example: if ads grows from 2 to 4, views 0 and 1 get the new images and listeners, and views
	 * 2 and 3 are inflated.
	 */
	public void bindPages() {
		LayoutInflater inflater = owner.getActivity().getLayoutInflater();
		View item;
		ImageView coverImage;
		for (int i = 0, len = owner.ads.size(); i < len; i++) {
			StoreAdsEntity entity = owner.ads.get(i);
			if (pageViews.size() <= i) {
				item = inflater.inflate(R.layout.layout_store_banner_item, null);
				coverImage = (ImageView) item.findViewById(R.id.item_ad_image);
				pageViews.add(item);
			} else {
				coverImage = (ImageView) pageViews.get(i).findViewById(R.id.item_ad_image);
			}
			
			DownloadImageLoader.getInstance(owner.getActivity()).displayThumbnail(coverImage, entity.image_id, entity.image_url);
			coverImage.setOnClickListener(new BannerClickListener(this, entity));
		}
	}
}
