/*
 * Resolves a packed id to its component in DefinitionCache. When the group or the child slot is
 * still empty, it has ConfigLoader load the whole group and then reads the cache again.
 */
package com.lanrotia;

/**
 * Finds an interface component by its packed id (group << 16 | child).
 */
public class ExceptionWrapper {

   /**
    * Loads the group when needed; null when it is not available yet or has no such child.
    */
   public static InterfaceComponent getComponent(int packedId, int guard) {
      // The top 16 bits pick the group and the low 16 bits the child, so 0x00A30005 is group 163,
      // child 5.
      int group = packedId >> 16;
      int child = packedId & 0xffff;
      if (DefinitionCache.components[group] == null || DefinitionCache.components[group][child] == null) {
         boolean loaded = ConfigLoader.loadDefinitions(group, (short) 0);
         if (!loaded) {
            return null;
         }
      }
      return DefinitionCache.components[group][child];
   }
}
