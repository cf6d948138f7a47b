/*
 * Receives a state request's stored updates, or its error, in one callback.
 */
package com.quadarix.livesdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.List;

public interface LiveStateResultListener {

    void onDataReturned(List<LiveUpdate> liveUpdateList, MIError miError);
}
