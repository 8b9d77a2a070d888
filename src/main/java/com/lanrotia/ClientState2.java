/*
 * Shared static state read by rendering, world-map scripts and the title screen. showDialog writes
 * the title screen's three status lines, which TitleScreen holds.
 */
package com.lanrotia;

/**
 * Loose client state: the camera's scene y, the small font, the world-map element whose script
 * runs, and the message lines of the title screen.
 */
public class ClientState2 {

   // stored scaled; the real y of the camera in the scene (128 units per tile) is
   // -248590319 * mouseSceneY (the x is ActorEntity.mouseSceneX)
   public static int mouseSceneY;

   // The font of the fps and memory counters and of small component text.
   public static Graphics2 smallFont;

   // The world-map element event whose script runs now (script ops 6697 to 6699 read it).
   public static Component2 view;

   /**
    * Shows three lines of text in the message area of the title screen's login form.
    */
   public static void showDialog(String line1, String line2, String line3, byte guard) {
      // Each call replaces all three lines at once, so a caller that changes one line must pass
      // the other two again.
      TitleScreen.statusLine1 = line1;
      TitleScreen.statusLine2 = line2;
      TitleScreen.statusLine3 = line3;
   }
}
