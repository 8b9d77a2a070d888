package com.lanrotia;

/**
 * The authenticator code of the login.
 */
public class SharedCounterHolder {

   // The 6-digit code typed on the title screen, 0 when none; stored scaled, the real code is
   // 1752042203 * sharedCounter.
   public static int sharedCounter;
}
