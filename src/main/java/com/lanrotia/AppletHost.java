/*
 * Gives the client's own applet the stub that a browser page would. One URL serves as both the
 * document base and the code base. Parameters are looked up by name in the program's arguments
 * through client.setting, the applet always reports itself active, and resize requests are
 * ignored.
 */
package com.lanrotia;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The applet's stub, as the page that holds an applet gives it: the code base (the web server
 * that error reports and relative links go to), the page's parameters and the browser's context.
 * The program hosts its own applet, so client makes it from its settings; the browser is the
 * stand-in BrowserStandIn.
 */
public class AppletHost implements AppletStub {

   final URL codeBase;
   // The page's parameters: the program's "name=value" arguments.
   final String[] parameters;
   final AppletContext context;

   AppletHost(String codeBase, String[] parameters, AppletContext context) throws MalformedURLException {
      // An invalid URL throws MalformedURLException here, so no stub is built.
      this.codeBase = new URL(codeBase);
      this.parameters = parameters;
      this.context = context;
   }

   @Override
   public boolean isActive() {
      return true;
   }

   @Override
   public URL getDocumentBase() {
      return this.codeBase;
   }

   @Override
   public URL getCodeBase() {
      return this.codeBase;
   }

   @Override
   public String getParameter(String name) {
      // null is the default value passed to client.setting for the lookup.
      return client.setting(this.parameters, name, null);
   }

   @Override
   public AppletContext getAppletContext() {
      return this.context;
   }

   @Override
   public void appletResize(int width, int height) {
   }
}
