/*
 * Image slideshow whose pages come from an ad list requested at construction. The constructor
 * reads the ad type from layout attributes, prepares the image loader and sends the request.
 * SlideShowAdsCallback fills the url, title, id and uri lists and the hasNet flag, then posts to
 * the handler. setupViews shows either a no-network image or one image view and one dot per url,
 * then attaches the adapter and page listener and starts a scheduler that advances currentIndex.
 * Fields are package-visible because these helper classes read and write them directly.
 */
package com.solvifen.tax.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 图片轮播 (无限循环)
 * 
 */
public class SlideShowView extends FrameLayout {

	/**
	 * 网络图片url集合
	 */
	ArrayList imageUrls;

	/**
	 * Parallel to imageUrls: entry i of each list belongs to image i.
	 */
	ArrayList titles;
	ArrayList ids;
	ArrayList uris;
	/**
	 * 广告类型
	 */
	private String adType;

	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Hold one image view and one dot per url, added in matching order; the pager's page count is
	 * the size of imageViews.
	 */
	List imageViews;// 图片组件
	List dotViews;// 图标组件

	/**
	 * Written by the page listener and by AutoSlideTask, the latter on the scheduler thread.
	 */
	int currentIndex = 0;// 当前图片的索引号

	// 定时任务
	private ScheduledExecutorService scheduler;

	Handler handler = new SlideShowHandler(this);

	ViewPager viewPager;

	TextView title;

	Context context;


	private ImageView noNetImage;

	/**
	 * Set by SlideShowAdsCallback; it chooses the layout branch in setupViews and where each
	 * page's image is loaded from.
	 */
	private boolean hasNet = true;


	public SlideShowView(Context context) {
		this(context,null);

	}


	public SlideShowView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public SlideShowView(Context context,AttributeSet attrs ,int defStyle) {
		super(context, attrs,defStyle);
		this.context = context;


		// The ad type is read from index 0 of the styleable before initLists runs, because the
		// request sends it.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlideShowView, 0, 0);

		try {
			adType = a.getString(0);
			System.out.println("========================================="+adType);
		} catch (Exception e) {
		} finally {
			a.recycle();
		}

		// 一些列表数组的初始化
		initLists();

		MyApplication.getInstance().initPicsDirectory();
		MyApplication.getInstance().initImageLoader(context);


	}


	private void startAutoSlide() {
		// One background thread that switches the image after 1 s, then every 4 s. It starts
		// once setupViews has built the pages.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// 每隔四秒钟切换一张图片
		scheduler.scheduleAtFixedRate(new AutoSlideTask(this), 1, 4,
				TimeUnit.SECONDS);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A slideshow stopped when it left the window starts again when it comes back.
		if (scheduler != null && scheduler.isShutdown())
			startAutoSlide();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the switching thread once the view leaves the window, so it no longer holds the view.
		if (scheduler != null)
			scheduler.shutdown();
		super.onDetachedFromWindow();
	}
	
	
	/**
	 * Reads hasNet and the url and title lists, so it gives pages only after SlideShowAdsCallback
	 * has filled them.
	 */
	final void setupViews(Context context) {

		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);

		int screenWidth = ScreenUtils.getScreenWidth(context);

		LinearLayout ll_ad_title_img = (LinearLayout)findViewById(R.id.ll_ad_title_img);
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	


		title = (TextView) findViewById(R.id.ads_title);
		noNetImage = (ImageView)findViewById(R.id.sl_iv_no_net);
		title.setWidth(screenWidth);
		// Sets the title bar background to alpha 40 out of 255.
		ll_ad_title_img.getBackground().setAlpha(40);
		dotLayout.removeAllViews();

		if(!hasNet()){
			title.setText(getResources().getString(R.string.error_net_noava));
			noNetImage.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
		}else{

			// With network but no urls, nothing is built and no auto slide starts, so
			// AutoSlideTask never takes a modulo of an empty list's size.
			if(imageUrls==null||imageUrls.size()==0){
				return;
			}
			if (titles.size() > 0)
				title.setText((CharSequence) titles.get(0));

			for (int i = 0; i < imageUrls.size(); i++) {
				// 默认图片
				ImageView view = new ImageView(context);
				// The tag carries the url part that SlideShowAdapter appends when it loads the
				// image.
				view.setTag(imageUrls.get(i));
				if (i == 0)
					view.setBackgroundResource(R.drawable.appmain_subject_1);

				view.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViews.add(view);


				ImageView dotView = new ImageView(context);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 4;
				params.rightMargin = 4;

				dotLayout.addView(dotView, params);

				dotViews.add(dotView);
			}

			viewPager.setFocusable(true);

			// The adapter is set only after the lists are full, since it counts imageViews.
			viewPager.setAdapter(new SlideShowAdapter(this));
			viewPager.setOnPageChangeListener(new SlideShowPageListener(this));

			// 开始轮播效果
			startAutoSlide();
		}

	}


	/**
	 * 一些列表数组的初始化
	 */
	private void initLists() {
		
		imageViews = new ArrayList();
		// 点list
		dotViews = new ArrayList();

		// 从网络获取广告图片地址
		getAdAddresses();
	
	}



	/**
	 * 获取服务器返回的广告图片地址
	 */
	private void getAdAddresses() {

		ApiClient.getNewsList(0, 5, adType, new SlideShowAdsCallback(this));

	}

	
	/**
	 * 是否联网
	 * @return
	 */
	public boolean hasNet() {
		return hasNet;
	}

	
	/**
	 * 设置hasNet
	 * @param hasNet
	 */
	public void setHasNet(boolean hasNet) {
		this.hasNet = hasNet;
	}

}
