/*
 * Pairs a raw text with a key derived from it through BrowserLauncher.sanitizeText and a Registry.
 * Only the key, never the text, decides equality, hashing and ordering. A null key is handled as a
 * state of its own: two null-key names are equal, their hash is 0, and they sort after every name
 * that has a key. The many accessors and comparison methods all route into getText, keyHash,
 * matchesKey and compareKey. Separately, forName maps type descriptor letters to primitive
 * classes.
 */
package com.lanrotia;

public class NameKey implements Comparable {
   String text;
   String key;
   public static final int BASE = 37;

   public NameKey(String text, Registry registry) {
      try {
         this.text = text;
         // The key is whatever sanitizeText returns. The has-key checks below allow this to be
         // null.
         this.key = BrowserLauncher.sanitizeText(text, registry, 879307111);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kz.<init>(" + ')');
      }
   }

   public String getDisplayText() {
      return this.getText(917675926);
   }

   @Override
   public int hashCode() {
      try {
         return this.keyHash();
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kz.hashCode(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return this.sameKey(other);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kz.equals(" + ')');
      }
   }

   @Override
   public int compareTo(Object other) {
      try {
         return this.compareKey((NameKey)other, 1291402109);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kz.compareTo(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         return this.getText(-328261912);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kz.toString(" + ')');
      }
   }

   /**
    * Orders names that have a key by String.compareTo on the key. They come before null-key names
    * (-1), and two null-key names compare as 0.
    */
   public int compareKey(NameKey other, int guard) {
      try {
         if (this.hasKeyValue()) {
            if (!other.hasKeyValue()) {
               // A guard at or below 85510091 throws on every path except the one where both names
               // have a key. The callers in this class all pass larger values.
               if (guard <= 85510091) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            return this.key.compareTo(other.key);
         } else {
            if (guard <= 85510091) {
               throw new IllegalStateException();
            }

            if (!other.hasKeyValue()) {
               if (guard <= 85510091) {
                  throw new IllegalStateException();
               }

               return 0;
            }

            return 1;
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kz.t(" + ')');
      }
   }

   public boolean equalsValue(Object other) {
      return this.sameKey(other);
   }

   public int keyHash() {
      // Uses 0 as the hash for a null key, which agrees with matchesKey treating all null-key
      // names as equal.
      return this.hasKeyPresent() ? this.key.hashCode() : 0;
   }

   public boolean hasKey(byte dummy) {
      try {
         return this.hasKeyPresent();
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kz.k(" + ')');
      }
   }

   public boolean matchesKey(Object other) {
      if (!(other instanceof NameKey)) {
         return false;
      } else {
         NameKey nameKey = (NameKey)other;
         // Returns false for anything that is not a NameKey. When keys are present, unequal hashes
         // return false before String.equals is called, and equal hashes still need the keys to be
         // equal.
         return !this.hasKeyPresent() ? !nameKey.hasKeyPresent() : (this.hashCode() != nameKey.hashCode() ? false : this.key.equals(nameKey.key));
      }
   }

   public String getText(int guard) {
      try {
         return this.text;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kz.o(" + ')');
      }
   }

   public String getRawText() {
      return this.text;
   }

   public int compareToKey(Object other) {
      return this.compareKey((NameKey)other, 1829069799);
   }

   public boolean sameKey(Object other) {
      return this.matchesKey(other);
   }

   /**
    * Maps the one-letter descriptors B, I, S, J, Z, F, D and C, and the word void, to their
    * primitive classes. Any other name goes to Class.forName.
    */
   public static Class forName(String name, int guard) throws ClassNotFoundException {
      try {
         Class type;
         if (name.equals("B")) {
            // Any guard other than 1155175199 throws for B, I, J, F, D and void, but not for S, Z
            // or C.
            if (guard != 1155175199) {
               throw new IllegalStateException();
            }

            type = byte.class;
         } else if (name.equals("I")) {
            if (guard != 1155175199) {
               throw new IllegalStateException();
            }

            type = int.class;
         } else if (name.equals("S")) {
            type = short.class;
         } else if (name.equals("J")) {
            if (guard != 1155175199) {
               throw new IllegalStateException();
            }

            type = long.class;
         } else if (name.equals("Z")) {
            type = boolean.class;
         } else if (name.equals("F")) {
            if (guard != 1155175199) {
               throw new IllegalStateException();
            }

            type = float.class;
         } else if (name.equals("D")) {
            if (guard != 1155175199) {
               throw new IllegalStateException();
            }

            type = double.class;
         } else if (name.equals("C")) {
            type = char.class;
         } else if (name.equals("void")) {
            if (guard != 1155175199) {
               throw new IllegalStateException();
            }

            type = void.class;
         } else {
            // A class that cannot be found raises the checked ClassNotFoundException. It passes
            // out unwrapped, because the catch only handles RuntimeException.
            type = Class.forName(name);
         }

         return type;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kz.d(" + ')');
      }
   }

   public String getValue() {
      return this.getText(1080218600);
   }

   public String getSummary() {
      return this.getText(327498837);
   }

   public boolean hasKeyPresent() {
      return this.key != null;
   }

   public boolean hasKeyValue() {
      return this.key != null;
   }

   public boolean isSameKey(Object other) {
      return this.matchesKey(other);
   }

   public int keyHashCode() {
      return this.keyHash();
   }

   public int compareKeyAlt(Object other) {
      return this.compareKey((NameKey)other, 1580391819);
   }

   public int compareWith(Object other) {
      return this.compareKey((NameKey)other, 1836184747);
   }
}
