/*
 * Builds a table of descriptor entries from one archive group, where each file's first two bytes
 * name a page fetched from a second archive. The constructor fills entries by file id and keeps
 * the pages it has loaded in a local queue, which it searches before fetching so a page already
 * loaded can be reused. isVisible, isHidden and isLocked read an entry's active flag by id.
 * getValueOr reads an integer from a hash table and falls back to a default.
 */
package com.lanrotia;

public class DescriptorTable extends BaseDefinition {
   DescriptorEntry[] entries;
   static final int VERSION_COUNT = 512;
   static final int SLOT_COUNT = 4;
   static final int PAGE_SIZE = 17;
   static Sprite sharedLoader;

   /**
    * Returns the value of the SwitchCase stored under key, or fallback when the table is null or
    * holds nothing under key. The check argument only selects a throwing path for one specific
    * value. Any RuntimeException is rethrown wrapped with a tag.
    */
   static int getValueOr(NodeHashTable table, int key, int fallback, int check) {
      try {
         if (table == null) {
            if (check == -29380167) {
               throw new IllegalStateException();
            }
            return fallback;
         }
         // The node found is cast to SwitchCase, so a node of another type under this key raises a
         // ClassCastException, which the catch wraps.
         SwitchCase found = (SwitchCase) table.find(key);
         if (null == found) {
            if (check == -29380167) {
               throw new IllegalStateException();
            }
            return fallback;
         }
         return found.value;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ef.k(").append(')').toString());
      }
   }

   /**
    * Reads active for entry id, and dummy is ignored. A slot left null by the constructor throws
    * here, as does an out-of-range id.
    */
   public boolean isVisible(int id, int dummy) {
      try {
         return this.entries[id].active;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ef.o(").append(')').toString());
      }
   }

   public DescriptorTable(ArchiveLoader archive, ArchiveLoader alphaSpriteArchive, int spriteId, boolean singleGroup) {
      try {
         LinkedQueue pageQueue = new LinkedQueue();
         // Entries are stored by file id below, so any slot whose id is not among the group's file
         // ids stays null.
         this.entries = new DescriptorEntry[archive.getFileCount(spriteId, -1296106563)];
         int[] fileIds = archive.getFileIds(spriteId, -1177192681);

         for (int ind = 0; ind < fileIds.length; ind++) {
            // data must hold at least two bytes for the page id read next.
            byte[] data = archive.getFileDataNoKeys(spriteId, fileIds[ind], 433606854);
            CurrentBuffer page = null;
            // the first two bytes hold the id of the shared page
            int pageId = (data[0] & 255) << 8 | data[1] & 255;

            // This is a linear search of the pages loaded so far in this constructor. The queue is
            // local, so pages are not shared with other tables.
            for (CurrentBuffer cp = (CurrentBuffer) pageQueue.first(); cp != null; cp = (CurrentBuffer) pageQueue.next()) {
               if (cp.id * 646572609 == pageId) {
                  page = cp;
                  break;
               }
            }

            if (page == null) {
               byte[] pageData;
               // singleGroup chooses the page archive's layout: either every page is a file of
               // group 0, or each page is file 0 of its own group.
               if (singleGroup) {
                  pageData = alphaSpriteArchive.getFileOrNull(0, pageId, -291141291);
               } else {
                  pageData = alphaSpriteArchive.getFileOrNull(pageId, 0, 14349673);
               }

               page = new CurrentBuffer(pageId, pageData);
               // The new page is queued so that later files naming it can find it in the search
               // above.
               pageQueue.add(page);
            }

            // Each entry gets its own file data plus a reference to the page, which other entries
            // may share.
            this.entries[fileIds[ind]] = new DescriptorEntry(data, page);
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ef.<init>(").append(')').toString());
      }
   }

   public boolean isHidden(int id) {
      return this.entries[id].active;
   }

   public static int nextSerial(int dummy) {
      try {
         // This changes the shared MouseState.serialCounter on every call and returns a value
         // derived from its new state.
         return (MouseState.serialCounter -= 935736811) * -311249603 - 1;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ef.o(").append(')').toString());
      }
   }

   public boolean isLocked(int id) {
      return this.entries[id].active;
   }
}
