/*
 * Holds the last click in scaled fields. reset writes the current preferences to disk as one
 * binary record.
 */
package com.lanrotia;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

/**
 * The last mouse click (its button and where it was), and the saving of the preferences that the
 * title screen and script op 3112 change.
 */
public class MouseState {

   // stored scaled; the real button of the click is 1634411255 * buttonState (0 when none)
   public static int buttonState;

   // stored scaled; the real click position is (462384719 * mouseX, 1989322603 * mouseY)
   public static int mouseX;
   public static int mouseY;

   // stored scaled; the real count of serials handed out by DescriptorTable.nextSerial is
   // -311249603 * serialCounter
   public static int serialCounter;

   /**
    * Saves client.actionRenderer to the preferences file of the cache folder. Before the cache
    * folder is ready, or when the file cannot be written, the preferences stay in memory only.
    */
   public static void reset(int guard) {
      if (!FileCache.ready) {
         return;
      }

      ActionRenderer preferences = client.actionRenderer;
      // try-with-resources closes the file whether or not the writes succeed. Any failure is
      // swallowed, so reset never throws.
      try (DataOutputStream out = new DataOutputStream(new FileOutputStream(FileCache.resolveFile("preferences.dat")))) {
         // Format version, the three switches, the remembered text ("" for none), then the client
         // variables that their definitions keep (Engine.write).
         out.writeByte(1);
         // The write order is the file format, so a reader must take the fields back in exactly
         // this order.
         out.writeBoolean(preferences.enabled);
         out.writeBoolean(preferences.rememberLogin);
         out.writeBoolean(preferences.roofsHidden);
         // A null selection is written as the empty string, so it reads back as "" and not as
         // null.
         out.writeUTF(preferences.selection == null ? "" : preferences.selection);
         Engine.instance.write(out);
      } catch (Exception e) {
      }
   }
}
