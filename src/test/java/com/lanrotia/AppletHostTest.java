/*
 * Tests how the applet reaches its host. Each test starts a local web service on a free port,
 * builds a fresh client applet and gives it an AppletHost whose code base is that service and
 * whose browser calls are recorded in a log. The error-report test reads what reaches the web log.
 * The browser test reads the recorded calls for each open mode and for a script op. The logout
 * test also starts an update and a game service, then runs loading, login, the logout button and a
 * second login. Static state the tests set is put back in the teardown and in the logout test's
 * finally block, because it outlives each test instance.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The applet's host: an error report as the stand-in web server receives it
 * at the code base, a URL opened in each mode through the stand-in browser, and the reset and
 * unload after the logout button, with a second login. Needs a display (the applet is an AWT
 * component).
 */
class AppletHostTest {

   WebService web;
   client applet;
   BrowserStandIn browser;

   @BeforeEach
   void host() throws Exception {
      // Port 0 lets the service take any free port, so the code base URL below is built from the
      // port it actually bound.
      this.web = new WebService(0);
      this.web.start();
      this.browser = new BrowserStandIn();
      this.applet = new client();
      // The recorder is kept in a field so the tests can read its log.
      this.applet.setStub(new AppletHost("http://127.0.0.1:" + this.web.port() + "/", new String[0], this.browser));
   }

   @AfterEach
   void restore() {
      this.web.stop();
      // These fields are static, so they are cleared here; otherwise the next test would report
      // through, and open pages on, an applet from this one.
      ClientException.applet = null;
      BrowserLauncher.setAppletAndOs(null, "");
   }

   @Test
   void reportGoesToTheCodeBaseWithItsFieldsInTheQueryString() {
      ClientException.applet = this.applet;
      // Resetting the count makes the report's c field read 0, whatever ran before.
      ClientException.errorCount = 0;
      ClientException error = ClientException.wrapAppend(new IllegalStateException("a&b@c: d"), "gc.az()");
      ClientException.reportError("game connection", error);
      // The report is the second of the two logged lines.
      assertEquals(2, this.web.log.size(), this.web.log.toString());
      // Colons become dots, at signs and ampersands underscores: one field per parameter.
      String line = this.web.log.get(1);
      // The e field starts with the wrapped call text, then the exception class and message, so
      // "a&b@c: d" becomes "a_b_c. d". The stack trace follows, and its first frame is in this
      // test class.
      assertTrue(line.startsWith("error report: c=[0] u=[null] v1=[" + Build.majorVersion + "] v2=[" + Build.minorVersion + "] e=[gc.az() | java.lang.IllegalStateException. a_b_c. d com.lanrotia.AppletHostTest."), line);
      assertTrue(line.endsWith(" | game connection]"), line);
   }

   @Test
   void eachModeOpensTheUrlThroughTheBrowserWhereItCan() {
      String base = "http://127.0.0.1:" + this.web.port() + "/";
      // With "linux" as the OS, mode 0 has no command to run.
      BrowserLauncher.setAppletAndOs(this.applet, "linux");
      // Mode 0 starts cmd, on Windows only.
      assertFalse(BrowserLauncher.openUrl("https://127.0.0.1/register-link", 0, "openjs"));
      // Mode 1 calls the named page script with the URL, then shows the URL in a new window, which
      // gives the first two log entries.
      assertTrue(BrowserLauncher.openUrl("https://127.0.0.1/register-link", 1, "openjs"));
      // Mode 2 resolves the relative "news" against the code base before showing it in _blank.
      assertTrue(PacketBuffer2.isOpenJs("news", 2, (byte) 0));
      // Mode 3 calls the page's loggedout script, then shows the URL in the same window (_top).
      assertTrue(BrowserLauncher.openUrl("logout", 3, "openjs"));
      // Script op 3113 with its browser flag 0 opens the URL in mode 3.
      ScriptRuntime.stringStack[0] = "home";
      StackCounters.stringStackSize = -29380167;
      ScriptRuntime.intStack[0] = 0;
      ScriptFrame.intStackPointer = -949773475;
      // The op returns 1, and the last two log entries show it took the mode 3 path with "home"
      // resolved against the code base.
      assertEquals(1, MapRegion.runClientOp(3113, null, false, 0));
      assertEquals(List.of("script openjs[https://127.0.0.1/register-link]", "show https://127.0.0.1/register-link in _blank",
            "show " + base + "news in _blank", "script loggedout", "show " + base + "logout in _top",
            "script loggedout", "show " + base + "home in _top"), this.browser.log);
      // A page without the script the call names, or an applet without a page, gives false.
      assertFalse(BrowserLauncher.openUrl("news", 1, "missing"));
      BrowserLauncher.setAppletAndOs(new client(), "linux");
      assertFalse(BrowserLauncher.openUrl("news", 2, "openjs"));
   }

   @Test
   void logoutButtonResetsTheGameStateAndASecondLoginEntersAgain(@TempDir Path cache) throws Exception {
      // The update service serves the files under stubs/data, and the game service accepts the
      // login.
      UpdateService update = new UpdateService(0, Path.of("stubs/data"));
      update.start();
      GameService game = new GameService(0, null);
      game.start();
      try {
         // The loader's static queues, counters and stream are reset first, because another test
         // may have left a stream open.
         new CacheUpdateTest().resetUpdateState();
         client.serverHost = "127.0.0.1";
         client.updatePort = update.port();
         client.cacheFolder = cache.toString();
         client.worldHost = null;
         client.gamePort = game.port();
         client.actionRenderer = new ActionRenderer();
         // The instance is set only when it is absent, so one left by an earlier test is kept.
         if (ArchiveCodec.instance == null) {
            ArchiveCodec.instance = new RateLimiter();
         }

         CacheUpdateTest.runLoading();
         LoginTest.login("alice", "secret");
         // The game's song plays.
         client.currentSong = 3 * 131636501;
         assertEquals(30, 298418965 * client.gameState);
         client.players[5] = new ActorEntity();
         client.npcs[7] = new NpcEntity();
         client.groundItems[1][2][3] = new LinkedQueue();
         client.entryCount = 3;
         client.pendingSpawns.add(new PendingSpawn());
         InterfaceComponent button = new InterfaceComponent();
         // Content type 205 (stored scaled, read with 333990767).
         button.actionType = 205 * 2094363535;
         // The handler returns true for this content type, and checkLogout then runs the logout.
         assertTrue(GzipDecompressor.handleServerOpcode(button, (byte) 4));
         client.checkLogout();

         // The way out runs the unload (ConfigDefinition.unloadCaches): no song, state 10, and
         // the title song is asked for again.
         assertEquals(10, 298418965 * client.gameState);
         assertEquals(-1, 464570941 * client.currentSong);
         // After the unload, ArchiveRef refers to the same archive object as BitBuffer.archive.
         assertSame(BitBuffer.archive, ArchiveRef.archive);
         assertEquals(BitBuffer.archive.getGroupId("scape main", 0), 51653105 * Padding.instanceCount);
         assertNull(client.connection.getOutput((byte) 0));
         assertNull(client.players[5]);
         assertNull(client.npcs[7]);
         assertNull(client.groundItems[1][2][3]);
         assertEquals(0, client.entryCount);
         assertTrue(client.pendingSpawns.isEmpty());
         // The game service sees the close on its own thread, so its log is polled for up to five
         // seconds.
         long end = System.currentTimeMillis() + 5000;
         while (!game.log.contains("client closed the connection") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
         }

         assertTrue(game.log.contains("client closed the connection"), game.log.toString());
         // The same client must reach the logged-in state again, which shows the reset left
         // nothing in the way of a new login.
         LoginTest.login("alice", "secret");
         assertEquals(30, 298418965 * client.gameState);
         // The stream is closed before the finally block stops the game service.
         client.connection.closeStream();
      } finally {
         game.stop();
         update.stop();
         new CacheUpdateTest().resetUpdateState();
         // The cache files are looked up by name: the next loading opens its own folder; the
         // loading's frames are not the next start's.
         FileCache.cache.clear();
         client.frameCount = 0;
         // Client statics shared with other tests go back to their start values.
         GameStateControl.setGameState(0, 0);
         client.serverHost = null;
         client.actionRenderer = null;
      }
   }
}
