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
      return window(applet).call(name, args);
   }

   /**
    * Evaluates script in the page.
    */
   public static void eval(Applet applet, String script, int guard) throws Exception {
      window(applet).eval(script);
   }

   // The page's window object. JSObject.getWindow exists only where a browser plugin provides
   // it, so it is looked up by reflection; without it the call throws and the caller falls back.
   static JSObject window(Applet applet) throws Exception {
      Method getWindow = JSObject.class.getMethod("getWindow", Applet.class);
      return (JSObject) getWindow.invoke(null, applet);
   }
}
