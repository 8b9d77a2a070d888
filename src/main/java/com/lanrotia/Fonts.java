/*
 * Stores one chat line's type and three strings. The constructor and reset both go through set, so
 * every field is replaced each time. The two static fonts are shared by all entries and are not
 * set here.
 */
package com.lanrotia;

/**
 * One chat line: its type, the sender's name, a prefix (such as a channel name) and the text.
 * BvCache keeps the newest lines and reuses the oldest entry through reset.
 */
public class Fonts extends BaseDefinition {
   // Font of overhead text and its markers.
   static Graphics2 overheadFont;
   // Font of the menu overlay.
   static Graphics2 overlayFont;
   int type;
   String sender;
   String prefix;
   String text;

   Fonts(int type, String sender, String prefix, String text) {
      this.set(type, sender, prefix, text);
   }

   /**
    * Recycles an old entry for a new line, and nothing of the previous line survives.
    */
   void reset(int type, String sender, String prefix, String text, int guard) {
      this.set(type, sender, prefix, text);
   }

   void set(int type, String sender, String prefix, String text) {
      this.type = type;
      this.sender = sender;
      this.prefix = prefix;
      this.text = text;
   }
}
