package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public final class LabelBitmapRenderer2 {

    private static String fallbackText;

    private static int textSize = 0;
    private static int horizontalPadding;
    private static int verticalPadding;
    private static int spacing;

    /**
     * Input is in dp. The paddings are fixed at 5, 3 and 6 dp.
     */
    public static void configure(int textSizeValue) {
        textSize = DensityUtils.dpToPx(textSizeValue);
        horizontalPadding = DensityUtils.dpToPx(5);
        verticalPadding = DensityUtils.dpToPx(3);
        spacing = DensityUtils.dpToPx(6);
    }

    public static Bitmap renderLabel(String labelString, Bitmap iconBitmap) {

        // A textSize of 0 means not configured yet, so the default of 13 dp is applied on first
        // use.
        if (textSize == 0) {
            configure(13);
        }

        Paint paint = new Paint();
        paint.setAlpha(255);
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor("#000000"));
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true);
        if (MarkerIconFactory.isShadowEnabled()) {
            paint.setShadowLayer(5, 0, 0, Color.WHITE);
        }

        Typeface typeface = MarkerIconFactory.getTypeface();
        if (typeface != null) {
            paint.setTypeface(typeface);
        }

        if (MarkerIconFactory.getTextColor() != 0) {
            paint.setColor(MarkerIconFactory.getTextColor());
        }

        // Rough estimate of the bitmap needed to draw the icon and text
        int w = (int) paint.measureText(labelString) + horizontalPadding;
        int h;
        if (iconBitmap != null) {
            w += iconBitmap.getWidth();
            h = Math.max(iconBitmap.getHeight(), textSize);
        } else {
            h = textSize;
        }

        Bitmap labelBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(labelBitmap);

        if (iconBitmap != null) {
            c.drawBitmap(iconBitmap, 0, 0, paint);
        }

        int tx = iconBitmap == null ? horizontalPadding : iconBitmap.getWidth() + (horizontalPadding >> 1);
        int ty = h;
        // The baseline sits at 0.45*(h + textSize). Example: h=40 and textSize=26 give 29.7.
        c.drawText(labelString, tx, (ty + paint.getTextSize()) * 0.45f, paint);

        return labelBitmap;
    }
}
