/*
 * Shared constants for map drawing order and text matching. The z-index values and ranges stack
 * SDK layers in bands, and the precompiled regex patterns are built once for reuse.
 */
package com.quadarix.mapssdk;

import android.util.Range;

import java.util.regex.Pattern;

public class MPConstants {
    /**
     * These fixed layers sit above the polygon overlay range and inside the 1000 to 30000 band.
     * Directions draw over the user marker, which draws over its accuracy circle.
     */
    public static final int ZINDEX_FOR_BUILDING_OUTLINE_HIGHLIGHT = 21000;
    public static final int ZINDEX_FOR_LOCATION_OUTLINE_HIGHLIGHT = 22000;
    public static final int ZINDEX_FOR_POSITIONING_ACCURACY_CIRCLE = 23000;
    public static final int ZINDEX_FOR_USER_LOCATION_MARKER = 24000;
    public static final int ZINDEX_FOR_DIRECTIONS_POLYLINE = 25000;

    /**
     * find() accepts 24 hex characters anywhere in the input, so use matcher().matches() to check
     * a whole string.
     */
    public static final Pattern OBJECT_ID_PATTERN = Pattern.compile("[0-9a-fA-F]{24}");
    public static final Pattern IMAGE_EXTENSION_PATTERN = Pattern.compile("webp+|png+|jpg+|jpeg+");
    public static final Pattern NAME_PLACEHOLDER_PATTERN = Pattern.compile("\\{\\{[nN]ame\\}\\}");
    public static final Pattern ID_PLACEHOLDER_PATTERN = Pattern.compile("\\{\\{[rR]oom[iI]d\\}\\}|\\{\\{[eE]xternal[iI]d\\}\\}");
    public static final Pattern SCALE_PARAM_PATTERN = Pattern.compile("[\\?\\&]{1}scale=");
    public static final Pattern INTEGER_PATTERN = Pattern.compile("[-]?[0-9]+");
    public static final Pattern COMMA_PATTERN = Pattern.compile(",", Pattern.LITERAL);
    /**
     * Matches a run of two or more whitespace characters, or one or more tabs, so a single tab
     * also matches.
     */
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s{2,}|\\t+");
    public static final Pattern VERTICAL_TRANSPORT_PATTERN = Pattern.compile("steps|elevator|escalator");
    /**
     * Group 1 captures the http or https scheme and the host up to and including the first slash
     * after it.
     */
    public static final Pattern URL_PATTERN = Pattern.compile("(http[s]?://[\\w-.]+[/])");

    /**
     * android.util.Range bounds are inclusive. Tile layers end at 10000 and polygon overlays start
     * at 11000, which leaves a gap between them.
     */
    public static final Range<Integer> ZINDEX_RANGE_FOR_ALL_QUADARIX_CONTENT = new Range<Integer>(1000, 30000);
    public static final Range<Integer> ZINDEX_RANGE_FOR_QUADARIX_TILE_LAYERS = new Range<Integer>(1000, 10000);
    public static final Range<Integer> ZINDEX_RANGE_FOR_POLYGON_OVERLAYS = new Range<Integer>(11000, 20000);
}
