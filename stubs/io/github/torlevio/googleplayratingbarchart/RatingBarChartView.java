package io.github.torlevio.googleplayratingbarchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the maker's rating bar chart view (a chart of rating counts like Google Play's),
 * which no registry serves; written from CommentsAdapter's call only. It draws one horizontal bar
 * per count, top to bottom, each as long as its share of the largest count.
 */
public class RatingBarChartView extends View {
    /** Bar colours from the best rating to the worst. */
    private static final int[] COLORS = {
            Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0x9E, 0x9D, 0x24), Color.rgb(0xF9, 0xA8, 0x25),
            Color.rgb(0xEF, 0x6C, 0x00), Color.rgb(0xC6, 0x28, 0x28)
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] counts = new int[5];

    public RatingBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The counts of five, three, one, zero and negative ratings, drawn in that order. */
    public void setRatingCounts(int[] counts) {
        this.counts = counts;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int max = 1;
        for (int count : counts) {
            max = Math.max(max, count);
        }
        float slot = (float) getHeight() / counts.length;
        for (int i = 0; i < counts.length; i++) {
            paint.setColor(COLORS[i % COLORS.length]);
            float top = i * slot + slot * 0.15f;
            canvas.drawRect(0, top, getWidth() * (float) counts[i] / max, top + slot * 0.7f, paint);
        }
    }
}
