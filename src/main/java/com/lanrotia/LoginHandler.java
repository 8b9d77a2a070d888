/*
 * Runs the login as a state machine that process advances once per client cycle. client.loginState
 * selects the step, and waitCycles counts cycles spent in the current one; nextStep moves on and
 * resets that count. The socket lives in stream from step 0 until refuse drops it or enterGame
 * hands it to client.connection. sessionKeys, drawn fresh for each hello, seed both ciphers of the
 * game connection. Every failure ends in refuse, which returns to game state 10; leaveGame is the
 * separate exit from a running game.
 */
package com.lanrotia;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * The login (game state 20) and the way back to the title screen. The steps, one or more cycles
 * each, are counted by client.loginState:
 * 0 connect to the game server and send the connection type (GameMode.SLOT_D, one byte);
 * 1 wait for the server's hello: a status byte (0) and an 8-byte seed; send the login packet;
 * 2 wait for the response code: 2 enters the game, any other shows its message on the login
 *   form or on its own panel (panelFor);
 * 3 wait for the rest of a successful reply, then enter the game (game state 30).
 * The login packet: type (GameMode.SLOT_B, one byte), the length of the rest (short), the client
 * build (int), the RSA block (short length, then the block enciphered with the server's public
 * key: check byte 10, the four session keys, the server seed, the authenticator code (int) and
 * trust flag (byte), the password) and the XTEA block (the username, enciphered with the session
 * keys). The successful reply: a 24-byte session block (kept by ResourceLoader.storeBytes) and
 * the local player index (short, PacketHandler.handle).
 */
public class LoginHandler {

   // The server's public key.
   static final BigInteger RSA_MODULUS = new BigInteger("147536417912231847512335128057471113782526216623328190194005551804924573449532401898225620182274779694253058478038973814329013928795420270468168202336331279917310240874603497888718836035273638180036875686488606422355399480136639532068267264865683315594767202032507967020087159237032909584011087646538762222007");
   /**
    * 65537 is the customary RSA public exponent.
    */
   static final BigInteger RSA_EXPONENT = BigInteger.valueOf(65537);
   // First byte of the RSA block; a block that does not decipher to it is refused.
   static final int RSA_CHECK = 10;
   static final int LOGGED_IN = 2;
   // Refusals that lead to panels of the title screen (panelFor): a wrong username or password,
   // the authenticator code asked for or wrong, and a notice the player acknowledges.
   static final int INVALID_LOGIN = 3;
   static final int CODE_NEEDED = 4;
   static final int CODE_WRONG = 5;
   static final int REFUSED = 6;
   // Bytes of a successful reply after its response code.
   static final int REPLY_SIZE = 24 + 2;
   // Cycles (30 seconds) to wait for each answer of the server.
   static final int REPLY_LIMIT = 1500;

   static final String[] CONNECTION_LOST = {"", "Connection lost.", ""};
   static final String[] CONNECT_FAILED = {"", "Error connecting to server.", ""};
   static final String[] NO_REPLY = {"", "No reply from login server.", "Please try again."};

   /**
    * Draws a new set of session keys for every hello.
    */
   static final SecureRandom random = new SecureRandom();
   static SocketStream stream;
   static int[] sessionKeys;
   /**
    * Cycles spent waiting in the current step; nextStep sets it back to 0.
    */
   static int waitCycles;

   /**
    * One cycle of the login. A refused login or a failed connection shows its message on the
    * login form, or a refusal its own panel (panelFor), and returns to game state 10.
    */
   static void process() {
      try {
         // loginState is stored scaled: 74683111 undoes the 1933533399 that nextStep multiplies
         // in.
         int step = 74683111 * client.loginState;
         if (step == 0) {
            // A chosen world's host takes priority over the default server host.
            String host = client.worldHost != null ? client.worldHost : client.serverHost;
            Socket socket = new Socket();
            try {
               // The connect gives up after 5000 ms. On failure the socket is closed and the error
               // goes to the catch below, which shows CONNECT_FAILED because the step is still 0.
               socket.connect(new InetSocketAddress(host, client.gamePort), 5000);
            } catch (IOException e) {
               socket.close();
               throw e;
            }

            stream = new SocketStream(socket, 5000, 5000);
            stream.writeBlock(new byte[] {(byte) (-1187276793 * GameMode.SLOT_D.id)}, 0, 1, 0);
            nextStep(1);
         } else if (++waitCycles > REPLY_LIMIT) {
            refuse(NO_REPLY);
         } else if (step == 1) {
            // Waits for the whole 9-byte hello (status byte plus 8-byte seed), so the reads below
            // never meet a partial hello.
            if (stream.isReady(9)) {
               PacketBuffer2 hello = new PacketBuffer2(new byte[9]);
               stream.read(hello.data, 0, 9, 0);
               int status = hello.readUnsignedByte(0);
               // A nonzero status is shown through responseMessage, just like a refused response
               // code.
               if (status != 0) {
                  refuse(responseMessage(status));
                  return;
               }

               long seed = hello.readLong((byte) 0);
               // The keys stay in sessionKeys so that enterGame can seed the connection's ciphers
               // with them.
               sessionKeys = new int[4];
               for (int index = 0; index < 4; ++index) {
                  sessionKeys[index] = random.nextInt();
               }

               PacketBuffer2 packet = buildLogin(TitleScreen.loginUsername, TitleScreen.loginPassword, sessionKeys, seed);
               // position is stored scaled; multiplying by 692266189 gives the number of bytes
               // written.
               stream.writeBlock(packet.data, 0, 692266189 * packet.position, 0);
               nextStep(2);
            }
         } else if (step == 2) {
            if (stream.isReady(1)) {
               int code = stream.readByte((byte) 0);
               if (code != LOGGED_IN) {
                  refuse(responseMessage(code));
                  // refuse has already set the login form (state 2) through setMode; this line
                  // then replaces it with the code's panel. Codes 4 and 5 give 4, and code 10
                  // gives 2.
                  TitleScreen.titleState = panelFor(code) * -1455764959;
                  return;
               }

               nextStep(3);
            }
         } else if (step == 3 && stream.isReady(REPLY_SIZE)) {
            PacketBuffer2 reply = new PacketBuffer2(new byte[REPLY_SIZE]);
            stream.read(reply.data, 0, REPLY_SIZE, 0);
            ClientConstants.writeBufferHeader(reply, 0, (byte) 0);
            enterGame();
         }
      } catch (IOException e) {
         // A failure still at step 0 is a connect error; any later failure means an open
         // connection dropped.
         refuse(74683111 * client.loginState == 0 ? CONNECT_FAILED : CONNECTION_LOST);
      }
   }

   static void nextStep(int step) {
      // Stores the step scaled by 1933533399 and restarts the reply timeout for the new step.
      client.loginState = step * 1933533399;
      waitCycles = 0;
   }

   /**
    * The login packet (see the class comment).
    */
   static PacketBuffer2 buildLogin(String username, String password, int[] keys, long seed) {
      // Plain RSA fields in order: the check byte, 16 bytes of keys, 8 bytes of seed, a 4-byte
      // code, the flag byte, then the password string.
      PacketBuffer2 secure = new PacketBuffer2(new byte[256]);
      secure.writeByte(RSA_CHECK, 0);
      for (int index = 0; index < 4; ++index) {
         secure.writeInt(keys[index], 0);
      }

      secure.writeLong(seed);
      // The authenticator code is sent only when withCode is set, else 0; it is stored scaled.
      secure.writeInt(ComponentLookup.withCode ? 1752042203 * SharedCounterHolder.sharedCounter : 0, 0);
      secure.writeByte(TitleScreen.useFirstOption ? 1 : 0, 0);
      secure.writeString(password, (byte) 0);
      secure.rsaEncryptChecked(RSA_EXPONENT, RSA_MODULUS, (byte) 0);
      PacketBuffer2 names = new PacketBuffer2(new byte[1024]);
      names.writeString(username, (byte) 0);
      // xteaEncryptAll leaves the cursor after the last whole 8-byte word; the tail stays plain.
      int length = names.position;
      names.xteaEncryptAll(keys);
      // Restoring position makes the whole name count, both enciphered words and plain tail. A
      // name that writes 13 bytes enciphers bytes 0-7 and sends bytes 8-12 as they are.
      names.position = length;
      PacketBuffer2 packet = new PacketBuffer2(new byte[1536]);
      packet.writeByte(-1187276793 * GameMode.SLOT_B.id, 0);
      // Two zero bytes reserve the length field, which writeShortBackward fills in once the rest
      // is written.
      packet.writeShort(0, 0);
      packet.writeInt(Build.majorVersion, 0);
      packet.writeBytesChecked(secure.data, 0, 692266189 * secure.position, -394490783);
      packet.writeBytesChecked(names.data, 0, 692266189 * names.position, -394490783);
      // The length leaves out the type byte and the two length bytes: 200 bytes written in all
      // gives 197.
      packet.writeShortBackward(692266189 * packet.position - 3, 0);
      return packet;
   }

   /**
    * The three lines the login form shows for a response code other than LOGGED_IN.
    */
   static String[] responseMessage(int code) {
      if (code == INVALID_LOGIN) {
         return new String[] {"", "Invalid username or password.", ""};
      } else if (code == CODE_NEEDED) {
         return new String[] {"Enter the 6-digit code", "of your authenticator app.", ""};
      } else if (code == CODE_WRONG) {
         return new String[] {"The code was wrong.", "Enter the code the app shows now.", ""};
      } else if (code == REFUSED) {
         return new String[] {"This account may not log in now.", "Please read the notice on", "the account page."};
      } else if (code == 10) {
         return new String[] {"", "Bad session id.", "Please try again."};
      } else {
         return new String[] {"", "Unexpected server response", "(code " + code + "). Please try again."};
      }
   }

   /**
    * The title state that shows the answer code: the try-again panel (3), the authenticator
    * code (4), the notice (6), or else the login form (2).
    */
   static int panelFor(int code) {
      // Codes 3 and 6 are returned as they are, so they double as title states.
      if (code == INVALID_LOGIN || code == REFUSED) {
         return code;
      }

      // Codes 4 and 5 share the code-entry panel; any other code, e.g. 10, gives the login form.
      return code == CODE_NEEDED || code == CODE_WRONG ? 4 : 2;
   }

   /**
    * Ends the login: drops the connection, shows the message on the login form and returns to
    * the title screen.
    */
   static void refuse(String[] message) {
      if (stream != null) {
         // Shutting the stream down here covers every step, including a socket still open from
         // step 0.
         stream.shutdown(0);
         stream = null;
      }

      ClientState2.showDialog(message[0], message[1], message[2], (byte) -1);
      // Passing true keeps the three lines that showDialog has just set.
      LocalPlayerHolder.setMode(true, (byte) 0);
      GameStateControl.setGameState(10, 0);
   }

   /**
    * Turns the login's socket into the game connection: outgoing opcodes enciphered with the
    * session keys, incoming ones with the server's stream (InputState.serverSeed).
    */
   static void enterGame() {
      // The connection object is reused across logins and only reset below.
      if (client.connection == null) {
         client.connection = new PacketBuffer();
      }

      PacketBuffer connection = client.connection;
      // Discards anything queued or half-read from an earlier session before the new ciphers are
      // installed.
      connection.clearQueue(0);
      connection.scratch.position = 0;
      connection.currentPacket = null;
      connection.counter = 0;
      connection.flushCount = 0;
      connection.packetSink = new InputState(sessionKeys);
      connection.scratch.setInput(new InputState(InputState.serverSeed(sessionKeys)), 0);
      connection.setOutput(stream);
      // The socket now belongs to the connection; clearing stream stops a later refuse from
      // shutting it down.
      stream = null;
      // The remembered username (saved with the preferences) follows the title screen's checkbox.
      client.actionRenderer.selection = TitleScreen.rememberUsername ? TitleScreen.loginUsername : null;
      MouseState.reset(815408664);
      // The appearance designer starts from the default looks, as GameResetter leaves it.
      client.appearance.setLooksChecked(null, new int[] {0, 0, 0, 0, 0}, false, -1, -1588895343);
      GameStateControl.setGameState(30, 0);
   }

   /**
    * Leaves the game when the connection closes (the server's LOGOUT, a failed read or write, an
    * idle server): closes it, resets the game state (GameResetter), unloads the scene, caches and
    * song (ConfigDefinition.unloadCaches) and shows the title screen's login form, with message
    * when it is not null, and its music.
    */
   static void leaveGame(String[] message) {
      // Needs client.connection to be non-null, as it is after enterGame.
      client.connection.closeStream();
      GameResetter.resetGameState((byte) 1);
      UserList.clearAll();
      // A null message blanks all three lines.
      ClientState2.showDialog(message == null ? "" : message[0], message == null ? "" : message[1], message == null ? "" : message[2], (byte) -1);
      // Passing true keeps the lines that showDialog has just set.
      LocalPlayerHolder.setMode(true, (byte) 0);
      ConfigDefinition.unloadCaches(0);
      client.playTitleSong();
   }
}
