package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FlycoBanner's base banner, a library no registry serves: pages that scroll through
 * a list of items. The subclass builds each page's view (onCreateItemView) and the caption of the
 * page shown (onTitleSelect); startScroll() turns the pages every few seconds; a tap on a page
 * reaches the OnItemClickL with its position.
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    private static final long SCROLL_DELAY = 5000;

    protected Context context;
    protected List<E> list = new ArrayList<>();
    protected DisplayMetrics displayMetrics;
    protected final ViewPager pager;
    protected final TextView title;
    private OnItemClickL onItemClickL;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % list.size());
            }
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x66000000);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(16, 8, 16, 8);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(title, titleParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTitleSelect(title, position);
                onPageShown(position);
            }
        });
    }

    public abstract View onCreateItemView(int position);

    public abstract void onTitleSelect(TextView title, int position);

    /** Called with the position of each page that comes into view. */
    protected void onPageShown(int position) {
    }

    @SuppressWarnings("unchecked")
    public T setSource(List<E> source) {
        list = source;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = onCreateItemView(position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) {
                            onItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (!list.isEmpty()) {
            onTitleSelect(title, 0);
            onPageShown(0);
        }
        return (T) this;
    }

    public void startScroll() {
        removeCallbacks(turnPage);
        postDelayed(turnPage, SCROLL_DELAY);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
