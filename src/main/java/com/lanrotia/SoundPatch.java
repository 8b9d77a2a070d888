package com.lanrotia;

/**
 * An instrument of the music synthesizer. loopOffsets holds one entry per note of the
 * instrument; a negative entry makes that note's sample loop for as long as the note sounds.
 */
public class SoundPatch {
   int[] loopOffsets;
}
