/*
 * Builds client error reports and carries call-site context through rethrows. The four report
 * methods each turn an optional throwable and an optional text into one line joined by " | ",
 * print it, and replace URL-sensitive characters. Only when applet is set do they send the line as
 * a query to clienterror.ws under the applet's code base, reading one byte of the reply and
 * swallowing any failure. The wrap methods give catch blocks one pattern: a plain exception
 * becomes a new ClientException, while an existing one is reused with the new context appended, so
 * one instance gathers a trail of call sites as it climbs the stack.
 */
package com.lanrotia;

import java.applet.Applet;
import java.io.DataInputStream;
import java.net.URL;

public class ClientException extends RuntimeException {

   /**
    * Context text that the wrap methods grow on each rethrow; it lives in its own field, so
    * getMessage inherited from RuntimeException does not return it.
    */
   String message;
   /**
    * The exception first caught, stored as given; null is allowed.
    */
   Throwable cause;
   /**
    * While null, reports are only printed to standard output; once set, its code base is the root
    * of the report URL.
    */
   public static Applet applet;
   /**
    * Sent as the u parameter of each remote report.
    */
   public static String clientId;
   /**
    * Only read here, where it is multiplied by a constant to form the c parameter.
    */
   public static int errorCount;


   /**
    * Example: a throwable plus the text "load" gives "<formatted throwable> | load"; text alone
    * gives just the text, and two nulls give an empty report. Exceptions from formatting, building
    * the URL or reading the stream are caught and dropped, so a report never throws an Exception
    * back to the caller.
    */
   public static void reportError(String text, Throwable throwable) {
      try {
         String report = "";
         if (null != throwable) {
            report = Stream.formatThrowable(throwable, 2036086116);
         }

         if (null != text) {
            if (null != throwable) {
               report = report + " | ";
            }

            report = report + text;
         }

         System.out.println("Error: " + report);
         // Colons become dots, at signs and ampersands underscores, before the report is added
         // to the query string.
         String sanitized = report.replace(':', '.').replace('@', '_').replace('&', '_').replace((char)-290518502, (char)8654896);
         // Printing happens before this check, so without an applet the report still reaches
         // standard output.
         if (applet == null) {
            return;
         }

         URL url = new URL(applet.getCodeBase(), "clienterror.ws?c=" + 1461760579 * errorCount + "&u=" + clientId + "&v1=" + Build.majorVersion + "&v2=" + Build.minorVersion + "&e=" + sanitized);
         // Opening the stream is what sends the request; one byte of the reply is read and the
         // stream is closed.
         DataInputStream stream = new DataInputStream(url.openStream());
         stream.read();
         stream.close();
      } catch (Exception ignored) {
      }

   }

   /**
    * Fetches one file's bytes from the archive and hands them to
    * ObjectDefinition2.decodeModelLists, returning true once they are decoded. A null result from
    * the archive returns false when check is above 192. RuntimeExceptions, including ones raised
    * while decoding, leave as a ClientException tagged "fn.x()".
    */
   static boolean prepareBytes(ArchiveLoader archive, int group, int file, short check) {
      try {
         byte[] data = archive.getFileDataNoKeys(group, file, -600036859);
         if (null == data) {
            if (check <= 192) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            ObjectDefinition2.decodeModelLists(data, -416768259);
            return true;
         }
      } catch (RuntimeException e) {
         // Callers then see a ClientException whose message already names this method.
         throw ClientException.wrapAppend(e, "fn.x(" + ')');
      }
   }

   /**
    * Same flow as reportError; only the character replacements and the constant multiplied with
    * errorCount for the c parameter differ.
    */
   public static void reportErrorCompact(String text, Throwable throwable) {
      try {
         String report = "";
         if (null != throwable) {
            report = Stream.formatThrowable(throwable, 2036086116);
         }

         if (null != text) {
            if (null != throwable) {
               report = report + " | ";
            }

            report = report + text;
         }

         System.out.println("Error: " + report);
         String sanitized = report.replace(':', '.').replace((char)-294587606, '_').replace('&', '_').replace((char)1295616880, '_');
         if (applet == null) {
            return;
         }

         URL url = new URL(applet.getCodeBase(), "clienterror.ws?c=" + -42635550 * errorCount + "&u=" + clientId + "&v1=" + Build.majorVersion + "&v2=" + Build.minorVersion + "&e=" + sanitized);
         DataInputStream stream = new DataInputStream(url.openStream());
         stream.read();
         stream.close();
      } catch (Exception ignored) {
      }

   }

   /**
    * Package-private, so outside code gets instances through the wrap methods.
    */
   ClientException(Throwable cause, String message) {
      try {
         this.message = message;
         this.cause = cause;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fn.<init>(" + ')');
      }
   }

   /**
    * Same flow as reportError with its own set of character replacements; the c parameter uses the
    * same constant as reportError.
    */
   public static void reportErrorVerbose(String text, Throwable throwable) {
      try {
         String report = "";
         if (null != throwable) {
            report = Stream.formatThrowable(throwable, 2036086116);
         }

         if (null != text) {
            if (null != throwable) {
               report = report + " | ";
            }

            report = report + text;
         }

         System.out.println("Error: " + report);
         String sanitized = report.replace((char)-1859994259, '.').replace((char)-1691302671, (char)-1978031066).replace('&', (char)1457129063).replace((char)-1927436946, (char)-1146735508);
         if (applet == null) {
            return;
         }

         URL url = new URL(applet.getCodeBase(), "clienterror.ws?c=" + 1461760579 * errorCount + "&u=" + clientId + "&v1=" + Build.majorVersion + "&v2=" + Build.minorVersion + "&e=" + sanitized);
         DataInputStream stream = new DataInputStream(url.openStream());
         stream.read();
         stream.close();
      } catch (Exception ignored) {
      }

   }

   /**
    * An existing ClientException is reused, so context piles onto one instance instead of nesting;
    * the new text follows an integer constant rather than a separator.
    */
   public static ClientException wrap(Throwable throwable, String text) {
      ClientException wrapped;
      if (throwable instanceof ClientException) {
         wrapped = (ClientException)throwable;
         wrapped.message = wrapped.message + 1566401354 + text;
      } else {
         wrapped = new ClientException(throwable, text);
      }

      return wrapped;
   }

   /**
    * Example: an IllegalStateException wrapped with "fn.x()" becomes a ClientException with that
    * message; wrapping that result with "fr.k()" returns the same object, whose message is now
    * "fn.x() fr.k()". A null throwable is not a ClientException, so it becomes the cause of a new
    * one.
    */
   public static ClientException wrapAppend(Throwable throwable, String text) {
      ClientException wrapped;
      if (throwable instanceof ClientException) {
         wrapped = (ClientException)throwable;
         wrapped.message = wrapped.message + ' ' + text;
      } else {
         wrapped = new ClientException(throwable, text);
      }

      return wrapped;
   }

   /**
    * Same flow as reportError, with a different c constant and different replacements for the
    * ampersand and one further character.
    */
   public static void reportErrorRemote(String text, Throwable throwable) {
      try {
         String report = "";
         if (null != throwable) {
            report = Stream.formatThrowable(throwable, 2036086116);
         }

         if (null != text) {
            if (null != throwable) {
               report = report + " | ";
            }

            report = report + text;
         }

         System.out.println("Error: " + report);
         String sanitized = report.replace(':', '.').replace('@', '_').replace('&', (char)-1304069196).replace((char)342238082, (char)1606841329);
         if (applet == null) {
            return;
         }

         URL url = new URL(applet.getCodeBase(), "clienterror.ws?c=" + 1402896350 * errorCount + "&u=" + clientId + "&v1=" + Build.majorVersion + "&v2=" + Build.minorVersion + "&e=" + sanitized);
         DataInputStream stream = new DataInputStream(url.openStream());
         stream.read();
         stream.close();
      } catch (Exception ignored) {
      }

   }

   /**
    * Same reuse rule as wrap, putting a different integer constant before the new text.
    */
   public static ClientException wrapWithPrefix(Throwable throwable, String text) {
      ClientException wrapped;
      if (throwable instanceof ClientException) {
         wrapped = (ClientException)throwable;
         wrapped.message = wrapped.message + -1130805988 + text;
      } else {
         wrapped = new ClientException(throwable, text);
      }

      return wrapped;
   }

   /**
    * Behaves as wrapAppend: a space separates the old message from the new text.
    */
   public static ClientException wrapSpaced(Throwable throwable, String text) {
      ClientException wrapped;
      if (throwable instanceof ClientException) {
         wrapped = (ClientException)throwable;
         wrapped.message = wrapped.message + ' ' + text;
      } else {
         wrapped = new ClientException(throwable, text);
      }

      return wrapped;
   }
}
