package com.lanrotia;

/**
 * Audio settings shared by the mixing code.
 */
public class Constants {
   // stored scaled; the real output rate in samples per second is 968480199 * SAMPLE_RATE (set as
   // rate * -677159945)
   public static int SAMPLE_RATE;
}
