/*
 * Lists the four attack options in id order, as a new array on every call.
 */
package com.lanrotia;

public class AttackOptionList {
   static AttackOption[] values(byte guard) {
      return new AttackOption[]{AttackOption.DEFAULT, AttackOption.RIGHT_CLICK, AttackOption.LEFT_CLICK, AttackOption.HIDDEN};
   }
}
