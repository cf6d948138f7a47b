package com.quadarix.livesdk;

/**
 * A topic of the "ciscodna" dataset, which has no initial states to load.
 */
public class CiscoDNATopic extends LiveTopic {
}
