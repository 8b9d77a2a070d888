/*
 * Records the kind of login and rewinds the login step counter; nothing else is started here.
 */
package com.lanrotia;

/**
 * The kind of login the title screen starts.
 */
public class ComponentLookup {

   // Whether the login sends the authenticator code (SharedCounterHolder.sharedCounter) with the
   // password.
   static boolean withCode;

   /**
    * Starts a login: the login steps begin again from the first. The title screen then moves the
    * client to game state 20, where the login runs.
    */
   public static void setLoggingIn(boolean withCode, int guard) {
      // The login steps read this later to decide whether to send the code.
      ComponentLookup.withCode = withCode;
      // Resetting to 0 makes a retry begin at the first step, even after a failed login.
      client.loginState = 0;
   }
}
