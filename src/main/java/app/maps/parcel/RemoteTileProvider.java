/*
 * Presents the remote delegate held by a TileOverlayOptions as a local TileProvider, forwarding
 * getTile across the binder.
 */
package app.maps.parcel;

import android.os.RemoteException;

import app.maps.remote.ITileProviderDelegate;

public final class RemoteTileProvider implements TileProvider {

    public final TileOverlayOptions holder;
    public final ITileProviderDelegate remote;

    public RemoteTileProvider(TileOverlayOptions holder) {
        this.holder = holder;
        // The delegate is read once here and kept, so getTile uses this reference from then on.
        remote = holder.remote;
    }

    @Override
    public final Tile getTile(int x, int y, int z) {
        try {
            return remote.getTile(x, y, z);
        } catch (RemoteException ignored) {
            return null;
        }
    }
}
