/*
 * Holds one name-rule type for NameKey, stored multiplied by the constructor and read back with
 * the field's multiplier.
 */
package com.lanrotia;

/**
 * Rules for names of one kind, passed to NameKey. BrowserLauncher.sanitizeText allows 20
 * characters when type is 6 and 12 otherwise.
 */
public class Registry {
   // stored scaled by a multiplier; the real type is 1882347477 * type
   final int type;

   Registry(int type) {
      this.type = type * -1594742403;
   }
}
