/*
 * Keeps a collection of ByteHasher entries keyed by NameKey and filled from PacketBuffer2 reads.
 * It also holds a label, a title decoded from a packed long, a flags byte and the selected slot.
 * The readEntries family clears and refills the whole collection. The single-entry readers
 * (readEntryToggle, its B and C forms, readEntryUpdate) add, update or remove one entry by name.
 * Each entry that is added or updated goes through applySelection, which sets selectedSlot when
 * the entry's key equals the context's default key. NodeCache provides lookup, creation, removal
 * and indexed access, and the factory overrides here make every node a ByteHasher, so the casts in
 * this class hold.
 */
package com.lanrotia;

public class EntryList extends NodeCache {
   /**
    * Each NameKey built from a packet gets this registry, which is used to derive the name's key.
    */
   Registry registry;
   /**
    * Supplies the default key that applySelection compares each entry against.
    */
   GameContext context;
   /**
    * Has the same value as the literal the constructor passes to NodeCache.
    */
   static final int initialCapacity = 100;
   public String title = null;
   public int selectedSlot;
   public String label = null;
   public byte flags;
   /**
    * Changes by a fixed step each time an entry is configured. The changed value, scaled and minus
    * one, becomes the second argument to configure, so successive entries get differing values.
    */
   int counter = -2135299893;

   public EntryList(Registry registry, GameContext context) {
      // Passes a capacity of 100 to NodeCache. The add paths compare the entry count against a
      // limit derived from this capacity.
      super(100);
      try {
         this.registry = registry;
         this.context = context;
      } catch (RuntimeException e) {
         // Rethrows any RuntimeException wrapped with a tag naming this constructor, so the
         // failing member can be identified from the exception.
         throw ClientException.wrapAppend(e, "ky.<init>(" + ')');
      }
   }

   @Override
   Node2 newNode() {
      // Node factory override. The returned ByteHasher is what createNode produces, which is why
      // the lookups below can cast their results to ByteHasher.
      return new ByteHasher();
   }

   /**
    * Moves an entry's value into selectedSlot, but only when the entry's key matches the context
    * default key. Entries with any other key leave selectedSlot unchanged.
    */
   void applySelection(ByteHasher entry, int guard) {
      try {
         if (entry.key(-1247227562).equals(this.context.defaultKey((byte)2))) {
            // If the key matches and guard equals this constant, the method throws instead of
            // setting the slot, and the catch below wraps the exception. Every call in this class
            // passes a different guard value.
            if (guard == -814982811) {
               throw new IllegalStateException();
            }

            // The stored value is scaled back by a second constant before it is kept as the slot.
            this.selectedSlot = entry.value * -1801835315;
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "ky.ci(" + ')');
      }
   }

   /**
    * Wire order: a name string, an unsigned short id and a checked byte value. For additions and
    * updates, one more string follows, which is discarded.
    */
   public void readEntryToggle(PacketBuffer2 buffer) {
      NameKey name = new NameKey(buffer.readStringUtf8(740359441), this.registry);
      int id = buffer.readUnsignedShort((byte)14);
      byte value = buffer.readCheckedByte(-1888127594);
      // A value of -128 means remove. Any other value adds the entry or updates it.
      boolean remove = -128 == value;
      if (remove) {
         // On an empty collection a removal does nothing, and no lookup is made.
         if (this.getCount(374024629) == 0) {
            return;
         }

         ByteHasher existing = (ByteHasher)this.lookupByKey(name, 1914405745);
         // Removes the entry only when its id equals the id in the packet. A removal carrying a
         // different id leaves the entry in place.
         if (null != existing && existing.getId(1275666523) == id) {
            this.removeNode(existing, (byte)88);
         }
      } else {
         // This string is read only to move the buffer past it, so the fields after it are read
         // from the right position.
         buffer.readStringUtf8(1402359910);
         ByteHasher entry = (ByteHasher)this.lookupByKey(name, 1987290022);
         if (null == entry) {
            // A name that is not yet present is dropped silently once the count exceeds the limit.
            // Existing names are still updated.
            if (this.getCount(-402580957) > -1849349711 * this.capacity) {
               return;
            }

            entry = (ByteHasher)this.createNode(name, -1651225521);
         }

         // Both new and existing entries are reconfigured with the packet id and the next
         // counter-derived value.
         entry.configure(id, (this.counter -= 2135299893) * -1041941277 - 1, 382794867);
         entry.value = value * -1073127305;
         this.applySelection(entry, -396482413);
      }

   }

   /**
    * Reads the same wire format and follows the same steps as readEntryToggle. Only the constant
    * arguments differ.
    */
   public void readEntryToggleB(PacketBuffer2 buffer) {
      NameKey name = new NameKey(buffer.readStringUtf8(1871013261), this.registry);
      int id = buffer.readUnsignedShort((byte)14);
      byte value = buffer.readCheckedByte(1395646344);
      boolean remove = -128 == value;
      if (remove) {
         if (this.getCount(1112398377) == 0) {
            return;
         }

         ByteHasher existing = (ByteHasher)this.lookupByKey(name, 1797014488);
         if (null != existing && existing.getId(-551636493) == id) {
            this.removeNode(existing, (byte)5);
         }
      } else {
         buffer.readStringUtf8(1099384537);
         ByteHasher entry = (ByteHasher)this.lookupByKey(name, 1858812513);
         if (null == entry) {
            if (this.getCount(-1799838096) > -1849349711 * this.capacity) {
               return;
            }

            entry = (ByteHasher)this.createNode(name, 1166462141);
         }

         entry.configure(id, (this.counter -= 2135299893) * -1041941277 - 1, 382794867);
         entry.value = value * -1073127305;
         this.applySelection(entry, -754772035);
      }

   }

   /**
    * Another copy of readEntryToggle with the same wire format and steps.
    */
   public void readEntryToggleC(PacketBuffer2 buffer) {
      NameKey name = new NameKey(buffer.readStringUtf8(1597676519), this.registry);
      int id = buffer.readUnsignedShort((byte)14);
      byte value = buffer.readCheckedByte(-1372472610);
      boolean remove = -128 == value;
      if (remove) {
         if (this.getCount(731693280) == 0) {
            return;
         }

         ByteHasher existing = (ByteHasher)this.lookupByKey(name, 1803604778);
         if (null != existing && existing.getId(-1964859185) == id) {
            this.removeNode(existing, (byte)33);
         }
      } else {
         buffer.readStringUtf8(1606102446);
         ByteHasher entry = (ByteHasher)this.lookupByKey(name, 2114343466);
         if (null == entry) {
            if (this.getCount(-1678902309) > -1849349711 * this.capacity) {
               return;
            }

            entry = (ByteHasher)this.createNode(name, 1136753122);
         }

         entry.configure(id, (this.counter -= 2135299893) * -1041941277 - 1, 382794867);
         entry.value = value * -1073127305;
         this.applySelection(entry, -1127781434);
      }

   }

   /**
    * Has the same matching rule as applySelection, but takes no guard and does not wrap
    * exceptions.
    */
   void applySelectionB(ByteHasher entry) {
      if (entry.key(8949450).equals(this.context.defaultKey((byte)2)))
         this.selectedSlot = entry.value * -1801835315;

   }

   /**
    * Identical to applySelectionB.
    */
   void applySelectionC(ByteHasher entry) {
      if (entry.key(410473865).equals(this.context.defaultKey((byte)2)))
         this.selectedSlot = entry.value * -1801835315;

   }

   /**
    * Each title setter stores the text after StringCodec.normalize. Only setTitleChecked wraps a
    * failure with a tag.
    */
   void setTitle(String text) {
      this.title = StringCodec.normalize(text, 425058106);
   }

   void setTitleChecked(String text, int guard) {
      try {
         this.title = StringCodec.normalize(text, 425058106);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "ky.t(" + ')');
      }
   }

   void setTitleDirect(String text) {
      this.title = StringCodec.normalize(text, 425058106);
   }

   void setTitleAlt(String text) {
      this.title = StringCodec.normalize(text, 425058106);
   }

   /**
    * Normalizes the text and stores it as the label. Its guard argument is not read.
    */
   void setLabel(String text, int guard) {
      try {
         this.label = StringCodec.normalize(text, 425058106);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "ky.m(" + ')');
      }
   }

   void setLabelDirect(String text) {
      this.label = StringCodec.normalize(text, 425058106);
   }

   /**
    * Wire order: a label string, a packed long title, a flags byte and a count byte. Then come
    * count records, each holding a name string, a short id, a byte value and a discarded string.
    */
   public void readEntries(PacketBuffer2 buffer) {
      this.setLabel(buffer.readStringUtf8(1973307366), -1571664873);
      long packed = buffer.readLong((byte)-71);
      String decoded;
      // decode the base-37 packed name
      if (packed > 0L && packed < 6582952005840035281L) {
         // A multiple of 37 also gives null, because its lowest digit would be 0. For example, 74
         // gives null, while 38 goes on to be decoded.
         if (packed % 37L == 0L) {
            decoded = null;
         } else {
            int length = 0;

            // Counts the base-37 digits to size the builder. For 38 this is 38 → 1 → 0, so the
            // length is 2.
            for (long rest = packed; 0L != rest; rest /= 37L) {
               ++length;
            }

            StringBuilder builder = new StringBuilder(length);

            // Takes digits from least significant to most, using each remainder to index
            // CharTable.chars. For 38 the remainders are 1 and then 1.
            while (packed != 0L) {
               long previous = packed;
               packed /= 37L;
               builder.append(CharTable.chars[(int)(previous - packed * 37L)]);
            }

            // Reverses the builder so the most significant digit comes first.
            decoded = builder.reverse().toString();
         }
      } else {
         decoded = null;
      }

      this.setTitleChecked(decoded, 2019694273);
      this.flags = buffer.readCheckedByte(-905903139);
      int count = buffer.readUnsignedByte(-1583941314);
      // A count of 255 means the existing entries are kept. The method returns before clearing,
      // after label, title and flags have already been updated.
      if (count == 255) {
         return;
      } else {
         // Removes all old entries so that only the records in this packet remain.
         this.clear((byte)15);

         for (int index = 0; index < count; ++index) {
            ByteHasher entry = (ByteHasher)this.createNode(new NameKey(buffer.readStringUtf8(614293246), this.registry), 1758433647);
            entry.configure(buffer.readUnsignedShort((byte)14), (this.counter += 843479610) * -1041941277 - 1, 382794867);
            entry.value = buffer.readCheckedByte(2029487576) * -1073127305;
            // This per-record string is read only to keep the buffer aligned for the next record.
            buffer.readStringUtf8(2076603760);
            this.applySelection(entry, 1686571160);
         }

      }
   }

   /**
    * Reads the same format as readEntries, including the 255 rule and the clear-then-fill
    * sequence.
    */
   public void readEntriesBatch(PacketBuffer2 buffer) {
      this.setLabel(buffer.readStringUtf8(1707952150), 756464052);
      long packed = buffer.readLong((byte)41);
      String decoded;
      // decode the base-37 packed name
      if (packed > 0L && packed < 6582952005840035281L) {
         if (packed % 37L == 0L) {
            decoded = null;
         } else {
            int length = 0;

            for (long rest = packed; 0L != rest; rest /= 37L) {
               ++length;
            }

            StringBuilder builder = new StringBuilder(length);

            while (packed != 0L) {
               long previous = packed;
               packed /= 37L;
               builder.append(CharTable.chars[(int)(previous - packed * 37L)]);
            }

            decoded = builder.reverse().toString();
         }
      } else {
         decoded = null;
      }

      this.setTitleChecked(decoded, 2019694273);
      this.flags = buffer.readCheckedByte(1101397407);
      int count = buffer.readUnsignedByte(169330478);
      if (count == 255) {
         return;
      } else {
         this.clear((byte)39);

         for (int index = 0; index < count; ++index) {
            ByteHasher entry = (ByteHasher)this.createNode(new NameKey(buffer.readStringUtf8(959575389), this.registry), -1671915318);
            entry.configure(buffer.readUnsignedShort((byte)14), (this.counter -= 2135299893) * -1041941277 - 1, 382794867);
            entry.value = buffer.readCheckedByte(1617048161) * -1073127305;
            buffer.readStringUtf8(1770246532);
            this.applySelection(entry, -1607845999);
         }

      }
   }

   /**
    * Reads the same format as readEntries, but the guard value 749456523 changes the flow, as
    * described below.
    */
   public void readEntriesChecked(PacketBuffer2 buffer, int guard) {
      try {
         this.setLabel(buffer.readStringUtf8(1874485213), -166998516);
         long packed = buffer.readLong((byte)75);
         String decoded;
         // decode the base-37 packed name
         if (packed > 0L) {
            // With that guard value, a positive packed title makes the method return right after
            // setting the label. The title, flags and entries are left untouched.
            if (guard == 749456523) {
               return;
            }

            if (packed < 6582952005840035281L) {
               if (packed % 37L == 0L) {
                  if (guard == 749456523) {
                     throw new IllegalStateException();
                  }

                  decoded = null;
               } else {
                  int length = 0;

                  for (long rest = packed; 0L != rest; rest /= 37L) {
                     if (guard == 749456523) {
                        throw new IllegalStateException();
                     }

                     ++length;
                  }

                  StringBuilder builder = new StringBuilder(length);

                  while (packed != 0L) {
                     if (guard == 749456523) {
                        throw new IllegalStateException();
                     }

                     long previous = packed;
                     packed /= 37L;
                     builder.append(CharTable.chars[(int)(previous - packed * 37L)]);
                  }

                  decoded = builder.reverse().toString();
               }
            } else {
               decoded = null;
            }
         } else {
            decoded = null;
         }

         // Title, flags and the count byte are read only after the guard check has passed.
         this.setTitleChecked(decoded, 2019694273);
         this.flags = buffer.readCheckedByte(1407671841);
         int count = buffer.readUnsignedByte(-2069576122);
         if (count == 255) {
            if (guard == 749456523) {
               throw new IllegalStateException();
            }

            return;
         }

         // The clear happens only when the count is not 255, as in readEntries.
         this.clear((byte)57);

         for (int index = 0; index < count; ++index) {
            if (guard == 749456523) {
               throw new IllegalStateException();
            }

            ByteHasher entry = (ByteHasher)this.createNode(new NameKey(buffer.readStringUtf8(1751325574), this.registry), 1704219690);
            entry.configure(buffer.readUnsignedShort((byte)14), (this.counter -= 2135299893) * -1041941277 - 1, 382794867);
            entry.value = buffer.readCheckedByte(-1172170626) * -1073127305;
            buffer.readStringUtf8(796409380);
            this.applySelection(entry, 1575264663);
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "ky.z(" + ')');
      }
   }

   /**
    * Calls reset on every entry, in index order. The count is read again on each pass of the loop.
    */
   public void resetEntries() {
      for (int index = 0; index < this.getCount(-1779171854); ++index) {
         ((ByteHasher)this.getNodeAt(index, -1886578724)).reset((byte)76);
      }

   }

   /**
    * Same loop as resetEntries, using a different constant argument for reset.
    */
   public void flushEntries() {
      for (int index = 0; index < this.getCount(375609561); ++index) {
         ((ByteHasher)this.getNodeAt(index, 359284228)).reset((byte)-45);
      }

   }

   /**
    * Resets every entry. Any guard other than 1227336595 throws on the first entry instead, so
    * with an empty collection a wrong guard passes without error.
    */
   public void clearWithKey(int guard) {
      try {
         for (int index = 0; index < this.getCount(745815762); ++index) {
            if (guard != 1227336595) {
               throw new IllegalStateException();
            }

            ((ByteHasher)this.getNodeAt(index, -1083084917)).reset((byte)-15);
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "ky.cm(" + ')');
      }

   }

   /**
    * Resets every entry, with the same loop shape as the other reset methods.
    */
   public void resetEntriesAll() {
      for (int index = 0; index < this.getCount(1693856525); ++index) {
         ((ByteHasher)this.getNodeAt(index, -1960618245)).reset((byte)-45);
      }

   }

   /**
    * Resets every entry, with the same loop shape as the other reset methods.
    */
   public void refreshEntries() {
      for (int index = 0; index < this.getCount(182129966); ++index) {
         ((ByteHasher)this.getNodeAt(index, 242217950)).reset((byte)94);
      }

   }

   /**
    * Calls release on every entry in index order. The entries are not removed from the collection.
    */
   public void disposeEntries() {
      for (int index = 0; index < this.getCount(42096024); ++index) {
         ((ByteHasher)this.getNodeAt(index, 172296463)).release((byte)35);
      }

   }

   /**
    * Same release loop with a different constant argument.
    */
   public void disposeEntriesB() {
      for (int index = 0; index < this.getCount(-2085379219); ++index) {
         ((ByteHasher)this.getNodeAt(index, -1426937864)).release((byte)48);
      }

   }

   /**
    * Releases every entry. A guard at or above -994728319 throws on the first entry, so it only
    * throws when the collection is not empty.
    */
   public void disposeWithKey(int guard) {
      try {
         for (int index = 0; index < this.getCount(1795427500); ++index) {
            if (guard >= -994728319) {
               throw new IllegalStateException();
            }

            ((ByteHasher)this.getNodeAt(index, -398607424)).release((byte)72);
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "ky.cw(" + ')');
      }

   }

   /**
    * Same release loop with a different constant argument.
    */
   public void disposeEntriesC() {
      for (int index = 0; index < this.getCount(-14589216); ++index) {
         ((ByteHasher)this.getNodeAt(index, 246859079)).release((byte)99);
      }

   }

   /**
    * Same release loop with a different constant argument.
    */
   public void disposeEntriesAll() {
      for (int index = 0; index < this.getCount(1171612587); ++index) {
         ((ByteHasher)this.getNodeAt(index, -1654458714)).release((byte)74);
      }

   }

   /**
    * Reads the same format as readEntryToggle. A guard other than 488922628 makes removals throw,
    * and also stops new names from being created.
    */
   public void readEntryUpdate(PacketBuffer2 buffer, int guard) {
      try {
         NameKey name = new NameKey(buffer.readStringUtf8(1961592064), this.registry);
         int id = buffer.readUnsignedShort((byte)14);
         byte value = buffer.readCheckedByte(876884355);
         boolean remove = -128 == value;
         if (remove) {
            if (guard != 488922628) {
               throw new IllegalStateException();
            }

            if (this.getCount(1109127029) == 0) {
               return;
            }

            ByteHasher existing = (ByteHasher)this.lookupByKey(name, 1705291385);
            if (null != existing && existing.getId(-1259198744) == id) {
               this.removeNode(existing, (byte)28);
            }
         } else {
            buffer.readStringUtf8(1206145197);
            ByteHasher entry = (ByteHasher)this.lookupByKey(name, 2001745595);
            if (null == entry) {
               // With a wrong guard, a name that is not present is skipped. A name that already
               // exists is still updated below.
               if (guard != 488922628) {
                  return;
               }

               if (this.getCount(-1075252555) > -1849349711 * this.capacity) {
                  return;
               }

               entry = (ByteHasher)this.createNode(name, 1635002869);
            }

            entry.configure(id, (this.counter -= 2135299893) * -1041941277 - 1, 382794867);
            entry.value = value * -1073127305;
            this.applySelection(entry, 1605565571);
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "ky.i(" + ')');
      }

   }

   /**
    * Like newNode, this factory returns a ByteHasher so NodeCache callers receive the node type
    * this class casts to.
    */
   @Override
   Node2 newNodeAlt() {
      return new ByteHasher();
   }

   @Override
   Node2 newNodeWithFlag(byte flag) {
      try {
         return new ByteHasher();
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "ky.o(" + ')');
      }
   }

   @Override
   Node2 newNodeCopy() {
      return new ByteHasher();
   }

   /**
    * Array factories return ByteHasher arrays, so the elements of these arrays are ByteHasher
    * nodes.
    */
   @Override
   Node2[] allocateNodes(int size, int guard) {
      try {
         return new ByteHasher[size];
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "ky.k(" + ')');
      }
   }

   @Override
   Node2[] allocateNodeArray(int size) {
      return new ByteHasher[size];
   }

   @Override
   Node2[] allocateNodeArrayAlt(int size) {
      return new ByteHasher[size];
   }
}
