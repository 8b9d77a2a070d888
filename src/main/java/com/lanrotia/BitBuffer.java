/*
 * Extends the byte buffer with an opcode cipher, a bit cursor and many alias readers that forward
 * to PacketBuffer2. Bit access must be bracketed: startBitAccess takes the byte cursor, readBits
 * moves only bitPosition, and finishBitAccess puts the byte cursor back. Each opcode draws one
 * cipher key, so the writer and the reader must draw keys in the same order.
 */
package com.lanrotia;

/**
 * Game-connection buffer: a PacketBuffer2 that also reads single bits and writes opcodes masked by
 * the connection's cipher. The inbound buffer of the connection and every outgoing packet node
 * are of this kind.
 */
public class BitBuffer extends PacketBuffer2 {

	static final int[] BIT_MASKS = new int[33];

	public static ArchiveLoader archive;

	public static ArchiveLoader musicArchive;

	// Opcode cipher; each opcode written adds its next key.
	InputState cipher;

	// Bit cursor while in bit mode, in bits from the start of data. Not encoded.
	int bitPosition;

	static {
		for (int bits = 0; bits < 32; bits++) {
			// BIT_MASKS[n] has the low n bits set; BIT_MASKS[5] is 31.
			BIT_MASKS[bits] = (1 << bits) - 1;
		}
		// In Java, 1 << 32 wraps to 1, so entry 32 is set to all ones by hand.
		BIT_MASKS[32] = -1;
	}

	public BitBuffer(int size) {
		super(size);
	}

	public void setInput(InputState cipher, int guard) {
		this.cipher = cipher;
	}

	/**
	 * Writes the opcode as one byte, masked by the cipher's next key when a cipher is set.
	 */
	public void setOwnerId(int opcode, int guard) {
		// The key is added and one byte is written, so readOpcode undoes it by subtracting the
		// same key mod 256. With key 10, opcode 250 is sent as 4, and (4 - 10) & 255 gives 250
		// back.
		int key = this.cipher == null ? 0 : this.cipher.nextKey();
		this.writeByte(opcode + key, 1);
	}

	/**
	 * Reads an opcode written by setOwnerId.
	 */
	public int readOpcode() {
		int key = this.cipher == null ? 0 : this.cipher.nextKey();
		return this.readUnsignedByte(1) - key & 255;
	}

	/**
	 * Bit mode starts at the current byte offset.
	 */
	public void startBitAccess(int guard) {
		// Bits are counted from the start of data, so byte position 5 becomes bit 40.
		this.bitPosition = this.position * 692266189 * 8;
	}

	/**
	 * Reads count bits, high bit first. 1 <= count <= 32.
	 */
	public int readBits(int count, int guard) {
		int index = this.bitPosition >> 3;
		int shift = 8 - (this.bitPosition & 7);
		int value = 0;
		this.bitPosition += count;
		// First takes the rest of the current byte, then whole bytes, then the top bits of the
		// last byte. Reading 6 bits at bit 5 takes the low 3 bits of byte 0 shifted up by 3, then
		// the top 3 bits of byte 1.
		for (; count > shift; shift = 8) {
			value += (this.data[index++] & BIT_MASKS[shift]) << count - shift;
			count -= shift;
		}
		if (count == shift) {
			value += this.data[index] & BIT_MASKS[shift];
		} else {
			// data is signed, so the mask drops the sign bits that >> shifts in.
			value += this.data[index] >> shift - count & BIT_MASKS[count];
		}
		return value;
	}

	/**
	 * Leaves bit mode; the byte cursor moves to the first whole byte after the bits read.
	 */
	public void finishBitAccess(int guard) {
		// Rounds up, so bit 41 gives byte 6 and a partly read byte is skipped whole.
		this.position = (this.bitPosition + 7) / 8 * 1571907589;
	}

	public void release(byte guard) {
		this.releaseChecked((byte) 26);
	}

	// The walk packet: flag as an int, x as a short, plane as a byte, y as a short (9 bytes).

	public void setFlag(int flag, int guard) {
		this.writeInt(flag, 1);
	}

	public void setX(int x, int guard) {
		this.writeShort(x, 1);
	}

	public void setPlane(int plane, int guard) {
		this.writeByte(plane, 1);
	}

	public void setY(int y, int guard) {
		this.writeShort(y, 1);
	}

	// Update-block readers, under the names the actor and player decoders use.

	public int readByteValue(int guard) {
		return this.readUnsignedByte(guard);
	}

	public String readString(int guard) {
		return this.readStringUtf8(guard);
	}

	public int readSmartByte(int guard) {
		return this.readNegUnsignedByteChecked(guard);
	}

	public int readLength(int guard) {
		return this.readOffsetUnsignedByteChecked(guard);
	}

	public int readBit(int guard) {
		// None of these aliases touches bitPosition; readBit forwards to
		// readComplementUnsignedByte, just as readUnsignedByteChecked does.
		return this.readComplementUnsignedByte(guard);
	}

	public int readUnsignedByteChecked(int guard) {
		return this.readComplementUnsignedByte(guard);
	}

	public byte readSignedByte(int guard) {
		return this.readNegByte(guard);
	}

	public int readShortValue(int guard) {
		return this.readUnsignedShortLEChecked((short) guard);
	}

	public int readShortLE(short guard) {
		return this.readUnsignedShortLEChecked(guard);
	}

	public int readShortOffset(byte guard) {
		return this.readShortComplementChecked(guard);
	}

	// The actor update reads one byte under this name (the fourth forced-move offset, the stored
	// move type); the zone packets read a short under it with a byte guard.
	public byte readUnsignedShortAlt(int guard) {
		// The type of the guard picks the overload: an int guard reads through
		// readComplementByteAlt2, and a byte guard through readShortComplement.
		return this.readComplementByteAlt2(guard);
	}

	public int readUnsignedShortAlt(byte guard) {
		return this.readShortComplement(guard);
	}

	public int readIntValue(int guard) {
		return this.readIntMixed(guard);
	}

	public void readBytes(byte[] dest, int offset, int length, int guard) {
		this.readBytesChecked(dest, offset, length, 1366595465);
	}

	public void readBytesInto(byte[] dest, int offset, int length, int guard) {
		this.readBytesOffset(dest, offset, length, guard);
	}

	// Zone-packet readers, under the names BrowserLauncher.applyMapUpdate uses.

	public int readUnsignedByteAdd(int guard) {
		return this.readOffsetUnsignedByteChecked(guard);
	}

	public int readUnsignedByteNeg(int guard) {
		return this.readNegUnsignedByteChecked(guard);
	}

	public int readUnsignedByteSub(int guard) {
		return this.readComplementUnsignedByte(guard);
	}

	public byte readByte(int guard) {
		return this.readCheckedByte(guard);
	}

	public byte readByteAdd(int guard) {
		return this.readSignedByteMixed((byte) guard);
	}

	public byte readByteNeg(byte guard) {
		return this.readNegByte(guard);
	}

	public byte readByteSub(int guard) {
		return this.readComplementByteAlt2(guard);
	}

	public int readUnsignedShort(short guard) {
		// The guard is narrowed to byte to reach PacketBuffer2's byte-guard readUnsignedShort;
		// passing a short would call this method again.
		return this.readUnsignedShort((byte) guard);
	}

	public int readUnsignedShortLE(int guard) {
		return this.readUnsignedShortLEChecked((short) guard);
	}

	public int readUnsignedShortAdd(byte guard) {
		return this.readShortComplementChecked(guard);
	}

	public int readUnsignedShortLEAdd(byte guard) {
		return this.readShortComplement(guard);
	}

	/**
	 * Redraws the root interface inside one slot's bounds, with the mouse at mouseX, mouseY
	 * (Entity2.refreshSlot).
	 */
	static void drawSlot(int x, int y, int width, int height, int offsetX, int offsetY, int mouseX, int mouseY, byte guard) {
		// The top-level pass registers the slots again, so their count starts over.
		int root = -1366454627 * client.rootInterfaceId;
		// Nothing is drawn when no root is open (-1) or when its definitions fail to load.
		if (root != -1 && ConfigLoader.loadDefinitions(root, (short) 0)) {
			client.menuCount = 0;
			// The slot's bounds become the clip: x to x + width and y to y + height.
			DelegatingCanvas.drawEntities(DefinitionCache.components[root], -1, x, y, x + width, y + height, offsetX, offsetY, -1, 1865367020);
		}
	}
}
