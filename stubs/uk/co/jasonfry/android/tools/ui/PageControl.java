// Stand-in for uk.co.jasonfry.android.tools.ui.PageControl (not served by any registry): a row of dots, one per SwipeView page, the current one marked.
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PageControl extends View {

    /** Told when the control is tapped right (forwards) or left (backwards) of its middle. */
    public interface OnPageControlClickListener {
        void goForwards();

        void goBackwards();
    }

    private static final int ACTIVE_COLOR = 0xFF404040;
    private static final int INACTIVE_COLOR = 0xFFB0B0B0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final int dotGap;
    private int pageCount;
    private int currentPage;
    private OnPageControlClickListener clickListener;

    public PageControl(Context context) {
        this(context, null);
    }

    public PageControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.max(1, Math.round(8 * density));
        dotGap = Math.max(1, Math.round(8 * density));
    }

    public void setPageCount(int count) {
        pageCount = Math.max(0, count);
        if (currentPage >= pageCount) {
            currentPage = Math.max(0, pageCount - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setCurrentPage(int page) {
        if (page >= 0 && page < pageCount && page != currentPage) {
            currentPage = page;
            invalidate();
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setOnPageControlClickListener(OnPageControlClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight()
                + (pageCount > 0 ? pageCount * dotSize + (pageCount - 1) * dotGap : 0);
        int height = getPaddingTop() + getPaddingBottom() + dotSize + dotGap;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        int rowWidth = pageCount * dotSize + (pageCount - 1) * dotGap;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + (innerWidth - rowWidth) / 2f + dotSize / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? ACTIVE_COLOR : INACTIVE_COLOR);
            canvas.drawCircle(x, y, dotSize / 2f, paint);
            x += dotSize + dotGap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (event.getX() >= getWidth() / 2f) {
                clickListener.goForwards();
            } else {
                clickListener.goBackwards();
            }
        }
        return true;
    }
}
