/*
 * A Cap of type 0 with no bitmap and no width, which passes Cap's type-3 check.
 */
package app.maps.parcel;

public final class ButtCap extends Cap {

    public ButtCap() {
        super(0, null, null);
    }

    @Override
    public final String toString() {
        return "[ButtCap]";
    }
}
