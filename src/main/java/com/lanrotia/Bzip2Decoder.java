/*
 * Decodes a bzip2 body that is stored without its header. The fixed header and the body are joined
 * into one stream, and Commons Compress decodes it straight into a caller-supplied array. Both a
 * short stream and an IOException surface as RuntimeException.
 */
package com.lanrotia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * Decodes the bzip2 bodies of archive containers. A container stores the stream without its
 * 4-byte "BZh" header, so the header is put back in front before decoding.
 */
public class Bzip2Decoder {

    // "BZh9": the largest block size, so a stream of any block size decodes.
    static final byte[] HEADER = {'B', 'Z', 'h', '9'};

    /**
     * Decodes length bytes of data starting at offset into the first size bytes of out. A stream
     * that ends before size bytes, or that is damaged, throws.
     */
    public static void decompress(byte[] out, int size, byte[] data, int length, int offset) {
        InputStream body = new ByteArrayInputStream(data, offset, length);
        // SequenceInputStream feeds HEADER first and then the stored body, so the decoder sees one
        // complete stream; try-with-resources closes it on every path.
        try (InputStream in = new BZip2CompressorInputStream(new SequenceInputStream(new ByteArrayInputStream(HEADER), body))) {
            int done = 0;
            while (done < size) {
                // A single read may return fewer bytes than asked for, so the loop continues until
                // exactly size bytes are filled. With size 0 it never reads, and any output past
                // size is left unread.
                int read = in.read(out, done, size - done);
                if (read < 0) {
                    throw new RuntimeException("bzip2 stream ended after " + done + " of " + size + " bytes");
                }
                done += read;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
