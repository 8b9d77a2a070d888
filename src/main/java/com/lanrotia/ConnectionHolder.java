package com.lanrotia;

/**
 * The world-list download of the title screen.
 */
public class ConnectionHolder {

   // The download in progress, null when none; while it is set the title screen keeps calling
   // DefinitionCache.login, which takes the list once the task is done.
   public static TimeUtil pending;
}
