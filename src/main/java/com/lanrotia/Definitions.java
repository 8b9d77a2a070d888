/*
 * Reads the server-set event flags of a component from a table keyed by a long.
 */
package com.lanrotia;

/**
 * The event flags that the server set on an interface component.
 */
public class Definitions {

    /**
     * The flags stored in client.widgetFlags under the component's packed id (high 32 bits) and
     * child index (low 32 bits); 0 when the server set none.
     */
    static int getAttributes(InterfaceComponent component, int guard) {
        try {
            // E.g. a component with decoded hashKey 5 and index 3 gives the key (5 << 32) + 3, so
            // each child gets its own entry.
            long key = ((long) (1531551039 * component.hashKey) << 32) + (-34735841 * component.index);
            Node node = client.widgetFlags.find(key);
            // A missing node and a node of another type both read as 0.
            return node instanceof SwitchCase ? ((SwitchCase) node).value : 0;
        } catch (RuntimeException e) {
            // Wraps the exception with this method's tag for the error report.
            throw ClientException.wrapAppend(e, "de.a(" + ')');
        }
    }
}
