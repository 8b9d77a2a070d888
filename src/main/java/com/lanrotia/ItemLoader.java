/*
 * Returns group-34 definitions from CachedDefinition's cache, decoding and caching them when they
 * are not there.
 */
package com.lanrotia;

/**
 * Cached lookup of the group-34 definitions.
 */
public class ItemLoader {

    /**
     * The definition with this id, decoded and cached on first use; a missing file gives an empty
     * definition, which is cached too.
     */
    static CachedDefinition load(int id, int guard) {
        try {
            CachedDefinition definition = (CachedDefinition) CachedDefinition.cache.get(id);
            if (definition != null) {
                return definition;
            }
            // The file id within group 34 is the definition id.
            byte[] data = CachedDefinition.archive.getFileDataNoKeys(34, id, 865183667);
            definition = new CachedDefinition();
            if (data != null) {
                definition.decode(new PacketBuffer2(data), guard);
            }
            // postDecode runs even when nothing was decoded, so empty definitions get the same
            // derived state as decoded ones.
            definition.postDecode((byte) 0);
            // Because the empty definition is cached too, later lookups of a missing id do not
            // read the archive again.
            CachedDefinition.cache.put(definition, id);
            return definition;
        } catch (RuntimeException e) {
            // A runtime failure is rethrown, wrapped with this method's context string.
            throw ClientException.wrapAppend(e, "il.a(" + ')');
        }
    }
}
