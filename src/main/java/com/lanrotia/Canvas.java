package com.lanrotia;

/**
 * PacketBuffer2.isOpenJs's name for BrowserLauncher.openUrl (same arguments: url, mode, action).
 * To be removed once that call site points at BrowserLauncher.openUrl.
 */
public class Canvas {

    static boolean checkParameter(String url, int mode, String action, byte guard) {
        return BrowserLauncher.openUrl(url, mode, action);
    }
}
