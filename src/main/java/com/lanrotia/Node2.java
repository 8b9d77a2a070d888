/*
 * Entry of a name-keyed user list carrying up to two NameKeys. The Comparable and compareWith
 * variants all route into compareWithIndex, so one override reorders every sort path.
 */
package com.lanrotia;

/**
 * Entry of a user list (NodeCache): the name it is listed under and, if it was renamed, the name
 * it had before. The list indexes each entry by both names.
 */
public abstract class Node2 implements Comparable {
   NameKey primaryKey;
   NameKey secondaryKey;

   Node2() {
   }

   /**
    * secondary may be null. NodeCache unlinks the entry under its old keys before calling this.
    */
   void setKeys(NameKey primary, NameKey secondary, int guard) {
      // The secondary key is overwritten without a check, so a null secondary clears any earlier
      // old name.
      this.primaryKey = primary;
      this.secondaryKey = secondary;
   }

   public NameKey key(int guard) {
      return this.primaryKey;
   }

   /**
    * Order of plain entries: by name key, keyed names first. Entries with their own order (such
    * as EntityOrder) replace this method and its twins below.
    */
   public int compareWithIndex(Node2 other, int guard) {
      // Ordering comes from NameKey.compareKey on the primary keys only; the secondary key never
      // affects the order.
      return this.primaryKey.compareKey(other.primaryKey, 1291402109);
   }

   // NodeCache sorts with Arrays.sort when no comparator is set.
   @Override
   public int compareTo(Object other) {
      // A non-Node2 argument fails the cast with a ClassCastException, so a list handed to
      // Arrays.sort must hold only Node2 entries.
      return this.compareWithIndex((Node2)other, 0);
   }

   public int compareWith(Object other) {
      return this.compareWithIndex((Node2)other, 0);
   }

   public int compareWithAlt(Object other) {
      return this.compareWithIndex((Node2)other, 0);
   }

   public int compareWithDesc(Object other) {
      return this.compareWithIndex((Node2)other, 0);
   }

   public int compareWithKey(Node2 other) {
      return this.compareWithIndex(other, 0);
   }
}
