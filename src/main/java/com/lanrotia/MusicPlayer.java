/*
 * SettingsHolder.revision works as a request flag: 1 means a song request is waiting, 2 that
 * process has taken it, 0 that it was dropped. Each cycle, process handles the request, then the
 * resume after a jingle, then the effects. playSong and playJingle set up, through
 * client.currentSong and client.songChanging, what process later carries out.
 */
package com.lanrotia;

/**
 * The sound output and the music player. init opens two output players (slot 0 plays the music
 * synthesizer, slot 1 the sound effects); process carries out, once a cycle, the song request
 * that PoolableNode.setConfig and KvIdComparator.resetSharedState leave (SettingsHolder.revision
 * 1), resumes the song after a jingle, and starts the queued sound effects.
 */
public class MusicPlayer {

   // Output rate in samples per second.
   static final int OUTPUT_RATE = 22050;
   // The output players of the music and of the sound effects.
   static CacheSlot musicOutput;
   static CacheSlot effectsOutput;

   /**
    * Opens the output on the machine's sound line, or on the sink stand-in where it has none, and
    * starts the sound thread.
    */
   static void init() {
      // The rate is stored multiplied into Constants.SAMPLE_RATE before any player is created.
      Constants.SAMPLE_RATE = OUTPUT_RATE * -677159945;
      CacheSlot.pool = LinePlayer.hasLine() ? new LinePlayer() : new SoundSink();
      ScriptDefinition.pending = 1 * 1127645815;
      musicOutput = TransformState.createBuffer(null, 0, 2048, 0);
      musicOutput.setStream(AudioArchives.mixer);
      effectsOutput = TransformState.createBuffer(null, 1, 2048, 0);
      effectsOutput.setStream(SoundPlayer.effects);
   }

   /**
    * Once a cycle: the song request, the song's return after a jingle, and the sound effects.
    */
   static void process() {
      SoundMixer mixer = AudioArchives.mixer;
      if (mixer == null) {
         return;
      }

      if (SettingsHolder.revision * -80246259 == 1) {
         ArchiveLoader archive = ArchiveRef.archive;
         int group = 51653105 * Padding.instanceCount;
         // With no archive or a negative group the request is dropped: the mixer resets and
         // revision goes to 0.
         if (archive == null || group < 0) {
            mixer.reset((byte) 0);
            SettingsHolder.revision = 0;
         } else {
            byte[] data = archive.getFileDataNoKeys(group, -1352875731 * IndexHolder.index, 0);
            // The request is taken when the data has loaded and its instruments are ready, or when
            // there is no data and the file does not exist. Otherwise revision stays 1 and the
            // next cycle tries again.
            if (data != null && SoundMixer.loadInstruments(data) || data == null && !SoundEffect.exists(archive, group)) {
               // The request is taken: the archive is cleared so that a later stop
               // (resetSharedState leaves it) is not read as the same song again.
               ArchiveRef.archive = null;
               RequestData.payload = data;
               if (data == null) {
                  mixer.reset((byte) 0);
               } else {
                  mixer.play(data);
               }

               SettingsHolder.revision = 2 * 598791365;
            }
         }
      }

      // A jingle has ended once no request is pending and the mixer is idle. The song in
      // currentSong then restarts, unless it is -1.
      if (client.songChanging && SettingsHolder.revision * -80246259 != 1 && !mixer.isPlaying()) {
         client.songChanging = false;
         if (-1 != 464570941 * client.currentSong) {
            PoolableNode.setConfig(BitBuffer.musicArchive, 464570941 * client.currentSong, 0, -560919923 * client.musicVolume, false, (byte) 11);
         }
      }

      SoundPlayer.process();
   }

   /**
    * The play-song packet: song id of the music archive becomes the current song (65535 stops
    * the music). It starts at once unless music is off or a jingle plays (the song follows it).
    */
   static void playSong(int id) {
      // 65535 is the packet's no-song value and becomes -1.
      if (id == 65535) {
         id = -1;
      }

      // With music off or a jingle playing, the song is only recorded. When a jingle ends, process
      // then starts it.
      if (id != 464570941 * client.currentSong && -560919923 * client.musicVolume != 0 && !client.songChanging) {
         if (id == -1) {
            KvIdComparator.resetSharedState(0);
         } else {
            PoolableNode.setConfig(BitBuffer.musicArchive, id, 0, -560919923 * client.musicVolume, false, (byte) 11);
         }
      }

      client.currentSong = id * 131636501;
   }

   /**
    * The play-jingle packet: jingle id of the jingles archive plays over the song, which resumes
    * when the jingle has ended.
    */
   static void playJingle(int id) {
      // With music volume 0 the jingle is ignored and songChanging stays as it was.
      if (-560919923 * client.musicVolume != 0) {
         PoolableNode.setConfig(ArchiveHolder.jingles, id, 0, -560919923 * client.musicVolume, false, (byte) 11);
         client.songChanging = true;
      }
   }
}
