/*
 * Wraps the client window's Frame, which may be null, and stores one script-set flag in client.
 */
package com.lanrotia;

import java.awt.Dimension;
import java.awt.Frame;

/**
 * The window the client runs in (PlayerSync.gameFrame), and one script setting.
 */
public class PlayerSync {

    static PlayerSync gameFrame;

    // The top-level window; null while the client runs inside a browser page.
    Frame frame;

    PlayerSync(Frame frame) {
        this.frame = frame;
    }

    /**
     * Limits how large the user may make the window.
     */
    void setMaxSize(int width, int height, int guard) {
        // Inside a browser page there is no frame, so the call does nothing.
        if (this.frame != null) {
            this.frame.setMaximumSize(new Dimension(width, height));
        }
    }

    /**
     * Script op 3127: switches the client setting that op 3128 reads.
     */
    static void toggleSetting(boolean enabled, int guard) {
        client.setting3128 = enabled;
    }
}
