// Stand-in: the web browser that hosts the applet, which this machine lacks. It is the applet's
// context (AppletHost hands it out) and the window of the page that holds the applet (JsBridge
// reaches the page through it). A document that it is asked to show is printed with its target
// window; the page's scripts are printed as they are called: openjs(url) shows url in a new window,
// and any other function or script is printed only. It plays and loads nothing.
package com.lanrotia;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import netscape.javascript.JSObject;

/**
 * Its JSObject side keeps no members or slots: getMember and getSlot give null, and setMember,
 * setSlot and removeMember do nothing, unlike a browser's window object, which reads and changes
 * the page's properties.
 */
public class BrowserStandIn extends JSObject implements AppletContext {

   // The page's streams (setStream).
   final Map<String, InputStream> streams = new HashMap<>();
   // Every line printed, for a caller that runs the stand-in in-process.
   final List<String> log = Collections.synchronizedList(new ArrayList<>());

   void print(String line) {
      this.log.add(line);
      System.out.println("browser: " + line);
   }

   @Override
   public void showDocument(URL url) {
      this.showDocument(url, "_self");
   }

   @Override
   public void showDocument(URL url, String target) {
      this.print("show " + url + " in " + target);
   }

   @Override
   public void showStatus(String status) {
      this.print("status " + status);
   }

   @Override
   public AudioClip getAudioClip(URL url) {
      return null;
   }

   /**
    * getImage gives null here, unlike a browser's applet context, which returns an Image at once
    * and loads it later.
    */
   @Override
   public Image getImage(URL url) {
      return null;
   }

   @Override
   public Applet getApplet(String name) {
      return null;
   }

   @Override
   public Enumeration<Applet> getApplets() {
      return Collections.emptyEnumeration();
   }

   @Override
   public void setStream(String key, InputStream stream) {
      this.streams.put(key, stream);
   }

   @Override
   public InputStream getStream(String key) {
      return this.streams.get(key);
   }

   @Override
   public Iterator<String> getStreamKeys() {
      return this.streams.keySet().iterator();
   }

   /**
    * Calls a function of the page's script: openjs(url) shows url in a new window and returns
    * true; the page has no other function (null).
    */
   @Override
   public Object call(String name, Object... args) {
      this.print("script " + name + java.util.Arrays.toString(args));
      if (name.equals("openjs") && args.length == 1) {
         try {
            this.showDocument(new URL(String.valueOf(args[0])), "_blank");
            return Boolean.TRUE;
         } catch (java.net.MalformedURLException e) {
            return null;
         }
      }

      return null;
   }

   @Override
   public Object eval(String script) {
      this.print("script " + script);
      return null;
   }

   @Override
   public Object getMember(String name) {
      return null;
   }

   @Override
   public void setMember(String name, Object value) {
   }

   @Override
   public void removeMember(String name) {
   }

   @Override
   public Object getSlot(int index) {
      return null;
   }

   @Override
   public void setSlot(int index, Object value) {
   }
}
