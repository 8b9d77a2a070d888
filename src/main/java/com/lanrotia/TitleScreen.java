/*
 * Holds the title and login screen's state as static fields with no behaviour of its own, so the
 * drawing and input code share it by reading and writing these fields directly. The scaled ints
 * and longs give their real values only after multiplying by the factor noted beside each.
 */
package com.lanrotia;

/**
 * State of the title and login screen: the layout offsets, the login form, the flame animation
 * and the sprites it draws. VoiceMixerStream.drawGameFrame draws it and SocketStream.handleClick
 * feeds it input.
 */
public class TitleScreen {
   static boolean showingWorldSelect;
   // stored scaled; the real x of the 765-wide layout is -696829915 * centreOffset
   static int centreOffset;
   // stored scaled; the real left edge of the login box is -185406561 * titleX
   static int titleX;
   // the right half of the title background; the left half is Banner.sprite
   static Model backgroundSprite;
   // stored scaled; the real index into WorldList.worlds is 595734733 * hoveredWorldIndex, -1 for none
   static int hoveredWorldIndex = -1 * 588856325;
   // stored scaled; the real time in ms is 8842382321928371547L * nextRetryTime, -1 when unset
   static long nextRetryTime = -1L * 1237291730915289811L;
   // stored scaled; the real time in ms is 1362401158030986509L * lastPollTime, -1 when unset
   static long lastPollTime = -1L * 4662306653993044421L;
   // stored scaled; the real count of logic cycles since the title flames last moved on is
   // 1024552611 * soundDelay (the title drawing hands it to SoundPlayer.play)
   static int soundDelay;
   // stored scaled; the real state (0 welcome, 1 notice, 2 login form, 3 to 6 the other panels) is
   // 1878211041 * titleState
   static int titleState;
   // heading of the notice panel (state 1)
   static String promptText = "";
   static String statusLine1 = "";
   static String statusLine2 = "";
   static String statusLine3 = "";
   // stored scaled; the real focused field (0 username, 1 password) is 170460797 * caretState
   static int caretState;
   /**
    * Both login fields start empty. UserList.localName builds the local player's NameKey from
    * loginUsername on every call, so the channel list follows whatever name is held here at that
    * moment.
    */
   static String loginUsername = "";
   static String loginPassword = "";
   static boolean useFirstOption;
   static boolean rememberUsername;
   static boolean rememberHover;
   static boolean secondHover;
   // the characters the login fields accept
   static String loginCharset = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!\"$%^&*()-_=+[{]};:'@#~,<.>/?\\| ";
   /**
    * Holds just the ten digits, kept as a string of accepted characters in the same form as
    * loginCharset.
    */
   static String numericCharset = "1234567890";
   // stored scaled; the real filled width of the 300-pixel loading bar is -690961815 * progressBarWidth
   static int progressBarWidth;
   static String statusText = "";
   static Sprite titleButtonSprite;
   static Sprite radioButtonSprite;
   static Sprite radioSpriteAlt;
   // stored scaled; the real frames left of the lightning palette blend are -1659978471 * lightningTimer
   static int lightningTimer;
   // stored scaled; the real frames left of the flash palette blend are -705387419 * flashTimer
   static int flashTimer;
   // per row of the flame strips, how far the flames are pushed in from the edge
   static int[] waveHeights = new int[256];
}
