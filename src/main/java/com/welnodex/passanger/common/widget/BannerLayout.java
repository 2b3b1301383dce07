/*
 * Shows a paging image banner with a row of dot indicators and timed auto-advance. Constructors
 * read XML attributes into timings, sizes and two indicator drawables. setViewRes or setViewUrls
 * build Glide-loaded ImageViews and hand them to setViews, which builds a new pager whose adapter
 * reports Integer.MAX_VALUE pages so swiping seems endless. A Handler message moves one page
 * forward each interval; it pauses on touch-down or when the window hides and resumes on touch-up,
 * cancel or show. setViewsNoLoop is the finite alternative. Corner and scale settings apply only
 * to items created after they are set.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.GlideUtils;
import com.welnodex.passanger.entity.BannerInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告位
 */
public class BannerLayout extends RelativeLayout {
    /**
     * Null until setViews or setViewsNoLoop runs; setViews replaces it on every call.
     */
    private IndexViewPager viewPager;
    /**
     * Read when each item ImageView is created, so changing it later does not affect existing
     * items.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private OnBannerItemClickListener itemClickListener;
    private OnPageChangeListener pageChangeListener;
    /**
     * default drawable res
     */
    private int placeholderRes;
    /**
     * Holds one ImageView dot per real item, rebuilt by setViews and setViewsNoLoop.
     */
    private LinearLayout indicatorLayout;
    /**
     * Number of real images, not pager views. It is the modulus that maps a raw page index to a
     * dot index, so it must be non-zero whenever a page is selected.
     */
    private int itemCount;

    /**
     * Used only as the Handler message's what code to tell the auto-advance message apart; it is
     * not a delay.
     */
    private int autoPlayMessage = 1000;
    private boolean autoPlayEnabled = true;
    /*current position*/
    private int currentPosition = 0;
    /*indicator colors  default red*/
    private int indicatorSelectedColor = 0xffff0000;
    /*indicator colors  default gray*/
    private int indicatorColor = 0x88888888;
    /*indicator shape: oval, rect*/
    private IndicatorShape indicatorShape = IndicatorShape.oval;
    /*selected drawable*/
    private Drawable selectedIndicator;
    /*normal drawable*/
    private Drawable normalIndicator;
    /**
     * The four dot sizes are pixel values: getDimension overrides them with a float in pixels,
     * which is truncated by the cast.
     */
    private int selectedHeight = 6;
    private int selectedWidth = 6;
    private int normalHeight = 6;
    private int normalWidth = 6;
    private IndicatorPosition indicatorPosition = IndicatorPosition.centerBottom;
    /**
     * Milliseconds between automatic page advances.
     */
    private int autoPlayInterval = 4000;
    /**
     * Milliseconds each slide animation lasts, applied through FixedSpeedScroller.
     */
    private int sliderDuration = 900;
    /**
     * Padding around every dot in the indicator row.
     */
    private int indicatorPadding = 3;
    /**
     * Margin on all four sides of the indicator row from the banner's edges.
     */
    private int indicatorMargin = 10;
    /**
     * Loop-mode adapter, replaced on every setViews call.
     */
    private LoopPagerAdapter loopAdapter;
    /**
     * Finite-mode adapter used by setViewsNoLoop.
     */
    private ListPagerAdapter listAdapter;

    /*auto loop viewPager*/
    private Handler autoPlayHandler = new Handler(new Handler.Callback() {
        // Each handled message advances one page and schedules the next, forming a self-renewing
        // chain. The chain runs until removeMessages clears it. Returning false lets the Handler's
        // own handleMessage also run.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == autoPlayMessage && viewPager != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage, autoPlayInterval);
            }
            return false;
        }
    });
    /**
     * Checked on every touch by IndexViewPager, so toggling it takes effect immediately.
     */
    private boolean viewPagerScrollEnabled = true;

    /*rounded corner settings*/
    private int cornerRadius;
    /**
     * cornerX and cornerY are passed together to the two-value GlideRoundTransform when dual
     * corners are enabled.
     */
    private int cornerX;
    private int cornerY;

    /**
     * When both flags are set, the single-radius branch is tested first and wins in both item
     * builders.
     */
    private boolean singleCornerEnabled = false;
    private boolean dualCornerEnabled = false;

    /**
     * With null attributes every field keeps its declared default, but the indicator drawables are
     * still built.
     */
    public BannerLayout(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // The literal indexes 0 to 15 are positions in the R.styleable.BannerLayoutStyle array. If
        // that declare-styleable list is reordered, each read picks up a different attribute.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BannerLayoutStyle, defStyle, 0);
        /*read indicator color*/
        indicatorSelectedColor = a.getColor(10, indicatorSelectedColor);
        indicatorColor = a.getColor(13, indicatorColor);
        /*read indicator shape*/
        int indicatorShapeIndex = a.getInt(6, IndicatorShape.oval.ordinal());
        // Maps the stored integer to a shape by ordinal; an unmatched value leaves the default
        // oval.
        for (IndicatorShape indicatorShape : IndicatorShape.values()) {
            if (indicatorShape.ordinal() == indicatorShapeIndex) {
                this.indicatorShape = indicatorShape;
                break;
            }
        }
        /*read indicator size*/
        selectedHeight = (int) a.getDimension(11, selectedHeight);
        selectedWidth = (int) a.getDimension(12, selectedWidth);
        normalHeight = (int) a.getDimension(14, normalHeight);
        normalWidth = (int) a.getDimension(15, normalWidth);
        /*read indicator position*/
        int indicatorGravityIndex = a.getInt(5, IndicatorPosition.centerBottom.ordinal());
        // Same ordinal mapping for position. There is no break, but ordinals are unique, so at
        // most one constant matches.
        for (IndicatorPosition indicatorPosition : IndicatorPosition.values()) {
            if (indicatorGravityIndex == indicatorPosition.ordinal()) {
                this.indicatorPosition = indicatorPosition;
            }
        }
        indicatorPadding = (int) a.getDimension(7, indicatorPadding);
        indicatorMargin = (int) a.getDimension(4, indicatorMargin);
        // Interval and slide duration are read as plain integers in milliseconds.
        autoPlayInterval = a.getInt(0, this.autoPlayInterval);
        sliderDuration = a.getInt(9, this.sliderDuration);
        /*read auto playing setting*/
        autoPlayEnabled = a.getBoolean(8, autoPlayEnabled);
        placeholderRes = a.getResourceId(3, placeholderRes);
        // recycle must follow the last read from the TypedArray.
        a.recycle();
        /*init indicator drawable*/
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        GradientDrawable selectedShapeDrawable = new GradientDrawable();
        // The switch covers both enum constants, so each drawable always gets an explicit shape.
        switch (indicatorShape) {
            case rect:
                normalShapeDrawable.setShape(GradientDrawable.RECTANGLE);
                selectedShapeDrawable.setShape(GradientDrawable.RECTANGLE);
                break;
            case oval:
                normalShapeDrawable.setShape(GradientDrawable.OVAL);
                selectedShapeDrawable.setShape(GradientDrawable.OVAL);
                break;
        }
        /*set normal color*/
        normalShapeDrawable.setColor(indicatorColor);
        normalShapeDrawable.setSize(normalWidth, normalHeight);
        // The two LayerDrawables are single shared objects, and updateIndicator sets them on every
        // dot rather than creating one per dot.
        LayerDrawable normalDrawable = new LayerDrawable(new Drawable[]{normalShapeDrawable});
        normalIndicator = normalDrawable;
        /*set select color*/
        selectedShapeDrawable.setColor(indicatorSelectedColor);
        selectedShapeDrawable.setSize(selectedWidth, selectedHeight);
        LayerDrawable selectDrawable = new LayerDrawable(new Drawable[]{selectedShapeDrawable});
        selectedIndicator = selectDrawable;
    }

    /**
     * set image data resource
     *
     * @param views drawable id list
     */
    public void setViewRes(List<Integer> views) {
        // With fewer than three images, the list is padded with separate ImageView copies.
        // LoopPagerAdapter picks views by page % size and keeps up to three pages attached, and a
        // View can have only one parent. For example, two images become views 0,1,0,1, so pages
        // p-1, p and p+1 always use three distinct objects.
        List<View> viewList = new ArrayList<>();
        final int RES_COUNT = views.size();
        itemCount = RES_COUNT;
        // A null list is not checked here, unlike setViewUrls; an empty list throws before any
        // views change.
        if (itemCount < 1) {
            throw new IllegalStateException("item count not equal zero");
        }
        // itemCount stays at the real count of 1 or 2, so setViews draws that many dots. With
        // 0,1,0,1, page p shows image (p % 4) % 2 = p % 2, which matches the dot at p % itemCount.
        if (itemCount < 2) {
            viewList.add(createItemView(views.get(0), 0));
            viewList.add(createItemView(views.get(0), 0));
            viewList.add(createItemView(views.get(0), 0));
        } else if (itemCount < 3) {
            viewList.add(createItemView(views.get(0), 0));
            viewList.add(createItemView(views.get(1), 1));
            viewList.add(createItemView(views.get(0), 0));
            viewList.add(createItemView(views.get(1), 1));
        } else {
            for (int i = 0; i < views.size(); i++) {
                viewList.add(createItemView(views.get(i), i));
            }
        }

        setViews(viewList);
    }

    @NonNull
    private ImageView createItemView(Integer res, final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        imageView.setScaleType(scaleType);
        /*with a placeholder res, it is used as placeholder and error image*/
        if (placeholderRes != 0) {
            if (singleCornerEnabled) {
                // The single-radius case with a placeholder goes through GlideUtils.showImgSimple.
                // The other branches call Glide with the application context, so loads follow the
                // application's lifecycle rather than an Activity's.
                GlideUtils.showImgSimple(getContext().getApplicationContext(), res, imageView,
                        cornerRadius, false, placeholderRes, placeholderRes, Bitmap.Config.ARGB_8888);
            } else if (dualCornerEnabled) {
                Glide.with(getContext()
                        .getApplicationContext())
                        .load(res)
                        .apply(new RequestOptions().transform(new GlideRoundTransform(getContext().getApplicationContext(),
                                cornerX, cornerY, Bitmap.Config.ARGB_8888)).placeholder(placeholderRes).error(placeholderRes))
                        .into(imageView);
            } else {
                Glide.with(getContext()
                        .getApplicationContext())
                        .load(res)
                        .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                        .into(imageView);
            }
        } else {
            if (singleCornerEnabled) {
                Glide.with(getContext()
                        .getApplicationContext())
                        .load(res).apply(new RequestOptions().transform(new GlideRoundTransform(getContext().getApplicationContext(), cornerRadius, Bitmap.Config.ARGB_8888)))
                        .into(imageView);
            } else if (dualCornerEnabled) {
                Glide.with(getContext()
                        .getApplicationContext())
                        .load(res).apply(new RequestOptions().transform(new GlideRoundTransform(getContext().getApplicationContext(), cornerX, cornerY, Bitmap.Config.ARGB_8888)))
                        .into(imageView);

            } else {
                Glide.with(getContext()
                        .getApplicationContext()).load(res).into(imageView);
            }

        }
        return imageView;
    }

    /**
     * Same padding rule as setViewRes, for images given by URL from BannerInfo.
     */
    public void setViewUrls(List<BannerInfo> views) {
        // A null list returns without touching the current banner.
        if (views != null) {
            List<View> viewList = new ArrayList<>();
            final int RES_COUNT = views.size();
            itemCount = RES_COUNT;
            if (itemCount < 1) {
                throw new IllegalStateException("item count not equal zero");
            }
            if (itemCount < 2) {
                viewList.add(createUrlItemView(views.get(0).getImageUrl(), 0));
                viewList.add(createUrlItemView(views.get(0).getImageUrl(), 0));
                viewList.add(createUrlItemView(views.get(0).getImageUrl(), 0));
            } else if (itemCount < 3) {
                viewList.add(createUrlItemView(views.get(0).getImageUrl(), 0));
                viewList.add(createUrlItemView(views.get(1).getImageUrl(), 1));
                viewList.add(createUrlItemView(views.get(0).getImageUrl(), 0));
                viewList.add(createUrlItemView(views.get(1).getImageUrl(), 1));
            } else {
                for (int i = 0; i < views.size(); i++) {
                    viewList.add(createUrlItemView((views.get(i)).getImageUrl(), i));
                }
            }
            setViews(viewList);
        }
    }

    @NonNull
    private ImageView createUrlItemView(String url, final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        imageView.setScaleType(scaleType);
        /*with a placeholder res, it is used as placeholder and error image*/
        if (placeholderRes != 0) {
            if (singleCornerEnabled) {
                Glide.with(getContext().getApplicationContext())
                        .load(url).apply(new RequestOptions().transform(new GlideRoundTransform(getContext().getApplicationContext(), cornerRadius, Bitmap.Config.ARGB_8888)).placeholder(placeholderRes).error(placeholderRes))
                        .into(imageView);
            } else if(dualCornerEnabled){
                Glide.with(getContext()
                        .getApplicationContext())
                        .load(url)
                        .apply(new RequestOptions().transform(new GlideRoundTransform(getContext().getApplicationContext(),
                                cornerX, cornerY, Bitmap.Config.ARGB_8888)).placeholder(placeholderRes).error(placeholderRes))
                        .into(imageView);
            } else {
                Glide.with(getContext()
                        .getApplicationContext())
                        .load(url)
                        .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                        .into(imageView);
            }
        } else {
            if (singleCornerEnabled) {
                Glide.with(getContext()
                        .getApplicationContext())
                        .load(url).apply(new RequestOptions().transform(new GlideRoundTransform(getContext().getApplicationContext(), cornerRadius, Bitmap.Config.ARGB_8888)))
                        .into(imageView);
            } else if(dualCornerEnabled){
                Glide.with(getContext()
                        .getApplicationContext())
                        .load(url).apply(new RequestOptions().transform(new GlideRoundTransform(getContext().getApplicationContext(), cornerX, cornerY, Bitmap.Config.ARGB_8888)))
                        .into(imageView);

            } else {
                Glide.with(getContext()
                        .getApplicationContext()).load(url).into(imageView);
            }

        }
        return imageView;
    }

    /**
     * set image views
     *
     * @param views views list
     */
    public void setViews(List<View> views) {
        // itemCount is taken from this list only while it is zero, i.e. on a direct first call.
        // Otherwise the count set by setViewRes or setViewUrls is kept, including on a later
        // direct call.
        if (itemCount == 0) {
            itemCount = views.size();
        }
        // Each call replaces any earlier pager and indicator layout with new ones.
        if (viewPager != null) removeView(viewPager);
        if (indicatorLayout != null) removeView(indicatorLayout);
        // The new pager must exist before setSliderTransformDuration, which installs its scroller
        // on viewPager.
        viewPager = new IndexViewPager(getContext());
        addView(viewPager);
        setSliderTransformDuration(sliderDuration);
        /*new indicator layout*/
        indicatorLayout = new LinearLayout(getContext());
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Each position adds two RelativeLayout rules that anchor the indicator row to an edge or
        // the horizontal centre.
        switch (indicatorPosition) {
            case centerBottom:
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(CENTER_HORIZONTAL);
                break;
            case centerTop:
                layoutParams.addRule(ALIGN_PARENT_TOP);
                layoutParams.addRule(CENTER_HORIZONTAL);
                break;
            case leftBottom:
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case leftTop:
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                layoutParams.addRule(ALIGN_PARENT_TOP);
                break;
            case rightBottom:
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case rightTop:
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                layoutParams.addRule(ALIGN_PARENT_TOP);
                break;
        }
        /*init margin*/
        layoutParams.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
        addView(indicatorLayout, layoutParams);
        // Dots are created from itemCount, not views.size(), so padded copies add no extra dots.
        for (int i = 0; i < itemCount; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
            imageView.setImageDrawable(normalIndicator);
            indicatorLayout.addView(imageView);
        }

        loopAdapter = new LoopPagerAdapter(views);
        viewPager.setAdapter(loopAdapter);
        /*start in the middle of the endless range, aligned to the first item*/
        int index = Integer.MAX_VALUE / 2;
        // Starting near the middle allows long swipes both ways. It is rounded down to a multiple
        // of itemCount so the first image shows first. For example, with 4 items, 1073741823 % 4 =
        // 3, giving page 1073741820 and dot 0.
        index = index - index % itemCount;
        viewPager.setCurrentItem(index);
        updateIndicator(index % itemCount);
        // The listener goes on the freshly created pager, so repeated setViews calls do not stack
        // listeners.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(currentPosition);
                }
                updateIndicator(position % itemCount);
            }
        });
        // Restarts the timer chain against the new pager.
        startAutoPlay();
    }

    /**
     * Keeps the existing pager if one exists, clears every child including the old indicator row,
     * and re-adds the pager. The views list must be non-empty, because index % itemCount below
     * divides by the new count.
     */
    public void setViewsNoLoop(List<View> views) {
        final int COUNT = views.size();
        this.itemCount = COUNT;
        if (viewPager == null) {
            viewPager = new IndexViewPager(getContext());
        }

        removeAllViews();
        addView(viewPager);

        setSliderTransformDuration(sliderDuration);
        /*new indicator layout*/
        indicatorLayout = new LinearLayout(getContext());
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switch (indicatorPosition) {
            case centerBottom:
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(CENTER_HORIZONTAL);
                break;
            case centerTop:
                layoutParams.addRule(ALIGN_PARENT_TOP);
                layoutParams.addRule(CENTER_HORIZONTAL);
                break;
            case leftBottom:
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case leftTop:
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                layoutParams.addRule(ALIGN_PARENT_TOP);
                break;
            case rightBottom:
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case rightTop:
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                layoutParams.addRule(ALIGN_PARENT_TOP);
                break;
        }
        /*init margin*/
        layoutParams.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
        addView(indicatorLayout, layoutParams);
        for (int i = 0; i < COUNT; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
            imageView.setImageDrawable(normalIndicator);
            indicatorLayout.addView(imageView);
        }
        if (listAdapter != null) {
            listAdapter = null;
        }
        listAdapter = new ListPagerAdapter(views);
        viewPager.setAdapter(listAdapter);
        int index = this.currentPosition;
        // Restores the last raw page index; ViewPager limits an index past the end to the last
        // page.
        viewPager.setCurrentItem(this.currentPosition);
        updateIndicator(index % itemCount);
        // The pager may be reused, so old listeners are cleared before adding one.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(currentPosition);
                }
                updateIndicator(position % itemCount);
            }
        });
    }

    /*replace the ViewPager scroller via reflection to change the slide duration*/
    public void setSliderTransformDuration(int duration) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), null, duration);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Custom speed change class*/
    public class FixedSpeedScroller extends Scroller {
        /**
         * The fallback of 1000 ms applies only when the shorter constructors are used.
         */
        private int duration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            this(context, interpolator);
            this.duration = duration;
        }

        /**
         * The duration ViewPager asks for is ignored, so every settle, whether auto-advance or
         * after a fling, takes this fixed time.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {

            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /**
     * reset start loop
     */
    public void startAutoPlay() {
        // Clearing pending messages first keeps exactly one timer chain. Otherwise each call would
        // start another chain and pages would advance more often.
        stopAutoPlay();
        if (autoPlayEnabled) {
            autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage, autoPlayInterval);
        }
    }

    /**
     * get current layout window visibility
     *
     * @param visibility Window visibility: {@link #VISIBLE}, {@link #INVISIBLE}, or {@link #GONE}.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Pauses the timer while the window is hidden and restarts it when shown again.
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * stop Loop play
     */
    public void stopAutoPlay() {
        // Removes messages only while enabled, so turning auto-play off goes through
        // setIsAutoPlay, which clears the queue before changing the flag.
        if (autoPlayEnabled) {
            autoPlayHandler.removeMessages(autoPlayMessage);
        }
    }

    /**
     * @param event the motion Event
     * @return true/false
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Pauses auto-advance while a finger is down so it does not fight a drag. The event is
        // still passed on, so swipes and clicks work.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * update indicator background
     *
     * @param selectItemPosition select position
     */
    private void updateIndicator(int selectItemPosition) {
        // Any index outside 0 to childCount-1 leaves every dot unselected.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i))
                    .setImageDrawable(i == selectItemPosition ? selectedIndicator : normalIndicator);
        }
    }

    /**
     * set item click listener
     *
     * @param clickListener onBannerItemClickListener
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener clickListener) {
        this.itemClickListener = clickListener;

    }

    /**
     * ViewPage Change Listener
     *
     * @param pageChangeListener OnPageChangeListener
     */
    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /* ************************* public method ***************************/
    public void setViewPagerScroll(boolean isScroll) {
        // Takes effect on the next touch, since IndexViewPager reads the flag each time.
        this.viewPagerScrollEnabled = isScroll;
    }

    public void setIsAutoPlay(boolean isAutoPlay) {
        // Pending messages are cleared while the old flag is still true; stopAutoPlay would skip
        // the removal if the flag were already false.
        if (autoPlayEnabled) {
            autoPlayHandler.removeMessages(autoPlayMessage);
        }
        this.autoPlayEnabled = isAutoPlay;
        if (autoPlayEnabled) {
            stopAutoPlay();
            autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage, autoPlayInterval);
        }
    }

    /**
     * Does nothing before setViews, and each setViews or setViewsNoLoop creates a new visible row,
     * so it must be called again afterwards.
     */
    public void setIndicatorVisible(boolean visible) {
        if (indicatorLayout != null) {
            if (visible) {
                indicatorLayout.setVisibility(View.VISIBLE);
            } else {
                indicatorLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Must be set before setViewRes or setViewUrls to affect the images; a true single-radius flag
     * overrides the dual-corner settings.
     */
    public void hasAngle(boolean hasAngle, int angle) {
        this.singleCornerEnabled = hasAngle;
        this.cornerRadius = angle;
    }

    public void hasAngle(boolean hasAngle, int cornerX, int cornerY) {
        this.dualCornerEnabled = hasAngle;
        this.cornerX = cornerX;
        this.cornerY = cornerY;
     }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /*index position*/
    public void setCurrentItem(int currentPosition) {
        // In loop mode this is a raw page index, so passing a small value such as 0 jumps to the
        // start of the range instead of the aligned middle. It requires viewPager to exist.
        this.currentPosition = currentPosition;
        viewPager.setCurrentItem(this.currentPosition);
    }

    /**
     * Reports Integer.MAX_VALUE pages and maps page p to views.get(p % views.size()), reusing the
     * same View objects throughout.
     */
    public class LoopPagerAdapter extends PagerAdapter {
        private List<View> views;

        public LoopPagerAdapter(List<View> views) {
            this.views = views;
        }

        public void setViews(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {

            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (views.size() > 0) {
                view = views.get(position % views.size());
                // destroyItem leaves views attached, and adding a View that already has a parent
                // throws IllegalStateException, so an attached view is detached from this
                // container before being added again.
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }
                container.addView(view);
            }
            // An empty list yields null for every page.
            return view;
        }

        /**
         * Views stay as pager children after leaving the screen; their number is bounded by the
         * list size.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * One page per view, with no wrap-around.
     */
    private class ListPagerAdapter extends PagerAdapter {
        List<View> views;

        public ListPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            if (container.equals(view.getParent())) {
                container.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view only when the position still fits the list.
            if (views.size() > position) {
                View view = views.get(position);
                container.removeView(view);
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * readAttributes maps the attribute's integer to these constants by ordinal, so declaration
     * order decides which value picks which constant.
     */
    private enum IndicatorShape {
        rect, oval
    }

    private enum IndicatorPosition {
        centerBottom, rightBottom, leftBottom, centerTop, rightTop, leftTop
    }

    /**
     * position is the real image index passed to the item when it was built.
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the raw pager index; in loop mode it is a large number, and position % item count
     * gives the image.
     */
    public interface OnPageChangeListener {
        void onPageChange(int position);
    }

    /**
     * ViewPager that can have touch scrolling switched off
     */
    public class IndexViewPager extends ViewPager {

        public IndexViewPager(Context context) {
            super(context);
        }

        public IndexViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void scrollTo(int x, int y) {
            super.scrollTo(x, y);
        }

        /**
         * @param ev the touch Event
         * @return true/false scroll
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // When scrolling is off, swipes are not handled.
            if (viewPagerScrollEnabled) {
                return super.onTouchEvent(ev);
            }
            return false;
        }

        @Override
        public void setCurrentItem(int item, boolean smoothScroll) {
            super.setCurrentItem(item, smoothScroll);
        }

        @Override
        public void setCurrentItem(int item) {
            super.setCurrentItem(item);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When scrolling is off, the pager never intercepts, so touches reach the item
            // ImageViews and clicks still fire.
            if (viewPagerScrollEnabled) {
                return super.onInterceptTouchEvent(ev);
            }
            return false;
        }
    }
}
