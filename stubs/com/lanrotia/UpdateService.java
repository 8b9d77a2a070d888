// Stand-in: the update-server side of the stand-in server (StandInServer starts it). It builds
// every archive from the plain input files under stubs/data/<archive>/ (see parse and the
// README), and answers the client's requests the way ResourceLoader.pumpBuffered reads them:
// the master table, each archive's index and its groups. It prints each request.
package com.lanrotia;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

public class UpdateService extends StandInService {

   // Container types, as ArchiveLoader.decompressBytes reads them.
   static final int STORED = 0;
   static final int BZIP2 = 1;
   static final int GZIP = 2;
   static final String[] TYPE_NAMES = {"stored", "bzip2", "gzip"};

   // <group>.<file>.txt
   static final Pattern FILE_NAME = Pattern.compile("(\\d+)\\.(\\d+)\\.txt");

   // Containers as sent, by key archive << 16 | group; archive 255 holds the indexes, 255/255 is
   // the master table.
   final Map<Integer, byte[]> containers = new HashMap<>();
   // XTEA keys of the keyed groups, by the same key.
   final Map<Integer, int[]> keys = new HashMap<>();

   /**
    * Builds the archives from dataFolder and listens on port (0 picks a free one).
    */
   public UpdateService(int port, Path dataFolder) throws IOException {
      super("update", port);
      int archiveCount = client.ARCHIVE_COUNT;
      Map<Integer, Path> folders = new TreeMap<>();
      if (Files.isDirectory(dataFolder)) {
         try (Stream<Path> list = Files.list(dataFolder)) {
            for (Path folder : (Iterable<Path>) list::iterator) {
               String name = folder.getFileName().toString();
               if (Files.isDirectory(folder) && name.matches("\\d+") && Integer.parseInt(name) < 255) {
                  folders.put(Integer.parseInt(name), folder);
                  archiveCount = Math.max(archiveCount, Integer.parseInt(name) + 1);
               }
            }
         }
      }

      PacketBuffer2 master = new PacketBuffer2(archiveCount * 8);
      for (int archive = 0; archive < archiveCount; ++archive) {
         byte[] index = this.buildArchive(archive, folders.get(archive));
         this.containers.put(255 << 16 | archive, index);
         master.writeInt(crc(index), 0);
         master.writeInt(version(index), 0);
      }

      // The master table must be stored: the client reads it at fixed offsets.
      this.containers.put(255 << 16 | 255, container(STORED, master.data));
   }

   /**
    * Builds the groups of one archive (none when folder is null) and returns its index container.
    * The index format is 5, 6 or 7 by archive id, and so is the container type of the index;
    * the container type of a group goes by group id, so that every kind is served.
    */
   byte[] buildArchive(int archive, Path folder) throws IOException {
      TreeMap<Integer, TreeMap<Integer, byte[]>> groups = new TreeMap<>();
      Map<String, String> names = new HashMap<>();
      if (folder != null) {
         try (Stream<Path> list = Files.list(folder)) {
            for (Path file : (Iterable<Path>) list::iterator) {
               Matcher matcher = FILE_NAME.matcher(file.getFileName().toString());
               if (matcher.matches()) {
                  byte[] data = parse(Files.readString(file, StandardCharsets.UTF_8));
                  groups.computeIfAbsent(Integer.parseInt(matcher.group(1)), g -> new TreeMap<>()).put(Integer.parseInt(matcher.group(2)), data);
               }
            }
         }

         for (String[] line : lines(folder.resolve("names.txt"))) {
            // A name may hold spaces ("scape main"): it is the rest of the line.
            names.put(line[0], String.join(" ", java.util.Arrays.copyOfRange(line, 1, line.length)));
         }

         for (String[] line : lines(folder.resolve("keys.txt"))) {
            int[] key = new int[4];
            for (int i = 0; i < 4; ++i) {
               key[i] = Integer.parseInt(line[i + 1]);
            }

            this.keys.put(archive << 16 | Integer.parseInt(line[0]), key);
         }
      }

      int format = 5 + archive % 3;
      boolean named = !names.isEmpty();
      PacketBuffer2 index = new PacketBuffer2(64 + groups.size() * 32 + groups.values().stream().mapToInt(Map::size).sum() * 8);
      index.writeByte(format, 0);
      if (format >= 6) {
         index.writeInt(1, 0);
      }

      index.writeByte(named ? 1 : 0, 0);
      writeCount(index, format, groups.size());
      int last = 0;
      for (int group : groups.keySet()) {
         writeCount(index, format, group - last);
         last = group;
      }

      if (named) {
         for (int group : groups.keySet()) {
            index.writeInt(nameHash(names.get(String.valueOf(group))), 0);
         }
      }

      List<byte[]> packed = new ArrayList<>();
      for (Map.Entry<Integer, TreeMap<Integer, byte[]>> entry : groups.entrySet()) {
         int key = archive << 16 | entry.getKey();
         byte[] data = container(entry.getKey() % 3 == 0 ? STORED : entry.getKey() % 3 == 1 ? GZIP : BZIP2, pack(entry.getValue()));
         int[] xtea = this.keys.get(key);
         if (xtea != null) {
            new PacketBuffer2(data).xteaEncryptChecked(xtea, 5, data.length, (byte) 0);
         }

         this.containers.put(key, data);
         packed.add(data);
      }

      for (byte[] data : packed) {
         index.writeInt(crc(data), 0);
      }

      for (byte[] data : packed) {
         index.writeInt(version(data), 0);
      }

      for (TreeMap<Integer, byte[]> files : groups.values()) {
         index.writeShort(files.size(), 0);
      }

      for (TreeMap<Integer, byte[]> files : groups.values()) {
         last = 0;
         for (int file : files.keySet()) {
            writeCount(index, format, file - last);
            last = file;
         }
      }

      if (named) {
         for (Map.Entry<Integer, TreeMap<Integer, byte[]>> entry : groups.entrySet()) {
            for (int file : entry.getValue().keySet()) {
               index.writeInt(nameHash(names.get(entry.getKey() + "." + file)), 0);
            }
         }
      }

      byte[] body = new byte[index.position * 692266189];
      System.arraycopy(index.data, 0, body, 0, body.length);
      return container(archive % 3 == 0 ? GZIP : archive % 3 == 1 ? BZIP2 : STORED, body);
   }

   /**
    * Reads one input file. Tokens are separated by white space; '#' starts a comment that runs to
    * the end of the line. A bare integer is one byte, s:N a big-endian u16, m:N a u24, i:N an
    * int32, r:N:V N bytes of value V, and "text" a string as PacketBuffer2.writeString writes it
    * (windows-1252 bytes, then 0).
    */
   static byte[] parse(String text) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int at = 0;
      while (at < text.length()) {
         char c = text.charAt(at);
         if (Character.isWhitespace(c)) {
            ++at;
         } else if (c == '#') {
            while (at < text.length() && text.charAt(at) != '\n') {
               ++at;
            }
         } else if (c == '"') {
            int end = text.indexOf('"', at + 1);
            if (end < 0) {
               throw new IllegalArgumentException("unterminated string at " + at);
            }

            String string = text.substring(at + 1, end);
            PacketBuffer2 buffer = new PacketBuffer2(string.length() + 1);
            buffer.writeString(string, (byte) 0);
            out.write(buffer.data, 0, buffer.position * 692266189);
            at = end + 1;
         } else {
            int end = at;
            while (end < text.length() && !Character.isWhitespace(text.charAt(end)) && text.charAt(end) != '#') {
               ++end;
            }

            writeToken(out, text.substring(at, end));
            at = end;
         }
      }

      return out.toByteArray();
   }

   static void writeToken(ByteArrayOutputStream out, String token) {
      String[] parts = token.split(":");
      if (parts.length == 1) {
         out.write(Integer.decode(token));
         return;
      }

      int value = Integer.decode(parts[parts.length - 1]);
      switch (parts[0]) {
         case "s":
            out.write(value >> 8);
            out.write(value);
            break;
         case "m":
            out.write(value >> 16);
            out.write(value >> 8);
            out.write(value);
            break;
         case "i":
            out.write(value >> 24);
            out.write(value >> 16);
            out.write(value >> 8);
            out.write(value);
            break;
         case "r":
            for (int i = Integer.decode(parts[1]); i > 0; --i) {
               out.write(value);
            }
            break;
         default:
            throw new IllegalArgumentException("unknown token " + token);
      }
   }

   /**
    * The unpacked group: one file as it is; several files one after the other, then one chunk of
    * size deltas (an int per file) and the chunk count 1, as ArchiveLoader.tryUnpackGroup splits
    * them.
    */
   static byte[] pack(TreeMap<Integer, byte[]> files) {
      if (files.size() == 1) {
         return files.firstEntry().getValue();
      }

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (byte[] data : files.values()) {
         out.writeBytes(data);
      }

      int previous = 0;
      for (byte[] data : files.values()) {
         int delta = data.length - previous;
         out.write(delta >> 24);
         out.write(delta >> 16);
         out.write(delta >> 8);
         out.write(delta);
         previous = data.length;
      }

      out.write(1);
      return out.toByteArray();
   }

   /**
    * The container: type, length, the unpacked length unless stored, and the body. A bzip2 body
    * goes without its 4-byte "BZh9" header, which Bzip2Decoder puts back.
    */
   static byte[] container(int type, byte[] data) throws IOException {
      byte[] body = data;
      if (type == GZIP) {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
         }

         body = out.toByteArray();
      } else if (type == BZIP2) {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         try (BZip2CompressorOutputStream bzip2 = new BZip2CompressorOutputStream(out, 9)) {
            bzip2.write(data);
         }

         byte[] stream = out.toByteArray();
         body = new byte[stream.length - 4];
         System.arraycopy(stream, 4, body, 0, body.length);
      }

      PacketBuffer2 buffer = new PacketBuffer2(body.length + (type == STORED ? 5 : 9));
      buffer.writeByte(type, 0);
      buffer.writeInt(body.length, 0);
      if (type != STORED) {
         buffer.writeInt(data.length, 0);
      }

      buffer.writeBytesRange(body, 0, body.length);
      return buffer.data;
   }

   static void writeCount(PacketBuffer2 buffer, int format, int value) {
      if (format >= 7 && value >= 32768) {
         buffer.writeInt(value | 0x80000000, 0);
      } else {
         buffer.writeShort(value, 0);
      }
   }

   // Names hash as ArchiveLoader looks them up: lower-cased, StringHasher.hash; no name is 0.
   static int nameHash(String name) {
      return name == null ? 0 : StringHasher.hash(name.toLowerCase(), (short) 0);
   }

   static int crc(byte[] data) {
      CRC32 crc = new CRC32();
      crc.update(data);
      return (int) crc.getValue();
   }

   // The stand-in keeps no history: a version follows the content, so it changes when the
   // content does.
   static int version(byte[] data) {
      return crc(data) & 0xffff;
   }

   // Lines of "key value..." from an optional file; '#' starts a comment.
   static List<String[]> lines(Path file) throws IOException {
      List<String[]> result = new ArrayList<>();
      if (Files.exists(file)) {
         for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) {
               result.add(line.split("\\s+"));
            }
         }
      }

      return result;
   }

   @Override
   String details() {
      return ", " + (this.containers.size() - 1) + " containers";
   }

   /**
    * One connection: the handshake (connection type GameMode.SLOT_A, the client's revision; answer
    * 0), then 4-byte messages until the client closes.
    */
   @Override
   void serve(Socket socket) {
      try (socket) {
         DataInputStream in = new DataInputStream(socket.getInputStream());
         OutputStream out = socket.getOutputStream();
         int type = in.readUnsignedByte();
         int revision = in.readInt();
         if (type != -1187276793 * GameMode.SLOT_A.id || revision != client.UPDATE_REVISION) {
            this.print("refused connection type " + type + " revision " + revision);
            out.write(6);
            return;
         }

         out.write(0);
         out.flush();
         this.print("connected, revision " + revision);
         int xor = 0;
         byte[] message = new byte[4];
         while (true) {
            in.readFully(message);
            int kind = message[0] & 255;
            int archive = message[1] & 255;
            int group = (message[2] & 255) << 8 | message[3] & 255;
            if (kind == 0 || kind == 1) {
               // The urgent flag only changes the printed line, and requests are answered in the
               // order they arrive; a real update server serves urgent requests ahead of prefetch
               // ones.
               this.respond(out, archive, group, kind == 1, xor);
            } else if (kind == 2 || kind == 3) {
               this.print("status " + (kind == 2 ? "logged in" : "logged out"));
            } else if (kind == 4) {
               xor = archive;
               this.print("xor key " + xor);
            } else {
               this.print("unknown message " + kind);
            }
         }
      } catch (EOFException e) {
         this.print("connection closed");
      } catch (IOException e) {
         this.print("connection lost: " + e.getMessage());
      }
   }

   /**
    * Sends one container: archive u8, group u16, then the container, cut into 512-byte blocks
    * of which every one after the first starts with 0xFF.
    */
   void respond(OutputStream out, int archive, int group, boolean urgent, int xor) throws IOException {
      byte[] data = this.containers.get(archive << 16 | group);
      String what = archive == 255 ? group == 255 ? "master table" : "index of archive " + group : "archive " + archive + " group " + group;
      if (data == null) {
         this.print("request " + archive + "/" + group + (urgent ? " (urgent)" : "") + ": " + what + " not found");
         return;
      }

      this.print("request " + archive + "/" + group + (urgent ? " (urgent)" : "") + ": " + what + ", " + TYPE_NAMES[data[0]] + ", " + data.length + " bytes");
      byte[] response = new byte[data.length + 3];
      response[0] = (byte) archive;
      response[1] = (byte) (group >> 8);
      response[2] = (byte) group;
      System.arraycopy(data, 0, response, 3, data.length);
      ByteArrayOutputStream blocks = new ByteArrayOutputStream();
      for (int at = 0; at < response.length; at += at == 0 ? 512 : 511) {
         if (at > 0) {
            blocks.write(255);
         }

         blocks.write(response, at, Math.min(response.length - at, at == 0 ? 512 : 511));
      }

      byte[] bytes = blocks.toByteArray();
      for (int i = 0; i < bytes.length; ++i) {
         bytes[i] ^= xor;
      }

      synchronized (out) {
         out.write(bytes);
         out.flush();
      }
   }
}
