package com.lanrotia;

/**
 * Music player settings written when a track starts or music stops.
 */
public class SettingsHolder {

    // Player state, stored multiplied.
    public static int revision;

    // Whether the track loops.
    public static boolean enabled;
}
