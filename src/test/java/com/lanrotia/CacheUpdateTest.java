/*
 * Tests the cache update path from start to end: the client's loading loop against a local update
 * service, the unpacking of index entries and group containers built by that service, the choice
 * between a disk copy and a new download, and recovery after a group fails its CRC. The service
 * builds containers from text files in a folder, and UpdateService.parse turns the same text into
 * the bytes each file must decode to, so expected values and served data share one source.
 * ResourceLoader keeps its queues, counters and stream in static fields. For that reason
 * resetUpdateState runs before and after every test, and other tests call it too.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cache update: the loading sequence against the stand-in update server, the index
 * formats and group containers, the disk copies and the CRC check of a download.
 */
class CacheUpdateTest {

   @BeforeEach
   @AfterEach
   void resetUpdateState() {
      // An open stream from an earlier run is shut down before the field is dropped, so its socket
      // does not stay open.
      if (ResourceLoader.stream != null) {
         ResourceLoader.stream.shutdown(0);
      }

      ResourceLoader.stream = null;
      // New tables replace the old ones, so nothing queued by an earlier test can be found or
      // answered in this one.
      ResourceLoader.sentQueue = new NodeHashTable(32);
      ResourceLoader.pendingQueue = new NodeHashTable(4096);
      ResourceLoader.requestedMap = new NodeHashTable(4096);
      ResourceLoader.completedQueue = new NodeHashTable(4096);
      ResourceLoader.loadQueue = new RequestQueue();
      ResourceLoader.queuedCount = 0;
      ResourceLoader.urgentCount = 0;
      ResourceLoader.lowPriorityCount = 0;
      ResourceLoader.readyCount = 0;
      ResourceLoader.failureCount = 0;
      ResourceLoader.errorCount = 0;
      // The XOR key and the read state are put back here because the CRC test changes them.
      ResourceLoader.xorKey = 0;
      ResourceLoader.blockOffset = 0;
      ResourceLoader.buffer.position = 0;
      ActiveRequest.current = null;
      ActiveBuffer.current = null;
      // runLoading and the other tests depend on loading starting again from step 0, with no host
      // or folder left set.
      client.gameState = 0;
      client.loadStep = 0;
      client.updateRetryTime = 0;
      client.serverHost = null;
      client.cacheFolder = null;
   }

   @Test
   void loadingDownloadsWhatItNeedsOnceThenReadsItFromDisk(@TempDir Path cache) throws Exception {
      // Port 0 lets the service pick a free port, and stubs/data is the folder it builds its
      // containers from.
      UpdateService service = new UpdateService(0, Path.of("stubs/data"));
      service.start();
      try {
         client.serverHost = "127.0.0.1";
         client.updatePort = service.port();
         client.cacheFolder = cache.toString();
         runLoading();
         // The progress bar width reads 300 once every loading step has run.
         assertEquals(300, -690961815 * TitleScreen.progressBarWidth);
         assertNotNull(client.interfaces.get(InterfaceIds.BOLD_FONT));
         assertNotNull(TitleScreen.backgroundSprite);
         assertNotNull(TitleScreen.titleButtonSprite);
         // Each request line names archive/group. Index data lives under archive 255, so "255/2"
         // is archive 2's index.
         List<String> requests = requests(service);
         assertTrue(requests.stream().anyMatch(line -> line.startsWith("request 255/2 ")), "the config index");
         assertTrue(requests.stream().anyMatch(line -> line.startsWith("request 2/16 ")), "the varp group");
         assertTrue(requests.stream().anyMatch(line -> line.startsWith("request 8/10 ")), "the title background");
         // The downloaded groups were written to the disk cache in the temp folder, which is why
         // the second start needs nothing beyond the master table.
         assertTrue(Files.size(cache.resolve("main_file_cache.dat")) > 100000);

         // A second start on the same cache folder asks for the master table alone.
         ResourceLoader.stream.shutdown(0);
         ResourceLoader.stream = null;
         service.log.clear();
         runLoading();
         requests = requests(service);
         assertEquals(1, requests.size());
         assertTrue(requests.get(0).startsWith("request 255/255 (urgent): master table"));
      } finally {
         service.stop();
      }
   }

   @Test
   void indexFormatsContainersMultiFileAndKeyedGroupsUnpack(@TempDir Path data) throws Exception {
      // Archive 0 has index format 5, 1 format 6, 2 format 7; groups 0, 1, 2 are stored, gzip and
      // bzip2; group 1 holds files 0 and 3; archive 2 has names, a keyed group and a group id
      // that needs a big smart.
      for (int archive = 0; archive < 3; ++archive) {
         // Each text file is one file's content in the service's token format. bytes() parses the
         // same text again to give the expected output.
         write(data, archive + "/0.0.txt", "1 2 3 s:258");
         write(data, archive + "/1.0.txt", "\"first file\" i:-1");
         write(data, archive + "/1.3.txt", "r:700:9 m:65536");
         write(data, archive + "/2.0.txt", "r:3000:7 4");
      }

      write(data, "2/40000.0.txt", "5 6");
      write(data, "2/4.0.txt", "r:40:1");
      write(data, "2/4.1.txt", "\"keyed\" r:30:2");
      // Group 4 gets the four key ints that the test passes to getFileData below.
      write(data, "2/keys.txt", "4 11 -22 33 44");
      // Group 4 is named "secret" and its file 1 "second", which getGroupId and getFileIdByName
      // look up below.
      write(data, "2/names.txt", "4 secret\n4.1 second");
      UpdateService service = new UpdateService(0, data);
      // Building the service is enough: only its containers map is used, keyed archive << 16 |
      // group.
      service.stop();
      for (int archive = 0; archive < 3; ++archive) {
         // With no disk store, every group comes from the containers stored below.
         StreamRequest loader = new StreamRequest(null, null, archive, false, false, true);
         // The index goes in first, flagged by the first true. For archive 1 its key is 255 << 16
         // | 1 = 16711681.
         loader.store(archive, spare(service.containers.get(255 << 16 | archive)), true, true, 0);
         for (int group : new int[] {0, 1, 2, 4, 40000}) {
            byte[] container = service.containers.get(archive << 16 | group);
            // Groups 4 and 40000 exist only in archive 2, so the other archives find null for them
            // and skip them.
            if (container != null) {
               loader.store(group, spare(container), false, true, 0);
            }
         }

         assertArrayEquals(bytes(data, archive + "/0.0.txt"), loader.getFileDataNoKeys(0, 0, 0));
         assertArrayEquals(bytes(data, archive + "/1.0.txt"), loader.getFileDataNoKeys(1, 0, 0));
         assertArrayEquals(bytes(data, archive + "/1.3.txt"), loader.getFileDataNoKeys(1, 3, 0));
         // Group 1 holds only files 0 and 3, so file 2 gives null.
         assertNull(loader.getFileDataNoKeys(1, 2, 0));
         assertArrayEquals(bytes(data, archive + "/2.0.txt"), loader.getFileDataNoKeys(2, 0, 0));
      }

      // After the loop, handlers[2] holds the StreamRequest for archive 2, the archive with names
      // and keys.
      StreamRequest named = (StreamRequest) ResourceLoader.handlers[2];
      assertArrayEquals(bytes(data, "2/40000.0.txt"), named.getFileDataNoKeys(40000, 0, 0));
      int group = named.getGroupId("secret", 0);
      assertEquals(4, group);
      int[] keys = {11, -22, 33, 44};
      // The file name "second" resolves to id 1 within group 4, and the keyed group is read with
      // the same four ints written to keys.txt.
      assertArrayEquals(bytes(data, "2/4.1.txt"), named.getFileData(group, named.getFileIdByName(group, "second", 0), keys, 0));
      assertArrayEquals(bytes(data, "2/4.0.txt"), named.getFileData(group, 0, keys, 0));
   }

   @Test
   void aDiskCopyIsUsedOnlyWhileItsCrcAndVersionMatch(@TempDir Path data) throws Exception {
      write(data, "3/0.0.txt", "1 2 3");
      UpdateService service = new UpdateService(0, data);
      service.stop();
      // The disk store for archive 3 uses two files in the temp folder, one for data and one for
      // the index.
      StreamLoader disk = new StreamLoader(3, new RandomAccessFile(data.resolve("dat").toFile(), "rw"), new RandomAccessFile(data.resolve("idx3").toFile(), "rw"), 1000000);
      StreamRequest archive = new StreamRequest(disk, null, 3, false, false, true);
      archive.store(3, spare(service.containers.get(255 << 16 | 3)), true, true, 0);
      byte[] copy = spare(service.containers.get(3 << 16));
      // The copy's version trailer is set one above the version the index lists, so the two no
      // longer match.
      StreamRequest.writeVersion(copy, archive.versions[0] + 1);
      disk.write(0, copy, copy.length);
      // Because of the mismatch, loadGroup leaves the group empty and queues it for download under
      // key 3 << 16 = 196608.
      archive.loadGroup(0, 0);
      assertNull(archive.groupData[0]);
      assertNotNull(ResourceLoader.pendingQueue.find(3 << 16), "the stale copy is requested again");

      // This time the trailer carries the exact version the index lists.
      StreamRequest.writeVersion(copy, archive.versions[0]);
      disk.write(0, copy, copy.length);
      // A new StreamRequest reads the rewritten copy without any state from the first attempt.
      archive = new StreamRequest(disk, null, 3, false, false, true);
      archive.store(3, spare(service.containers.get(255 << 16 | 3)), true, true, 0);
      archive.loadGroup(0, 0);
      assertArrayEquals(bytes(data, "3/0.0.txt"), archive.getFileDataNoKeys(0, 0, 0));
   }

   @Test
   void aGroupWithTheWrongCrcDropsTheStreamAndComesAgainUnderTheXorKey(@TempDir Path data) throws Exception {
      write(data, "5/0.0.txt", "r:1500:3 \"payload\"");
      UpdateService service = new UpdateService(0, data);
      service.stop();
      StreamRequest archive = new StreamRequest(null, null, 5, false, false, true);
      archive.store(5, spare(service.containers.get(255 << 16 | 5)), true, true, 0);
      byte[] good = service.containers.get(5 << 16);
      // A local server socket answers in place of the update service, so the test reads exactly
      // what the loader writes and replies by hand.
      try (ServerSocket server = new ServerSocket(0)) {
         Socket first = connect(server);
         DataInputStream in = new DataInputStream(first.getInputStream());
         archive.loadGroup(0, 0);
         ResourceLoader.pumpBuffered();
         // The status word comes first, then the request word, which is 0x01 for urgent with
         // archive 5 and group 0 in the lower bytes: 0x01050000.
         assertEquals(0x03000000, in.readInt(), "the status");
         assertEquals(0x01050000, in.readInt(), "the urgent request");

         // The group arrives with one byte changed: the CRC check drops the stream.
         byte[] bad = good.clone();
         // Flipping the low bit of the last byte is enough to change the CRC.
         bad[bad.length - 1] ^= 1;
         service.containers.put(5 << 16, bad);
         // The container for archive 5, group 0 is written as an urgent answer, unmasked.
         service.respond(first.getOutputStream(), 5, 0, true, 0);
         assertTrue(pumpUntil(() -> ResourceLoader.stream == null));
         assertEquals(1, -282038211 * ResourceLoader.failureCount);
         // After the failure, the loader holds a non-zero key for the next stream.
         assertNotEquals(0, ResourceLoader.xorKey);
         assertNull(archive.groupData[0]);

         // The new stream gets the XOR key and the request again; the answer comes XORed.
         Socket second = connect(server);
         in = new DataInputStream(second.getInputStream());
         assertEquals(0x03000000, in.readInt());
         // The key's low byte sits in the second byte of the word, so a low byte of 0x2A gives
         // 0x042A0000.
         assertEquals(0x04000000 | (ResourceLoader.xorKey & 255) << 16, in.readInt());
         // The waiting request goes out only on the next pump, after the key word.
         ResourceLoader.pumpBuffered();
         assertEquals(0x01050000, in.readInt());
         service.containers.put(5 << 16, good);
         // The answer is masked with the same low byte the loader sent.
         service.respond(second.getOutputStream(), 5, 0, true, ResourceLoader.xorKey & 255);
         assertTrue(pumpUntil(() -> archive.groupData[0] != null));
         assertArrayEquals(bytes(data, "5/0.0.txt"), archive.getFileDataNoKeys(0, 0, 0));
         // A good download clears the failure count and leaves no urgent request outstanding.
         assertEquals(0, -282038211 * ResourceLoader.failureCount);
         assertEquals(0, -718188931 * ResourceLoader.urgentCount);
         first.close();
         second.close();
      }
   }

   // Hands ResourceLoader a new stream to this server and returns the server's end.
   static Socket connect(ServerSocket server) throws IOException {
      // The client connects before the accept. The listen backlog holds the connection, so this
      // single thread does not block.
      Socket socket = new Socket("127.0.0.1", server.getLocalPort());
      Socket accepted = server.accept();
      // The client end becomes the loader's new stream, with 5000 ms timeouts, and the server end
      // is returned for the test to read and write.
      ResourceLoader.reconnect(new SocketStream(socket, 5000, 5000), false);
      return accepted;
   }

   /**
    * Pumps the loader every 5 ms until the condition holds or five seconds pass, then returns the
    * condition's final value so the caller can assert on it.
    */
   static boolean pumpUntil(BooleanSupplier done) throws InterruptedException {
      long end = System.currentTimeMillis() + 5000;
      while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
         ResourceLoader.pumpBuffered();
         Thread.sleep(5);
      }

      return done.getAsBoolean();
   }

   // Runs the loading steps as the loop does, until the title screen state.
   static void runLoading() throws InterruptedException {
      client.gameState = 0;
      client.loadStep = 0;
      long end = System.currentTimeMillis() + 15000;
      // Each pass is one frame of the loading loop. frameCount advances as the real loop would,
      // and 15 seconds bound the wait.
      while (10 != 298418965 * client.gameState && System.currentTimeMillis() < end) {
         client.updateCache();
         ++client.frameCount;
         Thread.sleep(2);
      }

      assertEquals(10, 298418965 * client.gameState, "loading did not finish: " + TitleScreen.statusText);
      // Loading must leave the update stream open for later requests.
      assertFalse(ResourceLoader.stream == null, "the update connection");
   }

   static List<String> requests(UpdateService service) {
      // The filtered copy is made under the log's lock, so no line appended meanwhile disturbs the
      // stream.
      synchronized (service.log) {
         return service.log.stream().filter(line -> line.startsWith("request ")).collect(Collectors.toList());
      }
   }

   // The container with the spare bytes of the version trailer, as ResourceLoader hands it on.
   static byte[] spare(byte[] container) {
      // The extra zero bytes at the end are the space writeVersion fills in.
      byte[] data = new byte[container.length + StreamRequest.VERSION_BYTES];
      System.arraycopy(container, 0, data, 0, container.length);
      return data;
   }

   static void write(Path folder, String name, String text) throws IOException {
      Files.createDirectories(folder.resolve(name).getParent());
      Files.writeString(folder.resolve(name), text);
   }

   static byte[] bytes(Path folder, String name) throws IOException {
      // Expected bytes come from the same parser the service uses to build what it serves.
      return UpdateService.parse(Files.readString(folder.resolve(name)));
   }
}
