/*
 * Four fixed options with ids 0 to 3. Both Identifiable methods return the id, so a lookup by
 * either one finds the same option.
 */
package com.lanrotia;

/**
 * Where the attack entry goes in the menu on players or NPCs. A varp state picks one by id
 * (types 18 and 22 of LabelComparator.applyClientUpdate).
 */
public class AttackOption implements Identifiable {
   // Attack is placed by the usual menu order.
   static final AttackOption DEFAULT = new AttackOption(0);
   // Attack is never the left-click entry.
   static final AttackOption RIGHT_CLICK = new AttackOption(1);
   // Attack is the left-click entry where it is offered.
   static final AttackOption LEFT_CLICK = new AttackOption(2);
   // No attack entry.
   static final AttackOption HIDDEN = new AttackOption(3);
   // Used when a varp state matches no option.
   static final AttackOption defaultOption = DEFAULT;
   /**
    * The id is also the option's position in AttackOptionList.values, so lookups by index and by
    * id agree.
    */
   final int id;

   AttackOption(int id) {
      this.id = id;
   }

   @Override
   public int getValue(int guard) {
      return this.id;
   }

   @Override
   public int getSize() {
      return this.id;
   }
}
