package com.etebarian.meowbottomnavigaion.utils.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A seek bar with two thumbs that select a range between an absolute minimum and maximum. The
 * values keep the number type of the range (Integer, Long, Float …). The listener hears of every
 * change on release, and during a drag too when notifyWhileDragging is set.
 */
public class RangeSeekBar<T extends Number> extends AppCompatImageView {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final float THUMB_RADIUS = 24f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T absoluteMinValue;
    private T absoluteMaxValue;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private boolean notifyWhileDragging = false;
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        invalidate();
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public void setSelectedMinValue(T value) {
        normalizedMinValue = Math.min(valueToNormalized(value), normalizedMaxValue);
        invalidate();
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(valueToNormalized(value), normalizedMinValue);
        invalidate();
    }

    public boolean isNotifyWhileDragging() {
        return notifyWhileDragging;
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double valueToNormalized(Number value) {
        if (absoluteMinValue == null || absoluteMaxValue == null) return 0d;
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        if (max == min) return 0d;
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        if (absoluteMinValue == null || absoluteMaxValue == null) return null;
        double v = absoluteMinValue.doubleValue() + normalized * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue());
        if (absoluteMinValue instanceof Integer) return (T) Integer.valueOf((int) Math.round(v));
        if (absoluteMinValue instanceof Long) return (T) Long.valueOf(Math.round(v));
        if (absoluteMinValue instanceof Float) return (T) Float.valueOf((float) v);
        if (absoluteMinValue instanceof Short) return (T) Short.valueOf((short) Math.round(v));
        if (absoluteMinValue instanceof Byte) return (T) Byte.valueOf((byte) Math.round(v));
        return (T) Double.valueOf(v);
    }

    private float normalizedToScreen(double normalized) {
        return (float) (THUMB_RADIUS + normalized * (getWidth() - 2 * THUMB_RADIUS));
    }

    private double screenToNormalized(float x) {
        float width = getWidth() - 2 * THUMB_RADIUS;
        if (width <= 0) return 0d;
        return Math.max(0d, Math.min(1d, (x - THUMB_RADIUS) / width));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        double touched = screenToNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(touched - normalizedMinValue) < Math.abs(touched - normalizedMaxValue);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the pressed thumb moves to the touch
            case MotionEvent.ACTION_MOVE:
                if (normalizedMinValue == normalizedMaxValue && touched != normalizedMinValue) draggingMin = touched < normalizedMinValue;
                if (draggingMin) normalizedMinValue = Math.min(touched, normalizedMaxValue);
                else normalizedMaxValue = Math.max(touched, normalizedMinValue);
                invalidate();
                if (notifyWhileDragging) notifyListener();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyListener();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyListener() {
        if (listener != null) listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (THUMB_RADIUS * 3));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setStrokeWidth(6f);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(THUMB_RADIUS, y, getWidth() - THUMB_RADIUS, y, mPaint);
        mPaint.setColor(Color.rgb(0xC2, 0x18, 0x5B));
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        canvas.drawLine(minX, y, maxX, y, mPaint);
        canvas.drawCircle(minX, y, THUMB_RADIUS / 2, mPaint);
        canvas.drawCircle(maxX, y, THUMB_RADIUS / 2, mPaint);
    }
}
