/*
 * Each connection direction gets its own instance. The constructor hashes the four seed ints with
 * SHA-256 into a ChaCha20 key and starts the cipher with an all-zero nonce at counter 0. nextKey
 * then hands out the keystream one byte at a time, refilling a 64-byte block when it runs out.
 * Both ends must build their streams from the same seeds and call nextKey once per opcode in the
 * same order, or every later opcode decodes wrongly. serverSeed derives the incoming stream's seed
 * from the session keys.
 */
package com.lanrotia;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import javax.crypto.Cipher;
import javax.crypto.spec.ChaCha20ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the game connection's opcodes: each opcode byte is sent and received with the
 * next key of a keystream that both ends seed at login. The keystream is ChaCha20's, keyed by the
 * SHA-256 digest of the four seed ints; the login seeds the client's outgoing stream with the
 * four session keys and the incoming one with each key plus SERVER_KEY_OFFSET.
 */
public class InputState {

   static final int SERVER_KEY_OFFSET = 50;
   static final int BLOCK = 64;

   final Cipher cipher;
   final byte[] zeros = new byte[BLOCK];
   byte[] keys = new byte[0];
   int keyIndex;

   InputState(int[] seed) {
      try {
         // ByteBuffer writes big-endian, so seed {1, 0, 0, 0} hashes the bytes 00 00 00 01
         // followed by twelve zeros. The seed must hold at least four ints.
         ByteBuffer bytes = ByteBuffer.allocate(16);
         for (int index = 0; index < 4; ++index) {
            bytes.putInt(seed[index]);
         }

         byte[] key = MessageDigest.getInstance("SHA-256").digest(bytes.array());
         this.cipher = Cipher.getInstance("ChaCha20");
         // Encrypting zeros yields the raw keystream. With a fixed nonce and counter, the same
         // seed always gives the same stream on both ends.
         this.cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ChaCha20"), new ChaCha20ParameterSpec(new byte[12], 0));
      } catch (GeneralSecurityException e) {
         // A runtime without SHA-256 or ChaCha20 fails here, at construction.
         throw new IllegalStateException(e);
      }
   }

   /**
    * The seed of the stream that runs from the server to the client.
    */
   static int[] serverSeed(int[] keys) {
      int[] seed = new int[4];
      for (int index = 0; index < 4; ++index) {
         // Keys {10, 20, 30, 40} give {60, 70, 80, 90}, and int addition wraps on overflow.
         seed[index] = keys[index] + SERVER_KEY_OFFSET;
      }

      return seed;
   }

   /**
    * The next key of the keystream, 0..255.
    */
   int nextKey() {
      // keys starts empty, so the first call fills it. Each refill carries on from where the
      // cipher's stream stopped.
      if (this.keyIndex == this.keys.length) {
         this.keys = this.cipher.update(this.zeros);
         this.keyIndex = 0;
      }

      // The & 255 turns the signed byte into 0..255.
      return this.keys[this.keyIndex++] & 255;
   }

   /**
    * True when names of friends are shown (bit 1 of client.settingFlags).
    */
   static boolean isHeld(short guard) {
      return (client.settingFlags * 1160745695 & 1) != 0;
   }
}
