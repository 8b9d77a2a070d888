/*
 * Places markers on the round minimap. It turns a player-relative offset by the camera yaw and
 * centres the sprite on the result.
 */
package com.lanrotia;

/**
 * Draws the dots and icons of the minimap, and holds the character typed last.
 */
public class MinimapRenderer {

    // The character of the last key typed (title screen login fields).
    static char typedChar;

    /**
     * Draws a marker at (dx, dy) map pixels from the local player, turned with the camera so
     * that it sits where the map shows that spot. Markers outside the round map (the mask's
     * half width, less a 4-pixel margin) are not drawn. A null sprite draws nothing.
     */
    static void drawMarker(int x, int y, int dx, int dy, Model sprite, WidgetNode mask, byte guard) {
        try {
            if (sprite == null) {
                return;
            }
            // The yaw is masked to the 2048-step range of the trig tables.
            int angle = client.cameraYaw * -1181284281 & 0x7ff;
            int radius = mask.width * 1168007567 / 2 - 4;
            // Squares are compared. Radius 72 (a mask width of 152) with dx 50 and dy 60 gives
            // 6100 > 5184, so nothing is drawn.
            if (dx * dx + dy * dy > radius * radius) {
                return;
            }
            int sin = TrigTable.sinTable[angle];
            int cos = TrigTable.cosTable[angle];
            // The products are shifted down by 16, the fixed point of the table values.
            int turnedX = dy * sin + dx * cos >> 16;
            int turnedY = dy * cos - dx * sin >> 16;
            int centreX = x + mask.width * 1168007567 / 2 + turnedX;
            // turnedY is subtracted, so a positive turned offset moves the marker up the screen.
            int centreY = y + mask.height * -2137087845 / 2 - turnedY;
            sprite.draw(centreX - sprite.width / 2, centreY - sprite.height / 2);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "mr.drawMarker(" + ')');
        }
    }
}
