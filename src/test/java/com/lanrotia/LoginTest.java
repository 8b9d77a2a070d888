/*
 * Exercises the login and the game connection against a GameService started on a free port for
 * each test. Covered are the handshake and its outcomes, the title screen's own check of an empty
 * password, the opcode cipher of each direction, and one packet through the reader and dispatcher.
 * startServer points the client at the service; stopServer stops it and puts the game state back
 * to 0. login sets the credentials and game state 20, then runLogin calls LoginHandler.process
 * until the state changes or ten seconds pass. Each test then reads the outcome from
 * client.gameState and the TitleScreen fields.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The login and the game connection: the handshake against the stand-in, the opcode
 * cipher of both ends, a packet through the reader and the dispatcher, and the refused empty
 * field.
 */
class LoginTest {

   GameService server;

   @BeforeEach
   void startServer() throws Exception {
      // Port 0 lets the system pick a free port; port() reads back the one bound, so repeated runs
      // do not collide.
      this.server = new GameService(0, null);
      this.server.start();
      client.serverHost = "127.0.0.1";
      client.worldHost = null;
      client.gamePort = this.server.port();
      client.actionRenderer = new ActionRenderer();
   }

   @AfterEach
   void stopServer() {
      this.server.stop();
      // Back to the state before the login, for the tests that run the whole client.
      GameStateControl.setGameState(0, 0);
      client.serverHost = null;
      client.actionRenderer = null;
   }

   /**
    * Runs the login steps until the client leaves game state 20.
    */
   static void login(String username, String password) throws InterruptedException {
      TitleScreen.loginUsername = username;
      TitleScreen.loginPassword = password;
      // Clears the logging-in flag so a value left by an earlier test does not carry into this
      // login.
      ComponentLookup.setLoggingIn(false, 0);
      GameStateControl.setGameState(20, 0);
      runLogin();
   }

   static void runLogin() throws InterruptedException {
      // Ten-second deadline: a login that hangs ends the loop, and the test's state check fails
      // instead of blocking the run.
      long end = System.currentTimeMillis() + 10000;
      while (298418965 * client.gameState == 20 && System.currentTimeMillis() < end) {
         LoginHandler.process();
         // The 5 ms pause gives the server thread time to answer between calls of process.
         Thread.sleep(5);
      }
   }

   @Test
   void loginAgainstTheStandInEntersTheGame() throws Exception {
      login("alice", "secret");
      // 30 is the in-game state, against 20 while logging in and 10 on the title screen.
      assertEquals(30, 298418965 * client.gameState);
      assertEquals(GameService.PLAYER_INDEX, 657393709 * client.localPlayerIndex);
      assertNotNull(client.storedBytes);
      // The server logs only the password's length; the assertion message prints the whole log
      // when it fails.
      assertTrue(this.server.log.stream().anyMatch(line -> line.contains("username \"alice\", password of 6 characters")), this.server.log.toString());
      // Closes the connection the successful login left open, so it does not outlive the test.
      client.connection.closeStream();
   }

   @Test
   void standInRefusesAnEmptyPassword() throws Exception {
      login("alice", "");
      // A refused login returns to state 10 with the server's message on the second status line.
      assertEquals(10, 298418965 * client.gameState);
      assertEquals("Invalid username or password.", TitleScreen.statusLine2);
   }

   @Test
   void titleScreenRefusesAnEmptyPasswordBeforeConnecting() {
      GameStateControl.setGameState(10, 0);
      client.loadingState = 1;
      // Game state 10, loadingState 1 and titleState 2 put the title screen on its login form,
      // where the click below is handled.
      TitleScreen.titleState = 2 * -1455764959;
      TitleScreen.loginUsername = "alice";
      TitleScreen.loginPassword = "";
      // A click on the login button (centre x - 80, y 321).
      MouseState.buttonState = 1 * 918568647;
      MouseState.mouseX = (659377825 * Clock2.centreX - 80) * 541386927;
      MouseState.mouseY = 321 * -1987490493;
      // The empty password is refused here, inside the click handling, before any connection is
      // opened.
      SocketStream.handleClick(null, (byte) 0);
      assertEquals(Constants2.noPasswordLine2, TitleScreen.statusLine2);
      assertEquals(10, 298418965 * client.gameState);
      // No log line starting with login shows the server was never contacted.
      assertTrue(this.server.log.stream().noneMatch(line -> line.startsWith("login")));
   }

   /**
    * A left click of the title screen at x, y.
    */
   static void click(int x, int y) {
      // Each click reasserts state 10 and loadingState 1, and the button is released afterwards so
      // the next handling sees no press.
      GameStateControl.setGameState(10, 0);
      client.loadingState = 1;
      MouseState.buttonState = 1 * 918568647;
      MouseState.mouseX = x * 541386927;
      MouseState.mouseY = y * -1987490493;
      SocketStream.handleClick(null, (byte) 0);
      MouseState.buttonState = 0;
   }

   @Test
   void codeAccountGetsTheCodePanelAndLogsInWithTheCode() throws Exception {
      // The server asks bob for the code 123456 instead of accepting the login.
      this.server.codeUser = "bob";
      this.server.code = 123456;
      login("bob", "secret");
      // titleState 4 is the code panel; the game state stays 10 until the code is sent.
      assertEquals(4, 1878211041 * TitleScreen.titleState);
      assertEquals(10, 298418965 * client.gameState);
      TitleScreen.useFirstOption = true;
      // The log line checked below expects trust 1 with useFirstOption set.
      CacheInfo.codeInput = "123456";
      // The panel's left button logs in again with the code.
      click(-185406561 * TitleScreen.titleX + 180 - 80, 321);
      assertEquals(20, 298418965 * client.gameState);
      // The click only moves the client to state 20; runLogin completes the second login.
      runLogin();
      assertEquals(30, 298418965 * client.gameState);
      assertTrue(this.server.log.stream().anyMatch(line -> line.contains("username \"bob\", password of 6 characters, code 123456, trust 1")), this.server.log.toString());
      client.connection.closeStream();
   }

   @Test
   void wrongPasswordAndRefusedAccountGetTheirPanels() throws Exception {
      this.server.wrongPassword = "nope";
      this.server.refusedUser = "carol";
      login("alice", "nope");
      // A wrong password gives panel 3; its first button at y 276 leads back to the form, panel 2.
      assertEquals(3, 1878211041 * TitleScreen.titleState);
      // The first button leads back to the login form.
      click(-185406561 * TitleScreen.titleX + 180, 276);
      assertEquals(2, 1878211041 * TitleScreen.titleState);
      login("carol", "secret");
      // A refused account gets panel 6 with line two of responseMessage(REFUSED) as its status.
      assertEquals(6, 1878211041 * TitleScreen.titleState);
      String notice = LoginHandler.responseMessage(LoginHandler.REFUSED)[1];
      assertEquals(notice, TitleScreen.statusLine2);
      // Back returns to the login form with the notice kept.
      click(-185406561 * TitleScreen.titleX + 180, 321);
      assertEquals(2, 1878211041 * TitleScreen.titleState);
      assertEquals(notice, TitleScreen.statusLine2);
   }

   @Test
   void bothEndsOfTheOpcodeCipherAgree() {
      // Both ends start from the same four keys, as they would after a login.
      int[] keys = {1, 2, 3, 4};
      InputState sender = new InputState(keys);
      InputState receiver = new InputState(keys);
      // serverSeed derives a separate seed from the same keys, for the server-to-client direction.
      InputState other = new InputState(InputState.serverSeed(keys));
      BitBuffer out = new BitBuffer(200);
      out.setInput(sender, 0);
      boolean differs = false;
      for (int opcode = 0; opcode < 200; ++opcode) {
         // Writes one opcode byte at position opcode, enciphered with sender's next key.
         out.setOwnerId(opcode, 0);
         // At least one of the 200 bytes must differ from its plain opcode, or the cipher did
         // nothing.
         differs |= (out.data[opcode] & 255) != opcode;
      }

      BitBuffer in = new BitBuffer(200);
      in.data = out.data;
      // A second InputState on the same keys gives the same keystream, so readOpcode undoes each
      // byte in order.
      in.setInput(receiver, 0);
      for (int opcode = 0; opcode < 200; ++opcode) {
         assertEquals(opcode, in.readOpcode());
      }

      assertTrue(differs, "the opcodes went out unciphered");
      InputState clientStream = new InputState(keys);
      boolean same = true;
      // Eight keys from a fresh client stream against eight from the server-seeded one; all equal
      // would mean one keystream for both directions.
      for (int index = 0; index < 8; ++index) {
         same &= clientStream.nextKey() == other.nextKey();
      }

      assertFalse(same, "both directions share one keystream");
   }

   @Test
   void packetGoesThroughTheReaderToItsHandler() throws Exception {
      int[] keys = {5, 6, 7, 8};
      // A real loopback socket pair: near is the client's end, far plays the server.
      try (ServerSocket listener = new ServerSocket(0); Socket near = new Socket("127.0.0.1", listener.getLocalPort()); Socket far = listener.accept()) {
         LoginHandler.stream = new SocketStream(near, 5000, 5000);
         LoginHandler.sessionKeys = keys;
         // Sets up client.connection over the stream and keys given above; readPacket reads from
         // it.
         LoginHandler.enterGame();
         // A GAME_MESSAGE of type 99 from the server's end, split so that the reader waits for
         // its second half.
         BitBuffer packet = new BitBuffer(100);
         // Enciphered from the server-direction seed, the one the client's reader expects.
         packet.setInput(new InputState(InputState.serverSeed(keys)), 0);
         packet.setOwnerId(PacketHolder.GAME_MESSAGE.id, 0);
         // A zero byte holding the length's place; it is filled in once the body is written.
         packet.writeByte(0, 0);
         packet.writeByte(99, 0);
         packet.writeString("hello", (byte) 0);
         // position - 2 is the body's length, the opcode and length bytes excluded.
         packet.writeByteBackward(692266189 * packet.position - 2, 0);
         OutputStream out = far.getOutputStream();
         // Only opcode, length and type: the body is incomplete, so readPacket returns false and
         // keeps waiting.
         out.write(packet.data, 0, 3);
         out.flush();
         // The pauses let the bytes reach the client's socket before each read.
         Thread.sleep(100);
         assertFalse(PacketDispatcher.readPacket(client.connection));
         out.write(packet.data, 3, 692266189 * packet.position - 3);
         out.flush();
         Thread.sleep(100);
         assertTrue(PacketDispatcher.readPacket(client.connection));
         assertEquals(PacketHolder.GAME_MESSAGE, client.connection.lastPacket);
         // The message text lands in the history kept for type 99.
         assertEquals("hello", MessageLog.histories.get(99).entries[0].text);
         client.connection.closeStream();
      }
   }
}
