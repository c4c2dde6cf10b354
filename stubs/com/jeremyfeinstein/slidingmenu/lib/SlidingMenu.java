// Stand-in for SlidingMenu's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (not served by any registry): a small side menu with only the members this app calls, plus toggle.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The activity's content sits above one or two menus. Showing a menu slides the content aside
 * (left menu: to the right, secondary menu: to the left) and leaves behindOffset pixels of it in
 * view; a tap on that visible strip shows the content again.
 */
public class SlidingMenu extends FrameLayout {

    /** attachToActivity: slide the whole window, title included. */
    public static final int SLIDING_WINDOW = 0;
    /** attachToActivity: slide only the activity's content view. */
    public static final int SLIDING_CONTENT = 1;

    /** setMode: one menu, on the left. */
    public static final int LEFT = 0;
    /** setMode: one menu, on the right. */
    public static final int RIGHT = 1;
    /** setMode: the menu on the left and the secondary menu on the right. */
    public static final int LEFT_RIGHT = 2;

    private static final int SHOWING_CONTENT = 0;
    private static final int SHOWING_MENU = 1;
    private static final int SHOWING_SECONDARY = 2;

    private static final long SLIDE_MILLIS = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    private View menu;
    private View secondaryMenu;

    private int mode = LEFT;
    private float fadeDegree = 0.33f;
    private int behindOffset;
    private int behindWidth = -1;
    private int showing = SHOWING_CONTENT;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts this menu into the activity: the activity's current content (SLIDING_CONTENT) or the
     * window's decor child (SLIDING_WINDOW) moves into the sliding part, and this view takes its
     * place. Call it after setContentView.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_WINDOW && slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("slideStyle must be either SLIDING_WINDOW or SLIDING_CONTENT");
        }
        if (getParent() != null) {
            throw new IllegalStateException("This SlidingMenu appears to already be attached");
        }
        ViewGroup host;
        if (slideStyle == SLIDING_WINDOW) {
            host = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            host = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        while (host.getChildCount() > 0) {
            View child = host.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            host.removeViewAt(0);
            above.addView(child, params instanceof LayoutParams ? params
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (above.getBackground() == null) {
            // The menus must not show through the content while it covers them.
            TypedArray a = activity.getTheme().obtainStyledAttributes(
                    new int[] {android.R.attr.windowBackground});
            above.setBackgroundResource(a.getResourceId(0, 0));
            a.recycle();
        }
        host.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
        this.mode = mode;
        placeMenus();
    }

    /** How much the menus are dimmed while they are covered, from 0 (not at all) to 1. */
    public void setFadeDegree(float degree) {
        if (degree < 0 || degree > 1) {
            throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
        }
        fadeDegree = degree;
    }

    /** Pixels of the content that stay in view while a menu shows. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        behindWidth = -1;
        requestLayout();
    }

    /** Width of a menu in pixels; the content keeps the rest of the width in view. */
    public void setBehindWidth(int width) {
        behindWidth = width;
        requestLayout();
    }

    public void setMenu(int res) {
        setMenu(LayoutInflater.from(getContext()).inflate(res, behind, false));
    }

    public void setMenu(View view) {
        if (menu != null) {
            behind.removeView(menu);
        }
        menu = view;
        behind.addView(view);
        placeMenus();
    }

    public void setSecondaryMenu(int res) {
        setSecondaryMenu(LayoutInflater.from(getContext()).inflate(res, behind, false));
    }

    public void setSecondaryMenu(View view) {
        if (secondaryMenu != null) {
            behind.removeView(secondaryMenu);
        }
        secondaryMenu = view;
        behind.addView(view);
        placeMenus();
    }

    public void showMenu() {
        slideTo(SHOWING_MENU);
    }

    /** Shows the secondary menu; in LEFT or RIGHT mode, where there is none, the menu. */
    public void showSecondaryMenu() {
        slideTo(mode == LEFT_RIGHT ? SHOWING_SECONDARY : SHOWING_MENU);
    }

    public void showContent() {
        slideTo(SHOWING_CONTENT);
    }

    public void toggle() {
        if (showing == SHOWING_CONTENT) {
            showMenu();
        } else {
            showContent();
        }
    }

    /** True while the (left, or in RIGHT mode the only) menu shows. */
    public boolean isMenuShowing() {
        return showing == SHOWING_MENU;
    }

    public boolean isSecondaryMenuShowing() {
        return showing == SHOWING_SECONDARY;
    }

    private boolean menuOnRight() {
        return mode == RIGHT;
    }

    private int menuWidth() {
        int width = getWidth();
        if (behindWidth >= 0) {
            return Math.min(behindWidth, width);
        }
        return Math.max(0, width - behindOffset);
    }

    private void placeMenus() {
        int width = menuWidth();
        if (menu != null) {
            LayoutParams params = (LayoutParams) menu.getLayoutParams();
            params.width = width;
            params.height = LayoutParams.MATCH_PARENT;
            params.gravity = (menuOnRight() ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
            menu.setLayoutParams(params);
        }
        if (secondaryMenu != null) {
            LayoutParams params = (LayoutParams) secondaryMenu.getLayoutParams();
            params.width = width;
            params.height = LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            secondaryMenu.setLayoutParams(params);
        }
    }

    /** Where the content stands while the given view shows. */
    private float contentOffset(int target) {
        if (target == SHOWING_MENU) {
            return menuOnRight() ? -menuWidth() : menuWidth();
        }
        if (target == SHOWING_SECONDARY) {
            return -menuWidth();
        }
        return 0;
    }

    private void slideTo(int target) {
        if (target == SHOWING_SECONDARY && secondaryMenu == null
                || target == SHOWING_MENU && menu == null) {
            return;
        }
        showing = target;
        if (target != SHOWING_CONTENT) {
            if (menu != null) {
                menu.setVisibility(target == SHOWING_MENU ? View.VISIBLE : View.INVISIBLE);
            }
            if (secondaryMenu != null) {
                secondaryMenu.setVisibility(target == SHOWING_SECONDARY ? View.VISIBLE : View.INVISIBLE);
            }
            behind.setVisibility(View.VISIBLE);
        }
        above.animate().cancel();
        behind.animate().cancel();
        above.animate().translationX(contentOffset(target)).setDuration(SLIDE_MILLIS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (showing == SHOWING_CONTENT) {
                            behind.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        behind.animate().alpha(target == SHOWING_CONTENT ? 1 - fadeDegree : 1).setDuration(SLIDE_MILLIS);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                // The menu width follows the view's width; an open menu keeps its place.
                placeMenus();
                above.animate().cancel();
                above.setTranslationX(contentOffset(showing));
            }
        });
    }

    private boolean onVisibleContent(MotionEvent event) {
        float left = above.getLeft() + above.getTranslationX();
        return event.getX() >= left && event.getX() < left + above.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (showing != SHOWING_CONTENT && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && onVisibleContent(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showing != SHOWING_CONTENT) {
            // A tap on the content strip that stays in view closes the menu.
            if (event.getActionMasked() == MotionEvent.ACTION_UP && onVisibleContent(event)) {
                showContent();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
