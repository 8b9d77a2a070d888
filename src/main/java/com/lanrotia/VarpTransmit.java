/*
 * On each update, every varp is compared with the copy kept in seen and the changed indices are
 * collected. If any changed, the open components are walked and listener 1407 fires on each one
 * whose trigger list is null or names a changed varp.
 */
package com.lanrotia;

/**
 * The variable-transmit listeners of the open interfaces: after a varp changes
 * (LabelComparator.applyClientUpdate), each open component whose listener 1407 lists a changed
 * varp in its triggers (or lists none) has that listener queued.
 */
public class VarpTransmit extends VarpListener {

   // The varp values when the listeners last looked, to tell which varps changed.
   final int[] seen = new int[VarBits.varpValues.length];

   VarpTransmit() {
      // A non-null target is what makes update get called at all.
      this.target = client.openChildren;
   }

   @Override
   void update(int guard) {
      java.util.List<Integer> changed = new java.util.ArrayList<>();
      for (int varp = 0; varp < this.seen.length; ++varp) {
         // seen starts all zero, so the first update counts every non-zero varp as changed. seen
         // is then refreshed, so each change is reported once.
         if (this.seen[varp] != VarBits.varpValues[varp]) {
            this.seen[varp] = VarBits.varpValues[varp];
            changed.add(varp);
         }
      }

      if (changed.isEmpty()) {
         return;
      }

      for (InterfaceComponent component : Script.openComponents()) {
         boolean match = component.triggers1407 == null;
         for (int i = 0; !match && i < component.triggers1407.length; ++i) {
            match = changed.contains(component.triggers1407[i]);
         }

         if (match) {
            Script.fireListener(component, component.listener1407);
         }
      }
   }
}
