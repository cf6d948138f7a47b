/*
 * Precompiled regular expressions and integer ranges shared as constants. Pattern instances are
 * immutable, so the same objects can be reused across threads.
 */
package com.quadarix.mapssdk;

import android.util.Range;

import java.util.regex.Pattern;

public final class RegexPatterns {

    /**
     * Matches exactly 24 hexadecimal characters in either case. With find() it also matches inside
     * longer strings that contain such a run.
     */
    public static final Pattern objectIdPattern = Pattern.compile("[0-9a-fA-F]{24}");
    public static final Pattern imageExtensionPattern = Pattern.compile("webp+|png+|jpg+|jpeg+");
    public static final Pattern namePlaceholderPattern = Pattern.compile("\\{\\{[nN]ame\\}\\}");
    public static final Pattern roomIdPlaceholderPattern = Pattern.compile("\\{\\{[rR]oom[iI]d\\}\\}|\\{\\{[eE]xternal[iI]d\\}\\}");
    public static final Pattern scaleParamPattern = Pattern.compile("[\\?\\&]{1}scale="); //Finds either a "?scale=" or a "&scale=" in a URL
    public static final Pattern integerPattern = Pattern.compile("[-]?[0-9]+");
    /**
     * LITERAL makes the comma match as plain text.
     */
    public static final Pattern commaPattern = Pattern.compile(",", Pattern.LITERAL);

    public static final Pattern whitespacePattern = Pattern.compile("\\s{2,}|\\t+"); // Get 2 or more whitespace characters OR 1 or more tabs
    public static final Range<Integer> primaryIdRange = new Range<>(1000000, 1499999);
    public static final Range<Integer> smallRange = new Range<>(0, 10);
    /**
     * Derived from primaryIdRange's lower bound: 1000000 to 1000000 + 200000 - 1 = 1199999, with
     * both ends inclusive as in android.util.Range.
     */
    public static final Range<Integer> secondaryIdRange = new Range<>(primaryIdRange.getLower(), primaryIdRange.getLower() + 200000 - 1);
    public static final Pattern verticalTransportPattern = Pattern.compile("steps|elevator|escalator"); //Vertical Transport pattern
    public static final Pattern urlPattern = Pattern.compile("(http[s]?://[\\w-.]+[/])");
}
