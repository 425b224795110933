/*
 * Wheel picker that draws a list of strings with the selected one centered, larger and more
 * opaque, and its neighbours shrinking and fading with distance. Dragging changes offsetY.
 * Whenever the offset passes half a row, the list itself is rotated by one entry, so selectedIndex
 * stays fixed while the items move under it. On release, a timer task ticks every 10 ms and
 * PickerHandler eases offsetY back to zero, after which the listener receives the centered item.
 * Sizes come from onMeasure, and nothing is drawn until it has run.
 */
package com.solvifen.tax.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvifen.tax.R;

import java.util.ArrayList;
import java.util.Timer;

/**
 * PickerView 
 * 日期年月日时间的选择滚轮 通用控件
 */
public class PickerView extends View {

    /**
     * Text items to show in the picker
     */
    private ArrayList items;
    /**
     * These are defaults only; onMeasure replaces them with a quarter and an eighth of the view
     * height.
     */
    private float maxTextSize = 25;
    private float minTextSize = 20;

    /**
     * Alpha runs from 255 at the center down to 120 as the scale falls to zero.
     */
    private float maxAlpha = 255;
    private float minAlpha = 120;

    /**
     * 选中的索引值
     */
    private int selectedIndex = 0;
    /**
     * Color for items other than the selection; being 0, setColor gives transparent black, and the
     * later setAlpha makes the text black at the computed opacity.
     */
    private int normalColor = 0;
    private Paint paint;
    private float lastY;
    private int viewHeight;
    private int viewWidth;
    /**
     * Drag offset in pixels, positive downward. onActionMove keeps it within about half a row, and
     * PickerHandler moves it back toward zero.
     */
    float offsetY = 0;
    private boolean initialized = false;
    PickerTimerTask scrollTask;
    Handler handler = new PickerHandler(PickerView.this);
    private Timer timer;
    private int halfItemSize;
    private int centerY;
    private int dividerColor;
    private OnItemSelectListener listener;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 计算放大速度因子
     */
    private float computeScale(float center, float y) {
        // Returns 1 - (y/center)^2, clamped at 0. With center 50: y 0 gives 1, y 25 gives 0.75,
        // and any |y| of 50 or more gives 0.
        double exponent = y / center;
        float scale = (float) (1.0 - Math.pow(exponent, 2));

        return (scale < 0) ? 0 : scale;
    }

    /**
     * Called by PickerHandler once the offset has settled; it reads items at selectedIndex, so the
     * list must not be empty.
     */
    final void notifySelected() {
        if (listener != null)
            listener.onItemSelected((String) items.get(selectedIndex));
    }

    /**
     * 画 item
     */
    private void drawItems(Canvas canvas) {

        // The center item uses offsetY as its distance from the middle. With center at a quarter
        // of the view height, items reach minimum size and alpha a quarter of the height away.
        float scale = computeScale(viewHeight / 4f, offsetY);
        float size = minTextSize + (maxTextSize - minTextSize) * scale;
        paint.setTextSize(size);
        paint.setColor(getContext().getResources().getColor(R.color.divide_blue));
        paint.setAlpha((int) ((minAlpha + (maxAlpha - minAlpha) * scale)));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offsetY);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Converts the wanted center y to a baseline. Because top is negative and bottom positive,
        // subtracting their mean puts the middle of the glyphs on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText((String) items.get(selectedIndex), x, baseline, paint);

        int i = 1;
        while ((selectedIndex - i) >= 0) {
            drawItem(canvas, i, -1);
            i++;
        }

        i = 1;
        while ((selectedIndex + i) < items.size()) {
            drawItem(canvas, i, 1);
            i++;
        }

        // 上下两条分界线
        paint.setColor(dividerColor);
        // Dividers sit 5 px beyond half the maximum text size from the center: in a 200 px view,
        // centerY is 100 and halfItemSize is 25, giving lines at 70 and 130.
        float dividerY = centerY - halfItemSize - 5;
        canvas.drawLine(0, dividerY, viewWidth, dividerY, paint);
        dividerY = centerY + halfItemSize + 5;
        canvas.drawLine(0, dividerY, viewWidth, dividerY, paint);

        paint.setColor(normalColor);

    }

    /**
     * Draws the item offset rows above (direction -1) or below (+1) the selection, with rows
     * minTextSize*2.8 apart. Adding direction*offsetY turns y into a distance from the center, so
     * a downward drag brings items above closer. Example: minTextSize 25, offset 1, direction -1
     * and offsetY 10 give a distance of 60, then y = height/2 - 60.
     */
    private void drawItem(Canvas canvas, int offset, int direction) {
        float y = minTextSize * 2.8f * offset + direction * offsetY;

        float scale = computeScale(viewHeight / 4f, y);

        float size = minTextSize + (maxTextSize - minTextSize) * scale;

        paint.setTextSize(size);
        paint.setColor(normalColor);
        paint.setAlpha((int) ((minAlpha + (maxAlpha - minAlpha) * scale)));

        y = (float) (direction * y + viewHeight / 2.0);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText((String) items.get(selectedIndex + direction * offset),
                (float) (viewWidth / 2.0), baseline, paint);
    }

    /**
     * Stops any settling task so the new drag starts from the current offset, and records the
     * touch y used for move deltas.
     */
    private void onActionDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastY = event.getY();
    }

    /**
     * Moves the first item to the end while selectedIndex stays put: with [a,b,c,d,e] and index 2,
     * the centered item changes from c to d.
     */
    private void rotateForward() {
        String item = (String) items.get(0);
        items.remove(0);
        items.add(item);
    }

    private void onActionMove(MotionEvent event) {
        // Adds the finger movement since the last event. Past half a row, the list rotates by one
        // and a full row is subtracted, so the drawing stays continuous: with minTextSize 25, an
        // offset of 40 rotates backward and becomes -30.
        offsetY += event.getY() - lastY;

        if (offsetY > minTextSize * 2.8f / 2) {
            rotateBackward();
            offsetY -= minTextSize * 2.8f;
        } else if (offsetY < -minTextSize * 2.8f / 2) {
            rotateForward();
            offsetY += minTextSize * 2.8f;
        }

        lastY = event.getY();

        invalidate();

    }

    /**
     * Moves the last item to the front, for downward drags: with [a,b,c,d,e] and index 2, b
     * becomes centered.
     */
    private void rotateBackward() {
        String item = (String) items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, item);
    }

    /**
     * An offset left at zero starts no task, so no selection is reported. Otherwise any running
     * task is cancelled and a new one ticks every 10 ms at 2 px per tick, so an offset of 30
     * settles in about 15 ticks.
     */
    private void onActionUp(MotionEvent event) {
        if (Math.abs(offsetY) < 0.0001) {
            offsetY = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }


            scrollTask = new PickerTimerTask(PickerView.this, handler);
            timer.schedule(scrollTask, 0, 10);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer cancelled when the view left the window is made again when it comes back.
        if (timer == null)
            timer = new Timer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the timer's thread once the view leaves the window.
        timer.cancel();
        // Left null so onAttachedToWindow makes a new one; a cancelled Timer cannot schedule tasks
        // again.
        timer = null;
        super.onDetachedFromWindow();
    }

    /**
     * Shared by both constructors. The item list starts empty, so onDraw draws nothing until
     * setData supplies items.
     */
    private void init() {
        timer = new Timer();
        items = new ArrayList();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(normalColor);
        dividerColor = getContext().getResources().getColor(R.color.divide_blue);
    }

    /**
     * Gets selected item of the picker
     */
    public String getSelectedItem() {
        return (String) items.get(selectedIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skips drawing until onMeasure has set the sizes and at least one item exists, since
        // drawItems reads items at selectedIndex.
        if (!initialized || items == null || items.size() <= 0)
            return;

        drawItems(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes follow the measured height: a 200 px view gets maximum text 50, minimum text 25,
        // and rows 70 apart.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // text size related to height
        maxTextSize = viewHeight / 4f;
        minTextSize = maxTextSize / 2f;

        centerY = viewHeight / 2;
        halfItemSize = (int) (maxTextSize / 2);

        initialized = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
        }

        // Returning true for every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    /**
     * 初始化数据
     */
    public void setData(ArrayList objects)
    {
        // Keeps the given list itself, and rotations reorder it in place. The selection starts in
        // the middle: index 2 for five items, 0 for one.
        items = objects;
        selectedIndex = objects.size() / 2;
        invalidate();
    }

    /**
     * 变化滚动停止的回调函数
     */
    public void setOnSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSelected(int index) {
        selectedIndex = index;
    }

    /**
     * Selects the first item equal to the text; if none matches, the selection is left unchanged.
     */
    public void setSelected(String selected) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (((String) items.get(i)).equals(selected)) {
                selectedIndex = i;
                break;
            }
        }
    }
}
