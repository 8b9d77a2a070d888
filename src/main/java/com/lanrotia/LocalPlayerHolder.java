/*
 * Puts the title screen on its login form, clearing its three status lines first unless told to
 * keep them.
 */
package com.lanrotia;

/**
 * Moves the title screen to its login form.
 */
public class LocalPlayerHolder {

   /**
    * Shows the login form (title state 2) with the caret on the password field when a remembered
    * name is filled in, else on the username field. Coming back from a panel that shows a message
    * (keepMessage true) leaves the message lines as they are; otherwise they are cleared.
    */
   public static void setMode(boolean keepMessage, byte guard) {
      if (!keepMessage) {
         TitleScreen.statusLine1 = "";
         TitleScreen.statusLine2 = "";
         TitleScreen.statusLine3 = "";
      }

      // State 2 is stored times -1455764959, the same scaling LoginHandler applies to titleState.
      TitleScreen.titleState = 2 * -1455764959;
      Clock.updateLoadState(0);
   }
}
