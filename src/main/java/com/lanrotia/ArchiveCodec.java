/*
 * Holds a range of map squares as four multiplied ints, which start at zero because the
 * constructor records nothing. Its static helpers include the packet factory that
 * handleScriptInput uses to build, fill and queue a packet on client.connection. toByteArray
 * unwraps an archive entry that is a byte array.
 */
package com.lanrotia;

/**
 * A range of map squares of one MapRegion: the first column and row and how many of each. All
 * four fields are stored multiplied; read them as startX * 1032665783, startY * 1386772877,
 * width * 858806219 and height * 2128010551.
 *
 * The class also hosts the outgoing-packet factory, the reader of archive file entries, the
 * friends list and the loop timer.
 */
public class ArchiveCodec {

	/**
	 * The timer that paces the main loop; a game reset restarts it.
	 */
	public static Ticker instance;
	/**
	 * The friends list (UserList), asked whether a speaking player is a friend.
	 */
	public static NodeCache friendList = new UserList(true, EntityOrder.MAX_SIZE);

	public int startX;
	public int startY;
	public int width;
	public int height;

	/**
	 * The range is made for region's grid but keeps no reference to it.
	 */
	public ArchiveCodec(MapRegion region) {
	}

	/**
	 * Returns a pooled packet node of the given type whose buffer already holds the enciphered
	 * opcode. The dummy argument is not read.
	 */
	public static PoolableNode createPacket(OpcodeType type, InputState cipher, int dummy) {
		return PoolableNode.create(type, cipher);
	}

	/**
	 * Returns the bytes of an archive entry stored by Decompressor.wrap: the array itself, or a
	 * copy when copy is set. Any other entry gives null.
	 */
	public static byte[] toByteArray(Object entry, boolean copy, byte dummy) {
		if (!(entry instanceof byte[])) {
			return null;
		}
		byte[] bytes = (byte[]) entry;
		// Without copy, the caller shares the stored array, so writing into it changes the entry
		// itself.
		return copy ? bytes.clone() : bytes;
	}

	/**
	 * Opcode 3107: passes a number and a text to the handler of the open input dialog, on the
	 * server (OpcodeType.TYPE_93: length byte, int, string).
	 */
	public static void handleScriptInput(int value, String text, byte dummy) {
		PoolableNode packet = createPacket(OpcodeType.TYPE_93, client.connection.packetSink, 259418528);
		// The length byte counts the 4-byte int, the text's characters and one byte more, so "abc"
		// gives 4 + 3 + 1 = 8.
		packet.cache.writeByte(4 + text.length() + 1, 0);
		packet.cache.writeInt(value, 0);
		packet.cache.writeString(text, (byte) 0);
		// The packet is queued only after all of its fields are written.
		client.connection.enqueueChecked(packet, 0);
	}
}
