/*
 * Gives the applet a way to reach its page's JavaScript. call and eval both look up the window
 * object through window and hand the work to it. A failure to find the window or to run the script
 * reaches the caller as an exception.
 */
package com.lanrotia;

import java.applet.Applet;
import java.lang.reflect.Method;
import netscape.javascript.JSObject;

/**
 * Calls into the JavaScript of the page that holds the applet.
 */
public class JsBridge {

   /**
    * Calls the page function name with args and returns its result.
    */
   public static Object call(Applet applet, String name, Object[] args, int guard) throws Exception {
      // The window is looked up again on every call; nothing is kept between calls.
      return window(applet).call(name, args);
   }

   /**
    * Evaluates script in the page.
    */
   public static void eval(Applet applet, String script, int guard) throws Exception {
      window(applet).eval(script);
   }

   // The page's window object: the applet's context where the browser is also the window (the
   // stand-in), else from JSObject.getWindow, which exists only where a browser plugin provides
   // it, so it is looked up by reflection; without it the call throws and the caller falls back.
   static JSObject window(Applet applet) throws Exception {
      if (applet.getAppletContext() instanceof JSObject) {
         return (JSObject) applet.getAppletContext();
      }

      // getMethod throws NoSuchMethodException when the JSObject class on hand has no getWindow.
      // invoke gets a null target because getWindow is static.
      Method getWindow = JSObject.class.getMethod("getWindow", Applet.class);
      return (JSObject) getWindow.invoke(null, applet);
   }
}
