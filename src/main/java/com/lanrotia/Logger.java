/*
 * Passes the message and cause on, unchanged, to ClientException.reportError.
 */
package com.lanrotia;

/**
 * Reports an error that the client survives.
 */
public class Logger {

   public static void log(String message, Exception cause, int guard) {
      ClientException.reportError(message, cause);
   }
}
