/*
 * Builds a lookup table for the bytes 0x80 to 0x9F once, at class load, by decoding each byte
 * through the platform's windows-1252 charset.
 */
package com.lanrotia;

import java.nio.charset.Charset;

/**
 * Characters of the bytes 0x80 to 0x9F in windows-1252, the text encoding of the data. Bytes
 * that the encoding leaves undefined map to '\0'.
 */
public class CharTable2 {

    public static char[] extendedChars = new char[32];

    static {
        Charset charset = Charset.forName("windows-1252");
        for (int index = 0; index < 32; index++) {
            // The index is the byte minus 128; for example index 0, byte 0x80, decodes to the euro
            // sign.
            char c = new String(new byte[] {(byte) (128 + index)}, charset).charAt(0);
            // An undefined byte decodes to the replacement character U+FFFD, which is stored as
            // '\0'.
            extendedChars[index] = c == '\ufffd' ? '\0' : c;
        }
    }
}
