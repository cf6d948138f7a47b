package com.quadarix.mapssdk;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;
import java.util.List;

/**
 * Contract for various Route rendering providers. The Route rendering outputs a list of map objects as a visual counterpart to a {@link Route}.
 * The received map objects can then be stored and subsequently removed from the map they were rendered on.
 */
public interface RouteRenderer {

    /**
     * Render a {@link Route} on a map.
     *
     * @param route the {@link Route} to render
     * @param mapDelegate the map to render the route onto.
     * @return A list of the rendered map objects.
     */
    List<Polyline> render(Route route, GoogleMap mapDelegate);

    /**
     * Render a {@link Route} on a map, using the given render hint.
     *
     * @param route the {@link Route} to render
     * @param mapDelegate the map to render the route onto.
     * @param renderHintBehaviour render hint for the rendered map objects.
     * @return A list of the rendered map objects.
     */
    List<Polyline> render(Route route, GoogleMap mapDelegate, final int renderHintBehaviour);

    /**
     * Remove the rendered map objects.
     */
    void remove();
}
