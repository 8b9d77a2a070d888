/*
 * Turns mixed int samples into bytes for a Java Sound source line. The order of calls is reset,
 * then grow, then available and write. reset gets the line and sizes the byte buffer, and grow
 * opens and starts the line. available reports free room in frames, and write clamps and encodes
 * samples. A failure to get or open the line is rethrown as IllegalStateException.
 */
package com.lanrotia;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * A sound output player on the machine's sound line (javax.sound): 16-bit signed little-endian
 * samples at the output rate, paced by the room the line has.
 */
public class LinePlayer extends CacheSlot {

    SourceDataLine line;
    AudioFormat format;
    byte[] bytes;

    /**
     * True when the machine has a sound line that takes the output format.
     */
    static boolean hasLine() {
        try {
            // A runtime error or a missing sound class both count as no line.
            return AudioSystem.isLineSupported(new javax.sound.sampled.DataLine.Info(SourceDataLine.class, outputFormat()));
        } catch (RuntimeException | LinkageError e) {
            return false;
        }
    }

    static AudioFormat outputFormat() {
        // The two booleans mean signed samples and little-endian byte order.
        return new AudioFormat(968480199 * Constants.SAMPLE_RATE, 16, CacheSlot.dualChannel ? 2 : 1, true, false);
    }

    @Override
    CacheSlot acquire(int guard) {
        return new LinePlayer();
    }

    @Override
    void reset(int guard) {
        try {
            this.format = outputFormat();
            this.line = AudioSystem.getSourceDataLine(this.format);
            // Two bytes for each int slot of buffers; count times channels samples must fit in it
            // on every write.
            this.bytes = new byte[this.buffers.length * 2];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    void grow(int size, int guard) {
        try {
            // size is in frames: 2048 stereo frames give an 8192-byte line buffer (2048 * 2 bytes
            // * 2 channels).
            this.line.open(this.format, size * 2 * this.format.getChannels());
            this.line.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    int available() {
        // Free bytes divided by bytes per frame: 4096 free bytes in stereo is 1024 frames.
        return this.line.available() / (2 * this.format.getChannels());
    }

    @Override
    void write(int[] samples, int count) {
        int length = count * this.format.getChannels();
        for (int index = 0; index < length; ++index) {
            // Clamping to 16 bits makes loud sums saturate instead of wrapping; 40000 becomes
            // 32767.
            int sample = Math.max(-32768, Math.min(32767, samples[index]));
            // Low byte first, as the little-endian format needs: -2 gives 0xFE, then 0xFF.
            this.bytes[index * 2] = (byte) sample;
            this.bytes[index * 2 + 1] = (byte) (sample >> 8);
        }

        // SourceDataLine.write blocks until the line has taken all the bytes.
        this.line.write(this.bytes, 0, length * 2);
    }
}
