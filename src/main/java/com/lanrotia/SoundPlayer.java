/*
 * Holds the game loop's sound-effect queue and the stream that plays started effects. queue
 * records a request in client's parallel arrays. process runs every 20 ms cycle and starts due
 * requests as AudioBuffers added to effects. The effects stream's mix and skip advance every
 * buffer and unlink those that ended. The static play only steps the title flames.
 */
package com.lanrotia;

/**
 * Plays sound effects by id. An instance is the sound effects' stream: it mixes every sound that
 * plays and drops each one once it has ended.
 */
public class SoundPlayer extends SoundStream {

   /**
    * Moves the title screen's flames on by the logic cycles that have passed since the last frame
    * (the title screen counts them in TitleScreen.soundDelay and draws the flames next).
    */
   static void play(int cycles, byte guard) {
      for (int cycle = 0; cycle < cycles; ++cycle) {
         TitleFlames.update();
      }
   }

   // The sound effects' stream, which the second output player plays.
   static SoundPlayer effects = new SoundPlayer();
   // The sounds that play (AudioBuffers).
   LinkedQueue buffers = new LinkedQueue();

   /**
    * Queues sound effect id with the area sounds of this cycle: loops times, after delay ms, at
    * location ((tile x << 16) + (tile y << 8) + radius, 0 for none); the queue holds at most 50.
    */
   static void queue(int id, int loops, int delay, int location) {
      // The count is kept scaled in client.soundEffectCount. Reading uses -614511355, and adding
      // 1576695757 raises the count by one, matching the store at the end of process.
      int count = -614511355 * client.soundEffectCount;
      // Requests beyond 50 are dropped without notice.
      if (count < 50) {
         client.soundEffectIds[count] = id;
         client.soundEffectLoops[count] = loops;
         client.soundEffectDelays[count] = delay;
         // The sample slot is cleared so that process loads it once the delay is over.
         client.soundEffects[count] = null;
         client.soundLocations[count] = location;
         client.soundEffectCount += 1576695757;
      }
   }

   /**
    * Once a cycle (20 ms): starts the queued sounds whose delay is over and whose sound effect is
    * in the cache (a missing one is dropped), a located one at the area sound volume less its
    * distance from the local player over its radius, the others at the sound effect volume.
    */
   static void process() {
      int count = -614511355 * client.soundEffectCount;
      for (int index = 0; index < count; ++index) {
         // Delays count down 20 ms per call.
         client.soundEffectDelays[index] -= 20;
         boolean exists = SoundEffect.exists(ArchiveHolder.sounds, client.soundEffectIds[index]);
         // A listed sound waits out its delay. An unlisted one falls through at once and is
         // removed without playing.
         if (exists && client.soundEffectDelays[index] > 0) {
            continue;
         }

         if (client.soundEffects[index] == null) {
            client.soundEffects[index] = SoundEffect.load(ArchiveHolder.sounds, client.soundEffectIds[index]);
            // A listed sound that is not cached yet keeps its request and is tried again next
            // cycle.
            if (client.soundEffects[index] == null && exists) {
               continue;
            }
         }

         int location = client.soundLocations[index];
         int volume = -946689099 * client.soundEffectVolume;
         if (location != 0) {
            int radius = location & 255;
            int distance = 0;
            if (ModelLoader.localPlayer != null) {
               // Chebyshev distance in tiles minus 1, so a sound on an adjacent tile counts as
               // distance 0.
               distance = Math.max(Math.abs((location >> 16) - ModelLoader.localPlayer.pathX[0]), Math.abs((location >> 8 & 255) - ModelLoader.localPlayer.pathY[0])) - 1;
            }

            // The volume falls linearly with distance. Area volume 200, radius 10 and distance 4
            // give 200 * 6 / 10 = 120; at or beyond the radius the result is 0 and the sound is
            // dropped.
            volume = distance <= 0 ? -290223619 * client.areaSoundVolume : -290223619 * client.areaSoundVolume * Math.max(0, radius - distance) / Math.max(1, radius);
         }

         if (volume > 0 && client.soundEffects[index] != null) {
            AudioBuffer buffer = AudioBuffer.create(client.soundEffects[index], 256, volume * 2, 64);
            buffer.setFlag(client.soundEffectLoops[index] - 1);
            effects.add(buffer);
         }

         // The handled entry is removed by shifting later entries down. index steps back so the
         // entry moved into this slot is examined next.
         --count;
         for (int next = index; next < count; ++next) {
            client.soundEffectIds[next] = client.soundEffectIds[next + 1];
            client.soundEffectLoops[next] = client.soundEffectLoops[next + 1];
            client.soundEffectDelays[next] = client.soundEffectDelays[next + 1];
            client.soundEffects[next] = client.soundEffects[next + 1];
            client.soundLocations[next] = client.soundLocations[next + 1];
         }

         --index;
      }

      client.soundEffectCount = count * 1576695757;
   }

   synchronized void add(AudioBuffer buffer) {
      this.buffers.add(buffer);
   }

   protected synchronized void mix(int[] samples, int offset, int length) {
      for (AudioBuffer buffer = (AudioBuffer) this.buffers.first(); buffer != null; buffer = (AudioBuffer) this.buffers.next()) {
         buffer.mixInto(samples, offset, length);
         // An ended buffer is unlinked during the same pass that mixed its last samples.
         if (buffer.ended) {
            buffer.unlink();
         }
      }
   }

   protected synchronized void skip(int count) {
      for (AudioBuffer buffer = (AudioBuffer) this.buffers.first(); buffer != null; buffer = (AudioBuffer) this.buffers.next()) {
         buffer.advance(count);
         if (buffer.ended) {
            buffer.unlink();
         }
      }
   }

   protected SoundStream peekFirst() {
      return (SoundStream) this.buffers.first();
   }

   protected SoundStream nextReady() {
      return (SoundStream) this.buffers.next();
   }

   protected int getOffset() {
      return 0;
   }
}
