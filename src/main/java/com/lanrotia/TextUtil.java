/*
 * Escapes text one character at a time, leaving everything except the two angle brackets as it is.
 */
package com.lanrotia;

/**
 * Text from players, made safe to draw with a font that reads tags in angle brackets.
 */
public class TextUtil {

   /**
    * Replaces every '<' with the tag "<lt>" and every '>' with "<gt>", so that the font draws the
    * brackets instead of reading them as tags.
    */
   static String sanitize(String text) {
      StringBuilder builder = new StringBuilder(text.length());

      for(int index = 0; index < text.length(); ++index) {
         char character = text.charAt(index);
         // So "a<b>" becomes "a<lt>b<gt>", and the result can be up to four times the length of
         // text.
         if(character == '<') {
            builder.append("<lt>");
         } else if(character == '>') {
            builder.append("<gt>");
         } else {
            builder.append(character);
         }
      }

      return builder.toString();
   }
}
