/*
 * Holds bit flags in one int; isSet is true when any bit of the given mask is set.
 */
package com.quadarix.mapssdk;

public final class BitFlags {
    private int flags;
    public BitFlags() { flags = 0;}

    public final void set(int value) { flags = flags | value; }
    public final void clear(int value) { flags = flags & (~value); }
    public final boolean isSet(int value) { return (flags & value) != 0; }
}
