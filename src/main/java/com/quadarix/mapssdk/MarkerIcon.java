/*
 * Describes a map marker icon: its bitmaps, size, anchor and a Google Maps BitmapDescriptor.
 * getCopy lazily builds one shared placeholder icon from a drawable scaled to the uniform icon
 * size. It then returns a new MarkerIcon copied from that placeholder on every call, so changing a
 * copy's fields leaves the shared icon untouched. Copies reuse the same Bitmap objects.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class MarkerIcon {

    public MarkerOptions iconDescriptor;
    public int type;
    public Bitmap bitmap;
    public Bitmap highlightBitmap;
    public int width;
    public int height;
    public float anchorX;
    public float anchorY;
    public BitmapDescriptor bitmapDescriptor;

    public MarkerIcon(int type) {
        this.type = type;
        // An anchor of 0.5, 0.5 centers the icon on its map position.
        this.anchorX = 0.5f;
        this.anchorY = 0.5f;
    }

    public static MarkerIcon sharedInstance;
    public static Bitmap placeholderBitmap;

    public static MarkerIcon getCopy()
    {
        if ( sharedInstance == null ) {
            // The scaled placeholder is loaded at most once per process unless placeholderBitmap
            // is reset.
            if ( placeholderBitmap == null ) loadPlaceholder();
            sharedInstance = new MarkerIcon( 1 );
            sharedInstance.bitmap = placeholderBitmap;
            sharedInstance.width = sharedInstance.bitmap.getWidth();
            sharedInstance.height = sharedInstance.bitmap.getHeight();
        }
        return new MarkerIcon( sharedInstance );
    }

    public static void loadPlaceholder()
    {
        int size = LocationDisplayRule.getUniformIconSize();
        // Requires QuadaRix settings with resources to be available when the first copy is made.
        Bitmap bitmap = BitmapFactory.decodeResource( QuadaRix.getSettings().resources, R.drawable.misdk_ph_tr );
        // Scaled to the uniform icon size, so the shared icon's width and height are that size.
        placeholderBitmap = Bitmap.createScaledBitmap( bitmap, size, size, true);
    }

    private MarkerIcon( MarkerIcon copy )
    {
        this.iconDescriptor = copy.iconDescriptor;
        this.bitmap = copy.bitmap;
        this.highlightBitmap = copy.highlightBitmap;
        this.width = copy.width;
        this.height = copy.height;
        this.anchorX = copy.anchorX;
        this.anchorY = copy.anchorY;
        // Each copy gets a fresh descriptor built from the bitmap rather than the source's
        // bitmapDescriptor. type is set to 1 whatever the source holds.
        this.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap( copy.bitmap );
        this.type = 1;
    }
}
