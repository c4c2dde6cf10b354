package app.driver;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Circular countdown button. maxProgress is the remaining count that is shown, limit is the full
 * scale, and elapsedTicks is the remaining count times ticksPerSecond.
 */
public class CircularTimerView extends View {
    private Paint borderPaint;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private Paint tickPaint;
    private Paint centerTextPaint;
    private Paint secondaryTextPaint;
    private Paint bottomTextPaint;
    private Paint fillPaint;

    private Boolean clickable = true;
    private Boolean showTicks = false;

    public Typeface typeface = Typeface.DEFAULT;

    private RectF outerBounds = new RectF();
    private RectF borderBounds = new RectF();
    private RectF progressBounds = new RectF();
    private RectF innerBounds = new RectF();

    private Boolean pressed = false;
    private Boolean highlighted = false;

    private String topFormat;
    private float topTextSize;
    private float topTextOffset;
    private int topTextColor;
    private int topTextHighlightColor;
    private String centerFormat;
    private float centerTextSize;
    private int centerTextColor;
    private int centerTextHighlightColor;
    private String bottomFormat;
    private float bottomTextSize;
    private float bottomTextOffset;
    private int bottomTextColor;
    private int bottomTextHighlightColor;
    private int borderColor;
    private float borderWidth;
    private int progressColor;
    private float progressWidth;
    private float padding;
    private int backgroundColor;
    private int tickColor;
    private int blinkingProgressColor;
    private int blinkingBackgroundColor;
    private int fillColor;


    private View.OnClickListener clickListener = null;

    protected Handler handler = new Handler();
    protected int progress = 0;
    protected int elapsedTicks;
    protected int maxProgress;
    private int limit;
    protected int ticksPerStep = 8;
    protected int ticksPerSecond;
    protected int blinkThreshold;
    protected Boolean blinking = false;
    protected Boolean finished = false;
    private TickerTask ticker = new TickerTask(this);

    protected CircularTimerListener callback = null;

    public CircularTimerView(Context context) {
        // Sets up the paints only, so every attribute keeps its Java default: zero colours and
        // widths, limit 0 and ticksPerSecond 0.
        super(context);
        this.initPaints();
    }

    public CircularTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The getX indexes must follow the attribute order of R.styleable.TimeoutButton. Default
        // sizes are in dp and are scaled by density.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeoutButton);
        this.clickable = ta.getBoolean(0, true);
        this.topFormat = ta.getString(1);
        this.topTextSize = ta.getDimension(2, 16.0F * displayMetrics.density);
        this.topTextOffset = ta.getDimension(3, 4.0F * displayMetrics.density);
        this.topTextColor = ta.getColor(4, -4869714);
        this.topTextHighlightColor = ta.getColor(5, -1250070);
        this.centerFormat = ta.getString(6);
        this.centerTextSize = ta.getDimension(7, 50.0F * displayMetrics.density);
        this.centerTextColor = ta.getColor(8, -6697984);
        this.centerTextHighlightColor = ta.getColor(9, -1250070);
        this.bottomFormat = ta.getString(10);
        this.bottomTextSize = ta.getDimension(11, 16.0F * displayMetrics.density);
        this.bottomTextOffset = ta.getDimension(12, 4.0F * displayMetrics.density);
        this.bottomTextColor = ta.getColor(13, -4869714);
        this.bottomTextHighlightColor = ta.getColor(14, -1250070);
        this.borderColor = ta.getColor(15, -4869714);
        this.borderWidth = ta.getDimension(16, 16.0F * displayMetrics.density);
        this.progressColor = ta.getColor(17, -8355711);
        this.progressWidth = ta.getDimension(18, 10.0F * displayMetrics.density);
        this.padding = ta.getDimension(19, 10.0F * displayMetrics.density);
        this.backgroundColor = ta.getColor(20, -11711155);
        this.tickColor = ta.getColor(21, -11711155);
        this.blinkingProgressColor = ta.getColor(22, -3781042);
        this.blinkingBackgroundColor = ta.getColor(23, -7471104);
        this.showTicks = ta.getBoolean(24, true);
        this.fillColor = ta.getColor(25, -6697984);
        this.ticksPerSecond = ta.getInt(26, 1);
        this.limit = ta.getInt(27, 100);
        this.maxProgress = ta.getInt(28, 100);
        this.blinkThreshold = ta.getInt(29, 0);
        ta.recycle();
        // For example, 100 remaining at 1 tick per second gives 100 ticks.
        this.elapsedTicks = this.maxProgress * this.ticksPerSecond;
        this.initPaints();
    }

    private void initPaints() {
        // The progress and background colours are set in onDraw, because blinking swaps them.
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.progressWidth);
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.progressWidth);
        this.tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.tickPaint.setStyle(Paint.Style.STROKE);
        this.tickPaint.setColor(this.tickColor);
        this.tickPaint.setStrokeWidth(this.progressWidth);
        this.centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.centerTextPaint.setColor(this.centerTextColor);
        this.centerTextPaint.setTextSize(this.centerTextSize);
        this.centerTextPaint.setTextAlign(Paint.Align.CENTER);
        if (this.typeface != null) {
            this.centerTextPaint.setTypeface(this.typeface);
        }

        this.secondaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.secondaryTextPaint.setColor(this.topTextColor);
        this.secondaryTextPaint.setTextSize(this.topTextSize);
        this.secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
        if (this.typeface != null) {
            this.secondaryTextPaint.setTypeface(this.typeface);
        }

        this.bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bottomTextPaint.setColor(this.bottomTextColor);
        this.bottomTextPaint.setTextSize(this.bottomTextSize);
        this.bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        if (this.typeface != null) {
            this.bottomTextPaint.setTypeface(this.typeface);
        }

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setColor(this.fillColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    public final CircularTimerView setProgress(int progress) {
        // The value is capped at limit but has no lower bound. For example, with limit 60,
        // setProgress(90) stores 60 and resets the ticks to 60*ticksPerSecond.
        this.maxProgress = Math.min(progress, this.limit);
        this.elapsedTicks = this.maxProgress * this.ticksPerSecond;
        this.finished = false;
        this.invalidate();
        if (this.callback != null) {
            this.callback.onProgress(this.maxProgress);
        }

        return this;
    }

    public final int getProgress() {
        return this.maxProgress;
    }

    public final CircularTimerView setMaxProgress(int max) {
        // limit must be set before setProgress so that the cap uses the new maximum. Lowering the
        // maximum also lowers the current count.
        this.limit = max;
        this.setProgress(Math.min(max, this.maxProgress));
        this.invalidate();
        return this;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        // Unlike initPaints, this passes null on to the paints.
        this.centerTextPaint.setTypeface(typeface);
        this.secondaryTextPaint.setTypeface(this.typeface);
        this.bottomTextPaint.setTypeface(this.typeface);
        this.invalidate();
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the private field is updated, not View's own clickable state. onTouchEvent reads
        // this field.
        this.clickable = clickable;
        this.invalidate();
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            // Builds the log message from the byte table by running differences.
            byte base = ENCODED_MESSAGE[4];
            int length = base * 3 + 14;
            int position = -1;
            int offset = base * 3 + 4;
            byte[] table = ENCODED_MESSAGE;
            int value = base * 3 + 99;
            byte[] decoded = new byte[length];
            int last = length - 1;
            while (true) {
                position++;
                decoded[position] = (byte) value;
                if (position == last) {
                    AppLog.logInfo(new String(decoded, 0).intern());
                    return;
                }
                value = value - table[offset] - 2;
                offset++;
            }
        } else {
            // The paints keep their state between draws, so every colour that depends on blinking
            // or pressed is set again on each draw.
            canvas.drawOval(this.borderBounds, this.borderPaint);
            if (!this.blinking) {
                this.progressPaint.setColor(this.progressColor);
                this.backgroundPaint.setColor(this.backgroundColor);
            } else {
                this.progressPaint.setColor(this.blinkingProgressColor);
                this.backgroundPaint.setColor(this.blinkingBackgroundColor);
            }

            // The fraction of the full scale still remaining, times 360. For example, 25 ticks of
            // 100*1 gives 90 degrees.
            float angle = (float) this.elapsedTicks * 100.0F / (float) (this.limit * this.ticksPerSecond) * 360.0F / 100.0F;
            // The background ring covers the full circle before the progress arc is drawn over it.
            canvas.drawArc(this.progressBounds, 360.0F - angle, 360.0F, false, this.backgroundPaint);
            if (angle > 0.0F) {
                // The sweep starts at 3 o'clock and runs clockwise.
                canvas.drawArc(this.progressBounds, 0.0F, angle, false, this.progressPaint);
            }

            int i;
            if (this.showTicks) {
                // Draws 24 one-degree marks, one every 15 degrees.
                for (i = 0; i < 360; i += 15) {
                    canvas.drawArc(this.progressBounds, (float) i, 1.0F, false, this.tickPaint);
                }
            }

            if (this.pressed) {
                canvas.drawOval(this.innerBounds, this.fillPaint);
                this.centerTextPaint.setColor(this.centerTextHighlightColor);
                this.secondaryTextPaint.setColor(this.topTextHighlightColor);
                this.bottomTextPaint.setColor(this.bottomTextHighlightColor);
            } else {
                this.centerTextPaint.setColor(this.centerTextColor);
                this.secondaryTextPaint.setColor(this.topTextColor);
                this.bottomTextPaint.setColor(this.bottomTextColor);
            }

            // All format strings receive the count as a String, so they need %s; %d throws
            // IllegalFormatConversionException.
            String value = String.valueOf(this.maxProgress);
            float textHeight = 0.0F;
            float x = (float) (canvas.getWidth() / 2);
            float y = (float) (canvas.getHeight() / 2);
            String tmp;
            if (this.centerFormat != null) {
                // ascent is negative, so this is minus half the text height. For example, ascent
                // -40 and descent 10 give -15, which puts the baseline at y+15 and centres the
                // text.
                textHeight = (this.centerTextPaint.descent() + this.centerTextPaint.ascent()) / 2.0F;
                tmp = String.format(this.centerFormat, new Object[]{value});
                canvas.drawText(tmp, (float) (canvas.getWidth() / 2), y - textHeight, this.centerTextPaint);
            }

            this.topFormat = null;
            if (this.topFormat != null) {
                int topY = (int) (2.0F * textHeight + y - this.topTextOffset);
                tmp = String.format(this.topFormat, new Object[]{value});
                canvas.drawText(tmp, x, (float) topY, this.secondaryTextPaint);
            }

            if (this.bottomFormat != null) {
                tmp = String.format(this.bottomFormat, new Object[]{value});
                Rect bounds = new Rect();
                this.bottomTextPaint.getTextBounds(tmp, 0, tmp.length(), bounds);
                // This is y + bounds height - 2*textHeight + offset. With height 12, textHeight
                // -15 and offset 4, that gives y+46, below the centre text.
                int bottomY = (int) (bounds.height() - (2.0F * textHeight - this.bottomTextOffset) + y);
                canvas.drawText(tmp, x, (float) bottomY, this.bottomTextPaint);
            }

        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure mode. The width is the larger of the spec size and the minimum plus
        // padding.
        int desiredWidth = Math.max(this.getPaddingLeft() + this.getPaddingRight() + this.getSuggestedMinimumWidth(), MeasureSpec.getSize(widthMeasureSpec));
        // Asks for a square content area, then caps it at the height spec size.
        int desiredHeight = desiredWidth + this.getPaddingBottom() + this.getPaddingTop();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int finalHeight = Math.min(height, desiredHeight);
        this.setMeasuredDimension(desiredWidth, finalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the smaller inner side so that every ring is a circle.
        float dimension = Math.min((float) w - (float) (this.getPaddingLeft() + this.getPaddingRight()), (float) h - (float) (this.getPaddingTop() + this.getPaddingBottom()));
        this.outerBounds = new RectF(0.0F, 0.0F, dimension - 1.0F, dimension - 1.0F);
        this.outerBounds.offsetTo((float) this.getPaddingLeft(), (float) this.getPaddingTop());
        // The stroke is centred on the path, so insetting by half the border width keeps it
        // inside. For example, dimension 200 and width 16 give an edge of 8 to 191.
        this.borderBounds = new RectF(0.0F + this.borderWidth / 2.0F, 0.0F + this.borderWidth / 2.0F, dimension - 1.0F - this.borderWidth / 2.0F, dimension - 1.0F - this.borderWidth / 2.0F);
        // offsetTo moves the rect to an absolute position, so the inset is added again after the
        // padding.
        this.borderBounds.offsetTo((float) this.getPaddingLeft() + this.borderWidth / 2.0F, (float) this.getPaddingTop() + this.borderWidth / 2.0F);
        this.progressBounds = new RectF(0.0F + this.padding + this.borderWidth / 2.0F, 0.0F + this.padding + this.borderWidth / 2.0F, dimension - 1.0F - this.padding - this.borderWidth / 2.0F, dimension - 1.0F - this.padding - this.borderWidth / 2.0F);
        this.progressBounds.offsetTo((float) this.getPaddingLeft() + this.padding + this.borderWidth / 2.0F, (float) this.getPaddingTop() + this.padding + this.borderWidth / 2.0F);
        this.innerBounds = new RectF(0.0F + this.padding + this.progressWidth, 0.0F + this.padding + this.progressWidth, dimension - 1.0F - (this.padding + this.progressWidth), dimension - 1.0F - (this.padding + this.progressWidth));
        this.innerBounds.offsetTo((float) this.getPaddingLeft() + this.padding + this.progressWidth, (float) this.getPaddingTop() + this.padding + this.progressWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double cx = (double) this.outerBounds.centerX();
        double cy = (double) this.outerBounds.centerY();
        // Hit-tests a circle inscribed in outerBounds. When not clickable, nothing counts as
        // inside.
        double radius = (double) (Math.min(this.outerBounds.width(), this.outerBounds.height()) / 2.0F);
        double distance = Math.sqrt(Math.pow(event.getX() - cx, 2.0D) + Math.pow(event.getY() - cy, 2.0D));
        Boolean within = this.clickable ? distance <= radius : false;
        Boolean action = false;
        switch (event.getAction()) {
            // 0 is ACTION_DOWN and 2 is ACTION_MOVE. Dragging outside cancels the press.
            case 0:
                if (within && !this.pressed) {
                    action = true;
                    this.pressed = true;
                }
                break;
            case 2:
                if (this.pressed && !within) {
                    this.pressed = false;
                    action = true;
                }
                break;
            default:
                // Every other action, including up and cancel, ends the press. The click fires
                // only if the touch is still inside.
                if (this.pressed) {
                    action = true;
                    if (within && this.clickListener != null) {
                        this.clickListener.onClick(this);
                    }
                }

                this.pressed = false;
        }

        if (action) {
            this.invalidate();
        }

        // Always consumes the event so the rest of the gesture keeps arriving.
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Kept private rather than passed to View, so only the release check in onTouchEvent calls
        // it.
        this.clickListener = listener;
    }

    public final void startTicker() {
        // Removing before posting keeps at most one ticker queued, so repeated starts do not speed
        // it up.
        handler.removeCallbacks(this.ticker);
        handler.post(this.ticker);
    }

    public final void stopTicker() {
        handler.removeCallbacks(this.ticker);
    }

    public final CircularTimerView setCallback(CircularTimerListener callback) {
        this.callback = callback;
        return this;
    }

    public interface CircularTimerListener {
        void onFinished();

        void onProgress(int progress);
    }

    private static final byte[] ENCODED_MESSAGE = {5, 125, 104, -45, 0, -15, -10, 19, -20, 81, -31, -2, 27, -80, -9, 7, -2};

}
