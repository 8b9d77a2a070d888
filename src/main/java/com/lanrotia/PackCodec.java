/*
 * Resolves a client script by integer key, checking Script.cache first and then the script
 * archive.
 */
package com.lanrotia;

/**
 * Finds the client script that handles an event, by a key built from the event's trigger.
 */
public class PackCodec {

    /**
     * The script cached under key; a script that is not cached yet is decoded from the group of the
     * script archive named by the key in decimal (null when there is none).
     */
    public static Script findScript(int key, Buffer trigger, int guard) {
        Script script = (Script) Script.cache.get(key);
        if (script != null) {
            return script;
        }
        // The archive group is named by the key's decimal text, so key 1200 looks up the group
        // "1200". The trigger buffer takes no part in the lookup.
        return Script.archive == null ? null : Script.load(Script.archive.getGroupId(Integer.toString(key), 0), key);
    }
}
