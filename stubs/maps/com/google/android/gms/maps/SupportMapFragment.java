// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment (the stand-in for Google Maps, see
// README): a Fragment whose view is a MapView. getMapAsync hands the view's GoogleMap to the callback on the
// main looper once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        deliverMap();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        deliverMap();
    }

    private void deliverMap() {
        if (mapView == null || callbacks.isEmpty()) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            // A view destroyed meanwhile leaves the callbacks for the next one.
            if (mapView == null) return;
            List<OnMapReadyCallback> ready = new ArrayList<>(callbacks);
            callbacks.clear();
            for (OnMapReadyCallback callback : ready) {
                callback.onMapReady(mapView.map);
            }
        });
    }
}
