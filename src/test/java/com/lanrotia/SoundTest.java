/*
 * Tests audio: a sound effect synthesized into a sample, a mixer rendering a song and a jingle
 * from fixture data, a compressed sample decoded through its codebooks, and the music request
 * logic. Rendered audio is checked only by peak amplitude and length, never against exact
 * waveforms. Fixtures are text files under stubs/data, parsed to bytes by UpdateService.parse.
 * Before each test the global sample rate is set, because synthesis and mixing both read it.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SoundTest {

   @BeforeEach
   void rate() {
      // Every test mixes at the player's output rate, which is set before any synthesis.
      Constants.SAMPLE_RATE = MusicPlayer.OUTPUT_RATE * -677159945;
   }

   /**
    * The path is relative to stubs/data, for example "4/1.0.txt".
    */
   static byte[] data(String file) throws Exception {
      return UpdateService.parse(Files.readString(Path.of("stubs/data", file)));
   }

   /**
    * Largest absolute sample value; an empty or silent array gives 0.
    */
   static int peak(int[] samples) {
      int peak = 0;
      for (int sample : samples) {
         peak = Math.max(peak, Math.abs(sample));
      }

      return peak;
   }

   @Test
   void soundEffectIsSynthesizedWithItsLength() throws Exception {
      // Synthesized at 22050 samples a second.
      AudioSample sample = new SoundEffect(new PacketBuffer2(data("4/1.0.txt"))).synthesize(22050);
      // 300 ms at 22050 samples a second.
      assertEquals(6615, sample.data.length);
      // The samples are bytes, so the peak is at most 128, and the threshold of 50 asks for a
      // clearly audible signal.
      int peak = 0;
      for (byte value : sample.data) {
         peak = Math.max(peak, Math.abs(value));
      }

      assertTrue(peak > 50, "peak " + peak);
   }

   @Test
   void mixerRendersTheNotesOfASong() throws Exception {
      // The patch and the synthesized effect go into the caches under id 0 before play, so the
      // mixer finds them there.
      SoundPatch.cache.put(0, new SoundPatch(new PacketBuffer2(data("14/0.0.txt"))));
      SoundEffect.cache.put(0, new SoundEffect(new PacketBuffer2(data("4/0.0.txt"))).synthesize(22050));
      SoundMixer mixer = new SoundMixer();
      // Full volume, 255.
      ClientApi.limit = 255 * -2133429575;
      mixer.play(data("6/1.0.txt"));
      // One second of output at 22050 samples a second.
      int[] samples = new int[22050];
      mixer.mix(samples, 0, samples.length);
      assertTrue(peak(samples) > 1000, "peak " + peak(samples));
      // Two notes sound, struck again 4 times a second on their retriggering channel.
      assertEquals(2, count(mixer.voices.queue));

      // The volume 0 (the music volume varp) gives silence.
      ClientApi.limit = 0;
      // A tenth of a second at silence.
      samples = new int[2205];
      mixer.mix(samples, 0, samples.length);
      assertEquals(0, peak(samples));
   }

   /**
    * Counts nodes from first() through next() until null; an empty queue gives 0.
    */
   static int count(LinkedQueue queue) {
      int count = 0;
      for (Node node = queue.first(); node != null; node = queue.next()) {
         ++count;
      }

      return count;
   }

   @Test
   void notesReleaseAndEndAfterTheirEnvelope() throws Exception {
      SoundPatch.cache.put(0, new SoundPatch(new PacketBuffer2(data("14/0.0.txt"))));
      SoundEffect.cache.put(0, new SoundEffect(new PacketBuffer2(data("4/0.0.txt"))).synthesize(22050));
      SoundMixer mixer = new SoundMixer();
      ClientApi.limit = 255 * -2133429575;
      // The jingle plays once: after it (1.3 s) and the 150 ms release, no voice is left.
      mixer.play(data("11/0.0.txt"));
      // Two seconds of buffer, mixed in two one-second halves at offsets 0 and 22050.
      int[] samples = new int[22050 * 2];
      mixer.mix(samples, 0, 22050);
      // After one second the 1.3 s jingle is still sounding.
      assertTrue(mixer.isPlaying());
      assertTrue(peak(samples) > 1000);
      mixer.mix(samples, 22050, 22050);
      // By two seconds the 1.3 s jingle and its 0.15 s release, 1.45 s in all, are over.
      assertFalse(mixer.isPlaying());
      // The last 100 samples must be exactly zero, not just quiet.
      int[] end = new int[100];
      System.arraycopy(samples, samples.length - 100, end, 0, 100);
      assertEquals(0, peak(end));
   }

   @Test
   void vorbisSampleDecodesThroughTheCodebooks() throws Exception {
      AudioSample sample = VorbisSample.decode(data("15/0.0.txt"), 22050);
      assertEquals(2944, sample.data.length);
      int peak = 0;
      // Only samples between the first 256 and the last 256 count toward the peak.
      for (int index = 256; index < sample.data.length - 256; ++index) {
         peak = Math.max(peak, Math.abs(sample.data[index]));
      }

      assertTrue(peak > 30, "peak " + peak);
   }

   @Test
   void musicRequestStartsStopsAndResumesAfterAJingle() {
      // A fresh mixer at full music volume, with no song change pending and current song -1,
      // meaning none.
      AudioArchives.mixer = new SoundMixer();
      client.musicVolume = 255 * -137181115;
      client.songChanging = false;
      client.currentSong = -1 * 131636501;
      // Without an archive the request is a stop.
      PoolableNode.setConfig(null, 0, 0, 255, false, (byte) 11);
      MusicPlayer.process();
      // Revision 0 is the stop request.
      assertEquals(0, SettingsHolder.revision * -80246259);
      // A jingle has ended and the mixer plays nothing: the current song is requested again.
      client.songChanging = true;
      client.currentSong = 5 * 131636501;
      MusicPlayer.process();
      assertFalse(client.songChanging);
      assertEquals(1, SettingsHolder.revision * -80246259);
      // The repeated request names song 5 again.
      assertEquals(5, 51653105 * Padding.instanceCount);
   }
}
