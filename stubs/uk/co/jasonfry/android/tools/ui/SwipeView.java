// Stand-in for uk.co.jasonfry.android.tools.ui.SwipeView (not served by any registry): a horizontal pager of its child views that keeps a PageControl on the current page.
package uk.co.jasonfry.android.tools.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Each child (from the layout or addView) is one page as wide as this view. A swipe ends on the
 * next or previous page once it has gone a quarter of a page, else it springs back.
 */
public class SwipeView extends HorizontalScrollView {

    private static final long SLIDE_MILLIS = 250;

    private final LinearLayout pages;
    private ObjectAnimator slide;
    private PageControl pageControl;
    private int currentPage;
    private float downX;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(pages, -1, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    // Children go into the row of pages, not next to it.
    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        addView(child, index, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (pages == null) {
            super.addView(child, index, params);
            return;
        }
        pages.addView(child, index, new LinearLayout.LayoutParams(
                Math.max(getWidth(), 0), LinearLayout.LayoutParams.MATCH_PARENT));
        if (pageControl != null) {
            pageControl.setPageCount(getPageCount());
        }
    }

    public void setPageControl(PageControl control) {
        pageControl = control;
        if (control == null) {
            return;
        }
        control.setPageCount(getPageCount());
        control.setCurrentPage(currentPage);
        control.setOnPageControlClickListener(new PageControl.OnPageControlClickListener() {
            @Override
            public void goForwards() {
                smoothScrollToPage(currentPage + 1);
            }

            @Override
            public void goBackwards() {
                smoothScrollToPage(currentPage - 1);
            }
        });
    }

    public int getPageCount() {
        return pages.getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void smoothScrollToPage(int page) {
        if (getPageCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(page, getPageCount() - 1));
        if (slide != null) {
            slide.cancel();
        }
        slide = ObjectAnimator.ofInt(this, "scrollX", target * getWidth()).setDuration(SLIDE_MILLIS);
        slide.start();
        setCurrentPage(target);
    }

    private void setCurrentPage(int page) {
        currentPage = page;
        if (pageControl != null) {
            pageControl.setCurrentPage(page);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // every page is as wide as the view
            pages.getChildAt(i).getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(currentPage * getWidth(), 0);
            }
        });
    }

    @Override
    public void fling(int velocityX) {
        // A swipe ends on a page boundary (see onTouchEvent), never where a fling would stop.
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            if (slide != null) {
                slide.cancel();
            }
        }
        boolean handled = super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float moved = event.getX() - downX;
            int page = currentPage;
            if (moved <= -getWidth() / 4f) {
                page++;
            } else if (moved >= getWidth() / 4f) {
                page--;
            }
            smoothScrollToPage(page);
        }
        return handled;
    }
}
