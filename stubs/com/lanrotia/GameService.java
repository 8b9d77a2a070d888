// Stand-in: the game server side of the stand-in server (StandInServer starts it). It accepts the
// client's login (LoginHandler's handshake, deciphered with the private half of the client's RSA
// key), prints every packet the client sends, decoded with the client's own OpcodeType table, and
// sends the server packets that a scenario file lists, encoded with the client's own classes
// (PacketHolder table, BitBuffer, InputState). No game logic.
package com.lanrotia;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameService extends StandInService {

   // The private exponent that belongs to LoginHandler.RSA_MODULUS.
   static final BigInteger RSA_PRIVATE_EXPONENT = new BigInteger("46509641791151715360862470751901265098295491637364548413997508282187797541348237228090106549976302676095460398801977493691158090375106928725336146913477939774299275758531920246628296079684675595425327430219303954874087373937001109287778597587375535666833845398027857133685751931226792628815643011667126520673");
   // Cycle of the stand-in's keep-alive packets, in ms.
   static final int KEEP_ALIVE_MS = 10000;
   // The index the stand-in gives every player that logs in.
   static final int PLAYER_INDEX = 1;

   final List<String> scenario;
   // Settings (StandInServer): the account with an authenticator (codeUser) and its code, an
   // account that is refused with a notice (refusedUser) and a password that is always wrong
   // (wrongPassword); null when unset.
   String codeUser;
   int code;
   String refusedUser;
   String wrongPassword;
   final SecureRandom random = new SecureRandom();
   // The client packet table: opcode -> {size}, name.
   final Map<Integer, Integer> sizes = new HashMap<>();
   final Map<Integer, String> names = new HashMap<>();

   /**
    * Listens on port (0 picks a free one) and sends the packets of scenarioFile after each login
    * (no file: none).
    */
   public GameService(int port, Path scenarioFile) throws IOException {
      super("game", port);
      this.scenario = scenarioFile != null && Files.exists(scenarioFile) ? Files.readAllLines(scenarioFile, StandardCharsets.UTF_8) : List.of();
      for (Field field : OpcodeType.class.getDeclaredFields()) {
         if (field.getType() == OpcodeType.class && Modifier.isStatic(field.getModifiers())) {
            try {
               OpcodeType type = (OpcodeType) field.get(null);
               int id = type.id * 1323500239;
               this.sizes.put(id, type.size * 624100763 * -434098959);
               this.names.put(id, field.getName());
            } catch (IllegalAccessException e) {
               throw new IllegalStateException(e);
            }
         }
      }
   }

   @Override
   void serve(Socket socket) {
      try (socket) {
         DataInputStream in = new DataInputStream(socket.getInputStream());
         OutputStream out = socket.getOutputStream();
         int type = in.readUnsignedByte();
         if (type != -1187276793 * GameMode.SLOT_D.id) {
            this.print("connection of unknown type " + type + " closed");
            return;
         }

         long seed = this.random.nextLong();
         PacketBuffer2 hello = new PacketBuffer2(new byte[9]);
         hello.writeByte(0, 0);
         hello.writeLong(seed);
         out.write(hello.data);
         out.flush();
         int loginType = in.readUnsignedByte();
         byte[] payload = new byte[in.readUnsignedShort()];
         in.readFully(payload);
         int[] keys = this.login(loginType, payload, seed, out);
         if (keys == null) {
            return;
         }

         InputState fromClient = new InputState(keys);
         Session session = new Session(socket, out, new InputState(InputState.serverSeed(keys)));
         Thread sender = new Thread(() -> this.sendScenario(session), "game-scenario");
         sender.setDaemon(true);
         sender.start();
         while (true) {
            int masked = in.read();
            if (masked < 0) {
               break;
            }

            int opcode = masked - fromClient.nextKey() & 255;
            Integer size = this.sizes.get(opcode);
            if (size == null) {
               this.print("client packet of unknown opcode " + opcode + "; connection closed");
               return;
            }

            int length = size == -1 ? in.readUnsignedByte() : size == -2 ? in.readUnsignedShort() : size;
            byte[] body = new byte[length];
            in.readFully(body);
            this.print("client packet " + this.names.get(opcode) + " (opcode " + opcode + ", " + length + " bytes)" + hex(body) + text(body));
         }

         this.print("client closed the connection");
      } catch (EOFException e) {
         this.print("client closed the connection");
      } catch (IOException e) {
         if (!this.server.isClosed()) {
            this.print("connection ended: " + e.getMessage());
         }
      }
   }

   /**
    * Reads the login packet and answers it; returns the session keys, or null when the login is
    * refused (the reply has been sent).
    */
   int[] login(int loginType, byte[] payload, long seed, OutputStream out) throws IOException {
      PacketBuffer2 packet = new PacketBuffer2(payload);
      int build = packet.readInt(0);
      byte[] block = new byte[packet.readUnsignedShort((byte) 0)];
      packet.readBytesChecked(block, 0, block.length, 1366595465);
      PacketBuffer2 secure = new PacketBuffer2(new BigInteger(block).modPow(RSA_PRIVATE_EXPONENT, LoginHandler.RSA_MODULUS).toByteArray());
      if (secure.readUnsignedByte(0) != LoginHandler.RSA_CHECK) {
         this.print("login refused: the RSA block does not decipher");
         out.write(10);
         return null;
      }

      int[] keys = new int[4];
      for (int index = 0; index < 4; ++index) {
         keys[index] = secure.readInt(0);
      }

      if (secure.readLong((byte) 0) != seed) {
         this.print("login refused: wrong seed");
         out.write(10);
         return null;
      }

      int code = secure.readInt(0);
      int trust = secure.readUnsignedByte(0);
      String password = secure.readStringUtf8(540415548);
      int rest = payload.length - 692266189 * packet.position;
      PacketBuffer2 names = new PacketBuffer2(new byte[rest]);
      packet.readBytesChecked(names.data, 0, rest, 1366595465);
      names.position = rest * 1571907589;
      names.xteaDecryptAll(keys);
      names.position = 0;
      String username = names.readStringUtf8(540415548);
      this.print("login type " + loginType + ", build " + build + ", username \"" + username + "\", password of " + password.length() + " characters, code " + code + ", trust " + trust);
      if (username.isEmpty() || password.isEmpty()) {
         this.print("login refused: empty username or password (response 3)");
         out.write(3);
         out.flush();
         return null;
      }

      // Any other username and password log in: this stub checks no account, whereas a real game
      // server checks the credentials against the account.
      String refusal = null;
      int response = 0;
      if (username.equals(this.refusedUser)) {
         refusal = "the account is refused with a notice";
         response = LoginHandler.REFUSED;
      } else if (password.equals(this.wrongPassword)) {
         refusal = "wrong password";
         response = LoginHandler.INVALID_LOGIN;
      } else if (username.equals(this.codeUser) && code != this.code) {
         // The code is 0 when the client sends none.
         refusal = code == 0 ? "authenticator code needed" : "wrong authenticator code";
         response = code == 0 ? LoginHandler.CODE_NEEDED : LoginHandler.CODE_WRONG;
      }

      if (refusal != null) {
         this.print("login refused: " + refusal + " (response " + response + ")");
         out.write(response);
         out.flush();
         return null;
      }

      PacketBuffer2 reply = new PacketBuffer2(new byte[1 + LoginHandler.REPLY_SIZE]);
      reply.writeByte(LoginHandler.LOGGED_IN, 0);
      byte[] session = new byte[24];
      this.random.nextBytes(session);
      reply.writeBytesChecked(session, 0, 24, -394490783);
      reply.writeShort(PLAYER_INDEX, 0);
      out.write(reply.data);
      out.flush();
      this.print("login accepted (response 2), player index " + PLAYER_INDEX);
      return keys;
   }

   /**
    * Sends the scenario's packets, then a keep-alive packet every KEEP_ALIVE_MS until the
    * connection ends. Scenario lines: "# ..." a comment; "wait MS"; "close" (ends the
    * connection); "NAME FIELD ..." a PacketHolder packet whose payload is its fields in order:
    * 1:N a byte, 2:N a short, 3:N a 24-bit value, 4:N an int, 8:N a long, x:HEX raw bytes,
    * "TEXT" a string (which may hold spaces), s:TEXT a string (the rest of the line).
    */
   void sendScenario(Session session) {
      try {
         for (String line : this.scenario) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
               continue;
            }

            String[] words = line.split(" ", 2);
            if (words[0].equals("wait")) {
               this.pause(session, Long.parseLong(words[1].trim()));
            } else if (words[0].equals("close")) {
               this.print("scenario: close");
               session.socket.close();
               return;
            } else {
               PacketHolder packet = PacketHolder.forName(words[0]);
               if (packet == null) {
                  this.print("scenario: no server packet named " + words[0]);
                  continue;
               }

               this.send(session, packet, words.length > 1 ? words[1] : "");
            }
         }

         while (!session.socket.isClosed()) {
            this.pause(session, KEEP_ALIVE_MS);
         }
      } catch (IOException | InterruptedException e) {
         // the connection is over; serve() reports it
      }
   }

   /**
    * Waits ms, sending a keep-alive packet whenever nothing was sent for KEEP_ALIVE_MS.
    */
   void pause(Session session, long ms) throws IOException, InterruptedException {
      long end = System.currentTimeMillis() + ms;
      for (long now = System.currentTimeMillis(); now < end; now = System.currentTimeMillis()) {
         if (now - session.lastSend >= KEEP_ALIVE_MS) {
            this.send(session, PacketHolder.KEEP_ALIVE, "");
         }

         Thread.sleep(Math.min(100, end - now));
      }
   }

   void send(Session session, PacketHolder packet, String fields) throws IOException {
      BitBuffer buffer = new BitBuffer(5000);
      buffer.setInput(session.cipher, 0);
      buffer.setOwnerId(packet.id, 0);
      if (packet.size == -1) {
         buffer.writeByte(0, 0);
      } else if (packet.size == -2) {
         buffer.writeShort(0, 0);
      }

      int start = 692266189 * buffer.position;
      String rest = fields.trim();
      while (!rest.isEmpty()) {
         String[] parts = rest.split(" ", 2);
         String field = parts[0];
         rest = parts.length > 1 ? parts[1].trim() : "";
         if (field.startsWith("\"")) {
            String text = field + (rest.isEmpty() ? "" : " " + rest);
            int end = text.indexOf('"', 1);
            buffer.writeString(text.substring(1, end), (byte) 0);
            rest = text.substring(end + 1).trim();
         } else if (field.startsWith("s:")) {
            buffer.writeString((field.substring(2) + (rest.isEmpty() ? "" : " " + rest)), (byte) 0);
            rest = "";
         } else if (field.startsWith("1:")) {
            buffer.writeByte(Integer.parseInt(field.substring(2)), 0);
         } else if (field.startsWith("2:")) {
            buffer.writeShort(Integer.parseInt(field.substring(2)), 0);
         } else if (field.startsWith("3:")) {
            buffer.writeMedium(Integer.parseInt(field.substring(2)), (byte) 0);
         } else if (field.startsWith("x:")) {
            for (int i = 2; i + 1 < field.length(); i += 2) {
               buffer.writeByte(Integer.parseInt(field.substring(i, i + 2), 16), 0);
            }
         } else if (field.startsWith("4:")) {
            buffer.writeInt(Integer.parseInt(field.substring(2)), 0);
         } else if (field.startsWith("8:")) {
            buffer.writeLong(Long.parseLong(field.substring(2)));
         } else {
            throw new IOException("scenario: unknown field " + field);
         }
      }

      int length = 692266189 * buffer.position - start;
      if (packet.size == -1) {
         buffer.writeByteBackward(length, 0);
      } else if (packet.size == -2) {
         buffer.writeShortBackward(length, 0);
      }

      session.out.write(buffer.data, 0, 692266189 * buffer.position);
      session.out.flush();
      session.lastSend = System.currentTimeMillis();
      if (packet != PacketHolder.KEEP_ALIVE) {
         this.print("sent " + packet.name + " (" + length + " bytes)");
      }
   }

   /**
    * One logged-in connection: its socket and the cipher of the packets sent to the client.
    */
   static class Session {
      final Socket socket;
      final OutputStream out;
      final InputState cipher;
      long lastSend;

      Session(Socket socket, OutputStream out, InputState cipher) {
         this.socket = socket;
         this.out = out;
         this.cipher = cipher;
      }
   }

   /**
    * The printable runs of a packet's bytes (its strings), each in quotes.
    */
   static String text(byte[] bytes) {
      StringBuilder text = new StringBuilder();
      for (String run : new String(bytes, SortEntry.CHARSET).split("[\\x00-\\x1f]+")) {
         text.append(run.length() > 1 ? " \"" + run + "\"" : "");
      }

      return text.toString();
   }

   static String hex(byte[] bytes) {
      StringBuilder text = new StringBuilder();
      for (byte value : bytes) {
         text.append(String.format(" %02x", value & 255));
      }

      return text.length() == 0 ? "" : ":" + text;
   }
}
