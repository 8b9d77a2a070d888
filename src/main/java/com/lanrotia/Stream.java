/*
 * One static formatter that flattens an exception and its stack into a single line of text.
 */
package com.lanrotia;

/**
 * Text of an error report.
 */
public class Stream {

   /**
    * A ClientException's own message comes first, then its cause and the cause's stack frames,
    * one "class.method(line)" after another.
    */
   public static String formatThrowable(Throwable throwable, int guard) {
      StringBuilder text = new StringBuilder();
      Throwable cause = throwable;
      if (throwable instanceof ClientException) {
         ClientException wrapped = (ClientException) throwable;
         text.append(wrapped.message).append(" | ");
         cause = wrapped.cause;
      }
      // A ClientException without a cause yields only its message and " | ".
      if (cause == null) {
         return text.toString();
      }
      // The cause's toString comes first, then its frames, as in "java.lang.NullPointerException
      // Foo.bar(12) Baz.run(40)"; any other throwable is formatted this way with no prefix.
      text.append(cause);
      for (StackTraceElement frame : cause.getStackTrace()) {
         text.append(' ').append(frame.getClassName()).append('.').append(frame.getMethodName()).append('(').append(frame.getLineNumber()).append(')');
      }
      return text.toString();
   }
}
