/*
 * Holds the PCM bytes and the loop points that AudioBuffer reads.
 */
package com.lanrotia;

/**
 * One recorded sound as signed 8-bit PCM. The loop range is in samples, start inclusive and end
 * exclusive; a sound without loop points loops over the whole of its data.
 */
public class AudioSample {
   byte[] data;
   int loopStart;
   int loopEnd;

   /**
    * The loop points are stored as given and are not checked against the data's length.
    */
   AudioSample(byte[] data, int loopStart, int loopEnd) {
      this.data = data;
      this.loopStart = loopStart;
      this.loopEnd = loopEnd;
   }

   AudioSample(byte[] data) {
      this(data, 0, data.length);
   }
}
