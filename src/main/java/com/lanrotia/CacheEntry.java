package com.lanrotia;

/**
 * Cacheable entry: the same node as BaseDefinition, under the name its one subclass uses.
 */
public class CacheEntry extends BaseDefinition {
}
