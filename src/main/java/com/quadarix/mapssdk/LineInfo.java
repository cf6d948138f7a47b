package com.quadarix.mapssdk;

/**
 * The transit line of a transit step.
 */
public class LineInfo implements MPModelBase {
}
