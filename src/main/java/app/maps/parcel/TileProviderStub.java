/*
 * Exposes a local TileProvider through TileProviderDelegateStub by answering getTile from that
 * provider directly.
 */
package app.maps.parcel;

import app.maps.remote.TileProviderDelegateStub;

public final class TileProviderStub extends TileProviderDelegateStub {

    public final TileProvider provider;

    public TileProviderStub(TileProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Tile getTile(int x, int y, int z) {
        // Whatever the provider returns or throws passes straight back, and a null provider fails
        // only when this is called.
        return provider.getTile(x, y, z);
    }
}
