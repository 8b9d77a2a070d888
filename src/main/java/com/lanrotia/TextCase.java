/*
 * Holds three shared TextCase instances and a converter that rewrites a string one character at a
 * time, driven by a three-state machine.
 */
package com.lanrotia;

public class TextCase {

   public static final TextCase TITLE_CASE;
   public static final TextCase LOWER_CASE;
   public static final TextCase DEFAULT_CASE = new TextCase();


   TextCase() {}

   /**
    * State 2 marks a sentence start, 0 follows a letter and 1 follows any other character. In
    * state 2 each character goes through ScriptRuntime.convertCase. After a letter the character
    * is lowercased. Otherwise only uppercase characters are passed to convertCase. A check other
    * than 7 throws IllegalStateException, and an empty string returns empty.
    */
   public static String toSentenceCase(String text, byte check) {
      try {
         int length = text.length();
         char[] chars = new char[length];
         int state = 2;

         for(int index = 0; index < length; ++index) {
            if(check != 7) {
               throw new IllegalStateException();
            }

            char c = text.charAt(index);
            if(state == 0) {
               if(check != 7) {
                  throw new IllegalStateException();
               }

               c = Character.toLowerCase(c);
            } else if(state != 2) {
               if(check != 7) {
                  throw new IllegalStateException();
               }

               if(Character.isUpperCase(c)) {
                  c = ScriptRuntime.convertCase(c, (byte)1);
               }
            } else {
               c = ScriptRuntime.convertCase(c, (byte)1);
            }

            if(Character.isLetter(c)) {
               if(check != 7) {
                  throw new IllegalStateException();
               }

               state = 0;
            } else if(c == 46) {
               state = 2;
            } else if(63 == c) {
               state = 2;
            } else if(33 == c) {
               if(check != 7) {
                  throw new IllegalStateException();
               }

               state = 2;
            } else if(Character.isSpaceChar(c)) {
               if(check != 7) {
                  throw new IllegalStateException();
               }

               // Spaces leave state 2 in place, so whitespace after a period does not cancel the
               // sentence start; anywhere else a space moves to state 1.
               if(state != 2) {
                  if(check != 7) {
                     throw new IllegalStateException();
                  }

                  state = 1;
               }
            } else {
               state = 1;
            }

            chars[index] = c;
         }

         return new String(chars);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kf.i(" + ')');
      }
   }

   static {
      LOWER_CASE = new TextCase();
      TITLE_CASE = new TextCase();
   }
}
