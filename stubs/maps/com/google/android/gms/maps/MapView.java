// Stand-in for Google Maps' com.google.android.gms.maps.MapView (the stand-in for Google Maps, see README): the
// view a map lives in, a plain FrameLayout that draws no map. Like the real view it holds an image tagged
// "GoogleWatermark" (empty here), which the SDK lays out; a tap or long press on it goes to its GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {
    final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
        ImageView watermark = new ImageView(context);
        watermark.setTag("GoogleWatermark");
        addView(watermark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                boolean longPress = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
                map.onTap(new Point((int) event.getX(), (int) event.getY()), longPress);
            }
            return true;
        });
    }

    /** Nothing to restore: the map keeps no saved state. */
    public void onCreate(Bundle savedInstanceState) {
    }
}
