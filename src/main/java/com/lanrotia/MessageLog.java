/*
 * Keeps one BvCache history per message type and one list across all types. Each new message goes
 * into its type's history, and the entry that returns goes to the front of the shared list.
 */
package com.lanrotia;

import java.util.HashMap;

/**
 * The chat messages received, one history of the newest 100 per message type.
 */
public class MessageLog {

   static final HashMap<Integer, BvCache> histories = new HashMap<>();
   // Every message of every history, newest first (the chat box's order); an entry that its
   // history reuses leaves this list (BvCache.add).
   static final IntrusiveList lines = new IntrusiveList();

   /**
    * Adds a message at the front of its type's history; the history is made on the type's first
    * message.
    */
   public static void addMessage(int type, String sender, String text, String prefix, byte guard) {
      BvCache history = histories.get(type);
      if (history == null) {
         history = new BvCache();
         histories.put(type, history);
      }

      // The entry returned by add is the one that joins the shared list.
      lines.pushFront(history.add(type, sender, text, prefix, 2069748508));
   }
}
