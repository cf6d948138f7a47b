package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MIOrdering;
import com.mapspeople.micommon.MIQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * MPQuery<br>
 * A representation of a query for locations.
 * <br>
 * <br>An MPQuery instance is typically constructed with:
 * <pre class="prettyprint">
 * MPQuery query = new MPQuery.Builder()
 *     .setQuery("words")
 *     .setNear(point)
 *     .setQueryProperties(properties)
 *     .build();
 * </pre>
 */
@SuppressWarnings("SpellCheckingInspection")
public class MPQuery
{
    public static final String TAG = "MPQuery";

    public MIQuery query;

    public String queryText;
    public Point near;
    public List<String> queryProperties;
    public float zIndex;

    public MPQuery()
    {
        // Empty fields and text, near at (0, 0), and the fixed z index passed as-is. The public
        // queryText, near and queryProperties fields stay null and zIndex stays 0.
        query = new MIQuery(new ArrayList<>(0), "", new MICoordinate(0., 0.), 2.1474836E9f, new ArrayList<>(0));
    }

    /**
     * Only updates the public field. The already-built MIQuery is not rebuilt, so it keeps the
     * text it had.
     */
    public void setQuery(String query) {
        queryText = query;
    }

    /**
     * Null or empty text becomes "", missing properties default to name and externalId, and a
     * missing near becomes (0, 0). The public fields keep the raw builder values, nulls included.
     */
    public MPQuery(Builder builder)
    {
        String _queryText = TextUtils.isEmpty(builder.queryText) ? "" : builder.queryText;
        // Copies the list, so later changes to the builder's list do not reach the MIQuery.
        ArrayList<String> _queryFields = builder.queryProperties != null ? new ArrayList<>(builder.queryProperties) : new ArrayList<>(Arrays.asList("name", "externalId"));
        MICoordinate _near = builder.near != null ? builder.near.toMICoordinate() : new MICoordinate(0., 0.);
        ArrayList<MIOrdering> _orderings = new ArrayList<>(0);
        float _zIndex = builder.zIndex;

        this.queryText = builder.queryText;
        this.near = builder.near;
        this.queryProperties = builder.queryProperties;
        this.zIndex = _zIndex;

        this.query = new MIQuery(_queryFields, _queryText, _near, _zIndex, _orderings);
    }

    /**
     * Builder class for creating instances of {@code MPQuery}
     * <p>
     * Set properties for building the MPQuery object.<br>
     * When finished call build() in order to create the actual MPQuery instance.
     * </p>
     */
    public static class Builder
    {
        public String queryText;
        public List<String> queryProperties;
        public Point near;
        public float zIndex;

        public Builder() {}

        /**
         * Set the 'query' search criterion:<br>
         * Sets the query text used in the query request.
         * <p>
         * The text is trimmed and lowercased, and formatting spaces are collapsed.<br>
         * Passing in null clears the query text.
         * </p>
         * @param text String to search for
         * @return {@code this} for method chaining
         */
        public Builder setQuery(String text) {
            if (text != null) {
                // commaPattern matches become spaces. quoteReplacement makes the space literal.
                // whitespacePattern matches then collapse to one space and both ends are trimmed
                // again.
                String queryText = RegexPatterns.commaPattern.matcher(text.trim().toLowerCase(Locale.ROOT)).replaceAll(Matcher.quoteReplacement(" "));
                queryText = RegexPatterns.whitespacePattern.matcher(queryText).replaceAll(" ").trim();
                this.queryText = queryText;
            } else {
                this.queryText = text;
            }
            return this;
        }

        /**
         * Works on a copy of the caller's list, so an unmodifiable list is fine.
         */
        public Builder setQueryProperties(List<String> fields) {
            if (fields != null) {
                fields = new ArrayList<>(fields);
                // Must run before lowercasing, because only the exact "roomId" matches. It becomes
                // "externalId" and then "externalid".
                java.util.Collections.replaceAll(fields, "roomId", "externalId");
            }

            final int numberOfFields = fields != null ? fields.size() : 0;
            String property;

            for (int i = 0; i < numberOfFields; i++) {
                property = fields.get(i).toLowerCase(Locale.ROOT);
                fields.set(i, property);
            }

            this.queryProperties = fields;
            return this;
        }

        /**
         * Add a field to the query properties:
         * <p>
         *     Add a field to the list of query properties in the query request<br>
         *     When finished call build() in order to create the actual MPQuery instance.
         * </p>
         * @param queryProperty field name to search for.
         * @return {@code this} for method chaining
         */
        public Builder addQueryProperty(String queryProperty) {
            if (queryProperty != null) {
                // Case-sensitive, so "roomid" or "ROOMID" is not mapped.
                if( queryProperty.equals("roomId") ) {
                    queryProperty = "externalId";
                }
                if (queryProperties == null) {
                    queryProperties = new ArrayList<>(4);
                }
                queryProperties.add(queryProperty.toLowerCase(Locale.ROOT));
            }
            return this;
        }

        /**
         * setNear:<br>
         * Sets the 'near' search criterion used in the query request.<br>
         * Passing in null will clear the 'near' point.
         *
         * @param point Coordinate to search near.
         * @return this for method chaining
         */
        public Builder setNear(Point point) {
            // Only this overload sets zIndex. A null point clears near but keeps the previous
            // zIndex.
            if (point != null) {
                this.near = point;
                this.zIndex = point.getZIndex();
            } else {
                this.near = null;
            }
            return this;
        }

        /**
         * setNear:<br>
         * Sets the 'near' search criterion used in the query request.<br>
         * Passing in null will clear the 'near' point.
         *
         * @param latLng LatLng to search near.
         * @return this for method chaining
         */
        public Builder setNear(com.google.android.gms.maps.model.LatLng latLng) {
            // The LatLng and lat/lng overloads leave zIndex unchanged, so a value from an earlier
            // Point call carries over.
            this.near = latLng != null ? new Point(latLng) : null;
            return this;
        }

        /**
         * setNear:<br>
         * Sets the 'near' search criterion used in the query request.
         *
         * @param lat Latitude to search near.
         * @param lng Longitude to search near.
         * @return this for method chaining
         */
        public Builder setNear(double lat, double lng) {
            this.near = new Point(lat, lng);
            return this;
        }

        /**
         * Builds an instance of {@code MPQuery}.
         *
         * @return new instance of {@code MPQuery}
         */
        public MPQuery build()
        {
            return new MPQuery(this);
        }

    }
}
