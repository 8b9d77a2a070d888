/*
 * Turns a stored name into display text in one pass, tracking only whether the next non-space
 * character starts a word.
 */
package com.lanrotia;

public class StringCodec {
   /**
    * Display form of a name: underscores and no-break spaces become spaces, and each word starts
    * with a capital. For example "my_list" becomes "My List". null stays null.
    */
   static String normalize(String name, int guard) {
      if (name == null) {
         return null;
      }
      StringBuilder builder = new StringBuilder(name.length());
      boolean wordStart = true;
      for (int index = 0; index < name.length(); index++) {
         char c = name.charAt(index);
         if (c == '_' || c == '\u00a0') {
            c = ' ';
         }
         if (c == ' ') {
            wordStart = true;
         } else if (wordStart) {
            // Only a word's first character changes; the rest stay as given, so "mY_list" becomes
            // "MY List", and "a__b" keeps both spaces.
            c = Character.toUpperCase(c);
            wordStart = false;
         }
         builder.append(c);
      }
      return builder.toString();
   }
}
