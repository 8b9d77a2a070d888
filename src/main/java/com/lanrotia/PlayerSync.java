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
        if (this.frame != null) {
            this.frame.setMaximumSize(new Dimension(width, height));
        }
    }

    /**
     * Script op 3127: switches a client setting on or off. No file shows which setting it is.
     */
    static void toggleSetting(boolean enabled, int guard) {
        throw new UnsupportedOperationException("waits for the settings of script ops 3125-3129 (J16)");
    }
}
