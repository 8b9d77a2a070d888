package com.lanrotia;
@SuppressWarnings("all")
public class TitleScreen {
  public TitleScreen() {}
  public static boolean showingWorldSelect;
  public static int centreOffset;
  public static Object backgroundSprite;
  public static int hoveredWorldIndex;
  public static long nextRetryTime;
  public static long lastPollTime;
  public static int soundDelay;
  public static int titleState;
  public static String promptText;
  public static Object responseLine1;
  public static Object responseLine2;
  public static Object responseLine3;
  public static int caretState;
  public static String loginUsername;
  public static String loginPassword;
  public static int titleX;
  public static boolean useFirstOption;
  public static boolean rememberHover;
  public static boolean rememberUsername;
  public static boolean secondHover;
  public static Object loginCharset;
  public static Object numericCharset;
  public static int progressBarWidth;
  public static Object statusText;
  public static Object statusLine1;
  public static Object statusLine2;
  public static Object statusLine3;
  public static Object titleButtonSprite;
  public static Object statusTitle;
  public static Sprite radioSpriteAlt;
  public static Sprite radioButtonSprite;
  public static int lightningTimer;
  public static int flashTimer;
  public static Object waveHeights;
}
