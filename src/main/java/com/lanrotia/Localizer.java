/*
 * Masks text for display as a same-length string of asterisks: "abc" gives "***". A null text
 * throws.
 */
package com.lanrotia;

/**
 * Hides typed text on screen.
 */
public class Localizer {

   /**
    * One '*' per character of text.
    */
   static String localize(String text, int guard) {
      char[] stars = new char[text.length()];
      for(int index = 0; index < stars.length; ++index) {
         stars[index] = '*';
      }

      return new String(stars);
   }
}
