package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

/**
 * {@link LabelBitmapRenderer} is used to generate a {@link Bitmap} with Label attached to Backgroundicon.
 */
public final class LabelBitmapRenderer
{
    /**
     * Once {@link #render(BadgeStyle, boolean)} is called it creates a Size class which holds the Width and Height of the Icon.
     */
    public static final class Size
    {
        public float width;
        public float height;

        public Size(float width, float height)
        {
            this.width = width;
            this.height = height;
        }

        @Override
        @NonNull
        public final String toString() {
            return "Size{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * Draws the label onto the icon.
     *
     * @param label {@link BadgeStyle}
     * @param keepAspectRatio whether the icon is scaled to a square and the bitmap density is set
     * @return {@link Bitmap}, or null when the label has neither text nor a background icon
     */
    public static Bitmap render(BadgeStyle label, boolean keepAspectRatio)
    {
        // label.padding serves as the density scale for text size and border. It is used again for
        // the bitmap density when keepAspectRatio is set.
        float densityScale = label.padding;

        // --- Convenience vars ---

        Bitmap icon = label.icon;
        float borderWidth = label.borderWidth;

        // label.icon must be non-null. Its size is the base that all other sizes are relative to.
        Size iconSize = new Size(icon.getWidth(), icon.getHeight());
        PointF anchor = label.position.position;

        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(label.typeface);
        textPaint.setColor(label.textColor);
        textPaint.setTextSize(label.textSize * densityScale);

        // Border on both sides: a border of 2 at scale 3 gives 12.
        float totalBorderWidth = 2 * borderWidth * densityScale;

        String text = label.text;
        float labelWidth, labelHeight;
        // Text wins over the background icon when both are set.
        if (text != null) {
            // --- Calculate sizes ---

            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            labelWidth = textBounds.width() + totalBorderWidth;
            labelHeight = textBounds.height() + totalBorderWidth;
        } else if (label.backgroundIcon != null) {
            // TODO: Prepare it in the builder instead
            int w = label.backgroundIcon.getWidth();
            int h = label.backgroundIcon.getHeight();
            Rect textBounds = new Rect(0, 0, w, h);
            labelHeight = textBounds.height() + totalBorderWidth;
            labelWidth = textBounds.width() + totalBorderWidth;
        }
        else {
            return null;
        }

        // The label is never narrower than it is tall
        if (labelWidth < labelHeight)
        {
            labelWidth = labelHeight;
        }

        Size labelSize = new Size(labelWidth, labelHeight);

        // --- Calculate the size of the bitmap ---

        final float scaleX = labelSize.width / iconSize.width;       // how much larger the label is (horizontally) than the icon
        final float scaleY = labelSize.height / iconSize.height;     // and vertically

        // Furthest reach of the label from the icon centre, in icon widths. Example: anchor.x 1,
        // an icon 40 wide and a label 20 wide give scaleX 0.5, x 1.25 and a bitmap 60 wide. The
        // icon sits 10 in, and the label spans 40 to 60.
        final float x = Math.max(anchor.x, 1 - anchor.x) + 0.5f * scaleX;
        final float y = Math.max(anchor.y, 1 - anchor.y) + 0.5f * scaleY;

        Size bitmapSize = new Size(
                x > 1 ? (2 * x - 1) * iconSize.width : iconSize.width,
                y > 1 ? (2 * y - 1) * iconSize.height : iconSize.height
        );

        // --- Calculate the offset of the icon relative to the **bitmap** (i.e. including expansion) ---

        PointF iconOffset = new PointF(
                0.5f * (bitmapSize.width - iconSize.width),
                0.5f * (bitmapSize.height - iconSize.height)
        );

        // --- Calculate the top/left corner of the label relative to the **icon** (i.e. excluding expansion)

        PointF labelOffset = new PointF(
                iconOffset.x + anchor.x * iconSize.width - 0.5f * labelWidth,
                iconOffset.y + anchor.y * iconSize.height - 0.5f * labelHeight
        );

        // --- Draw it - a bitmap with dimensions equal to bitmapSize ---

        Bitmap bitmap = Bitmap.createBitmap((int) bitmapSize.width, (int) bitmapSize.height, Bitmap.Config.ARGB_8888);
        // With keepAspectRatio the icon becomes a square of the shorter bitmap side minus
        // totalBorderWidth. Otherwise it is stretched to the whole bitmap.
        Canvas canvas = new Canvas(bitmap);

        // Draw the icon within the margins of the bitmap's canvas
        icon = keepAspectRatio
                ? Bitmap.createScaledBitmap(label.icon, (bitmapSize.width > bitmapSize.height) ? (int) (bitmapSize.height - totalBorderWidth) : (int) (bitmapSize.width - totalBorderWidth), (bitmapSize.width > bitmapSize.height) ? (int) (bitmapSize.height - totalBorderWidth) : (int) (bitmapSize.width - totalBorderWidth), true)
                : Bitmap.createScaledBitmap(label.icon, (int) bitmapSize.width, (int) bitmapSize.height, true);
        canvas.drawBitmap(icon, 0, 0, new Paint());

        // Draw the badge background. Note that there is no inner margin since the border around the text will suffice
        RectF labelArea = new RectF(
                labelOffset.x,
                labelOffset.y,
                labelOffset.x + labelWidth,
                labelOffset.y + labelHeight
        );

        // Draw the background before the text to make the text appear in front
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(label.borderColor);

        if (text != null) {
            // draw the background
            float round = Math.min(labelArea.height(), labelArea.width()) / 2;
            // A radius of half the shorter side gives a pill shape, or a circle when the width was
            // raised to the height.
            canvas.drawRoundRect(labelArea, round, round, backgroundPaint);

            // draw the text
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The text baseline sits one scaled border above the label's bottom edge.
            canvas.drawText(text, labelArea.centerX(), labelArea.bottom - borderWidth * densityScale, textPaint);
        } else {
            // draw the background and the background icon
            final Bitmap backgroundIcon = label.backgroundIcon;

            float round = Math.min(labelArea.height(), labelArea.width()) / 2;
            canvas.drawRoundRect(labelArea, round, round, backgroundPaint);
            Paint mainPaint = new Paint();
            mainPaint.setColor(Color.WHITE);
            // The background icon is scaled into the label area over the border-coloured shape.
            canvas.drawBitmap(backgroundIcon, null, labelArea, mainPaint);
        }

        if(keepAspectRatio)
        {
            bitmap.setDensity(Math.round(label.padding));
        }

        return bitmap;
    }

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
