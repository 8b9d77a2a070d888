/*
 * One flag per interface group index; the array starts null and this class never allocates it.
 */
package com.lanrotia;

/**
 * Per interface group: true once its components are decoded into DefinitionCache.components.
 */
public class LoadedFlags {

   public static boolean[] loaded;
}
