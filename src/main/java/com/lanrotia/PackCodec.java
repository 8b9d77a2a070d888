package com.lanrotia;

/**
 * Finds the client script that handles an event, by a key built from the event's trigger.
 */
public class PackCodec {

    /**
     * The script cached under key; a script that is not cached yet has to be decoded from the
     * script archive first.
     */
    public static Script findScript(int key, Buffer trigger, int guard) {
        Script script = (Script) Script.cache.get(key);
        if (script != null) {
            return script;
        }
        throw new UnsupportedOperationException("waits for the client-script decoder (J16)");
    }
}
