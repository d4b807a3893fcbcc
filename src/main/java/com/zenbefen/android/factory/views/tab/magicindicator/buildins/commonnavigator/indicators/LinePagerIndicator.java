/*
 * Draws a rounded bar that tracks the pager between tabs. onPageScrolled stores the title views,
 * position and offset and asks for a redraw. onDraw then gets the bar from getLine, which blends
 * the edges of the current and next title by the offset, each end through its own interpolator.
 * edge sets the bar's width around each title's center.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line under the selected tab, as wide as the tab or, in MODE_EXACTLY, lineWidth. While the
 * pager moves, its left end follows the start interpolator and its right end the end one.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Every getLine call reuses this rectangle, so the one it returns changes on the next call.
     */
    private final RectF line = new RectF();
    private List<? extends View> titleViews = new ArrayList<>();
    private int position;
    private float positionOffset;
    /**
     * Any value other than MODE_EXACTLY gives the title-wide bar, since edge only tests for
     * MODE_EXACTLY.
     */
    private int mode = MODE_MATCH_EDGE;
    private float yOffset, lineHeight, lineWidth, roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(int color) {
        paint.setColor(color);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void onPageScrolled(List<? extends View> titleViews, int position, float positionOffset) {
        this.titleViews = titleViews;
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /**
     * Where the line stands now, in this view's coordinates; empty before there are tabs.
     */
    public RectF getLine() {
        if (position < 0 || position >= titleViews.size()) {
            line.setEmpty();
            return line;
        }
        View current = titleViews.get(position);
        // At the last title next is the current one, so the bar stays put whatever the offset.
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        // With linear interpolators, a current title at left 0 and width 100, the next at left 100
        // and width 200, and offset 0.5: left = 0 + (100 - 0) * 0.5 = 50 and right = 100 + (300 -
        // 100) * 0.5 = 200.
        float left = edge(current, false) + (edge(next, false) - edge(current, false)) * startInterpolator.getInterpolation(positionOffset);
        float right = edge(current, true) + (edge(next, true) - edge(current, true)) * endInterpolator.getInterpolation(positionOffset);
        // The bar's bottom sits yOffset above the view's bottom, and its top sits lineHeight above
        // that.
        line.set(left, getHeight() - yOffset - lineHeight, right, getHeight() - yOffset);
        return line;
    }

    private float edge(View title, boolean right) {
        float center = title.getLeft() + title.getWidth() / 2f;
        float half = mode == MODE_EXACTLY ? lineWidth / 2 : title.getWidth() / 2f;
        return right ? center + half : center - half;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(getLine(), roundRadius, roundRadius, paint);
    }
}
