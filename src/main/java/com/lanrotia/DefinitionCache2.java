/*
 * Resolves arrays of InterfaceIds to Graphics2 objects and keeps every successful load in one
 * HashMap that all four lookup methods share. Each method walks the ids in order and answers hits
 * from that map. On a miss it asks the primary ArchiveLoader for a group id from the entry's name
 * and a file id inside that group, then has InterfaceIds.loadGraphic read from both loaders. Only
 * non-null graphics are stored, so a failed load is tried again on the next call, and each call
 * returns a fresh map holding only the ids that resolved.
 */
package com.lanrotia;

import java.util.HashMap;

public class DefinitionCache2 {

   static Model[] loaderPool;
   ArchiveLoader secondaryIndex;
   HashMap cache;
   ArchiveLoader primaryIndex;
   public static final int DEFAULT_CAPACITY = 32;


   /**
    * Returns a new map of the ids that resolved, and an empty array gives an empty map. A repeated
    * id is served from the cache on its second pass once the first load succeeded. A check of
    * 0xFFFF throws IllegalStateException, and any RuntimeException, including the one a null array
    * causes, is rethrown through ClientException.wrapAppend.
    */
   public HashMap loadAll(InterfaceIds[] ids, int check) {
      try {
         HashMap result = new HashMap();
         InterfaceIds[] entries = ids;

         for(int index = 0; index < entries.length; ++index) {
            if(check == '\uffff') {
               throw new IllegalStateException();
            }

            InterfaceIds id = entries[index];
            if(this.cache.containsKey(id)) {
               if(check == '\uffff') {
                  throw new IllegalStateException();
               }

               result.put(id, this.cache.get(id));
            } else {
               ArchiveLoader primary = this.primaryIndex;
               ArchiveLoader secondary = this.secondaryIndex;
               int groupId = primary.getGroupId(id.name, 1235883218);
               Graphics2 graphic = InterfaceIds.loadGraphic(primary, secondary, groupId, primary.getFileIdByName(groupId, "", -1429066238), -2059883781);
               // A null graphic is neither cached nor added to the result, so the caller finds the
               // id absent rather than mapped to null.
               if(null != graphic) {
                  if(check == '\uffff') {
                     throw new IllegalStateException();
                  }

                  this.cache.put(id, graphic);
                  result.put(id, graphic);
               }
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kc.o(" + ')');
      }
   }

   /**
    * Both loaders are kept for the life of the cache: the primary supplies group and file ids, and
    * both are handed to loadGraphic on every miss.
    */
   public DefinitionCache2(ArchiveLoader primaryIndex, ArchiveLoader secondaryIndex) {
      try {
         this.primaryIndex = primaryIndex;
         this.secondaryIndex = secondaryIndex;
         this.cache = new HashMap();
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kc.<init>(" + ')');
      }
   }

   /**
    * Same lookup as loadAll, without the check argument or exception wrapping, and on the same
    * cache, so an id loaded here is a hit for the other methods.
    */
   public HashMap loadConfigs(InterfaceIds[] ids) {
      HashMap result = new HashMap();
      InterfaceIds[] entries = ids;

      for(int index = 0; index < entries.length; ++index) {
         InterfaceIds id = entries[index];
         if(this.cache.containsKey(id)) {
            result.put(id, this.cache.get(id));
         } else {
            ArchiveLoader primary = this.primaryIndex;
            ArchiveLoader secondary = this.secondaryIndex;
            int groupId = primary.getGroupId(id.name, 1850735510);
            int fileId = primary.getFileIdByName(groupId, "", -1776556282);
            Graphics2 graphic = InterfaceIds.loadGraphic(primary, secondary, groupId, fileId, -1453487559);
            if(graphic != null) {
               this.cache.put(id, graphic);
               result.put(id, graphic);
            }
         }
      }

      return result;
   }

   /**
    * Same walk as loadConfigs and loadSprites. Whichever of the four methods loads an id first
    * decides the object that all of them return for it afterwards.
    */
   public HashMap loadModels(InterfaceIds[] ids) {
      HashMap result = new HashMap();
      InterfaceIds[] entries = ids;

      for(int index = 0; index < entries.length; ++index) {
         InterfaceIds id = entries[index];
         if(this.cache.containsKey(id)) {
            result.put(id, this.cache.get(id));
         } else {
            ArchiveLoader primary = this.primaryIndex;
            ArchiveLoader secondary = this.secondaryIndex;
            int groupId = primary.getGroupId(id.name, 950289298);
            int fileId = primary.getFileIdByName(groupId, "", -1350749320);
            Graphics2 graphic = InterfaceIds.loadGraphic(primary, secondary, groupId, fileId, -1313949647);
            if(graphic != null) {
               this.cache.put(id, graphic);
               result.put(id, graphic);
            }
         }
      }

      return result;
   }

   public HashMap loadSprites(InterfaceIds[] ids) {
      HashMap result = new HashMap();
      InterfaceIds[] entries = ids;

      for(int index = 0; index < entries.length; ++index) {
         InterfaceIds id = entries[index];
         if(this.cache.containsKey(id)) {
            result.put(id, this.cache.get(id));
         } else {
            ArchiveLoader primary = this.primaryIndex;
            ArchiveLoader secondary = this.secondaryIndex;
            int groupId = primary.getGroupId(id.name, 262308223);
            int fileId = primary.getFileIdByName(groupId, "", -1119076543);
            Graphics2 graphic = InterfaceIds.loadGraphic(primary, secondary, groupId, fileId, -1319853856);
            if(graphic != null) {
               this.cache.put(id, graphic);
               result.put(id, graphic);
            }
         }
      }

      return result;
   }

}
