/*
 * A single lookup in a param table, falling back to a default when the entry is absent or not an
 * object entry.
 */
package com.lanrotia;

/**
 * Reads string params out of a definition's params table.
 */
public class StringFormatter {

    /**
     * The string param under id, or def when the table is null or has no string under id.
     */
    static String format(NodeHashTable params, int id, String def, byte guard) {
        try {
            if (params == null) {
                return def;
            }
            Node node = params.find(id);
            // A node of any other kind, or no node at all, gives def.
            if (!(node instanceof ObjectWrapper)) {
                return def;
            }
            return (String) ((ObjectWrapper) node).value;
        } catch (RuntimeException e) {
            // Runtime failures, including a cast of a value that is not a String, are rethrown
            // wrapped with this method's tag.
            throw ClientException.wrapAppend(e, "sf.a(" + ')');
        }
    }
}
