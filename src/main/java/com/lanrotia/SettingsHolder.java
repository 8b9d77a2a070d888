package com.lanrotia;

/**
 * Music player settings written when a track starts or music stops.
 */
public class SettingsHolder {

    // Player state, stored multiplied (real -80246259 * revision): 1 a request to carry out
    // (PoolableNode.setConfig, KvIdComparator.resetSharedState), 2 playing, 0 stopped.
    public static int revision;

    // Whether the track loops.
    public static boolean enabled;
}
