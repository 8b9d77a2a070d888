/*
 * Keeps one archive in step with the update server. process receives the index's expected CRC and
 * version and either decodes the disk copy or requests a new one. loadGroup does the same per
 * group, against the CRCs and versions from the index. store takes what the server sends, stamps
 * its version trailer, writes it to disk and fills the slot. Nothing is loaded per group until the
 * index is decoded, and requested keeps a group from being asked for twice while its answer is
 * pending.
 */
package com.lanrotia;

import java.util.zip.CRC32;

/**
 * An archive whose index and groups come from the disk cache or, when missing or stale there,
 * from the update server through ResourceLoader. Each copy on disk ends with a 2-byte version
 * trailer; a copy is current when the CRC-32 of the bytes before the trailer and the trailer
 * match the CRC and version that the index (for a group) or the master table (for the index)
 * gives. groupData holds the bytes without the trailer.
 */
public class StreamRequest extends ArchiveLoader {

	// Length of the version trailer that every stored index and group ends with.
	static final int VERSION_BYTES = 2;

	// Checksum of the copies read back from disk.
	static final CRC32 crc = new CRC32();

	// Disk store of this archive's groups; null when the client runs without a disk cache.
	StreamLoader loader;

	// Disk store of the master index, which holds this archive's index.
	StreamLoader masterLoader;

	// Archive id, also the group id of its index in the master index.
	int index;

	// Requests for this archive go to the update server as urgent.
	boolean urgent;

	// Index CRC and version that the update server announced; set by process.
	int indexCrc;

	int indexVersion;

	// Set once the index is decoded; until then the archive has no groups.
	boolean indexReady;

	// Groups whose disk copy was read once and found missing or stale; they wait for the server.
	boolean[] requested;

	StreamRequest(StreamLoader loader, StreamLoader masterLoader, int index, boolean dropPacked, boolean discardOnRead, boolean urgent) {
		super(dropPacked, discardOnRead);
		this.loader = loader;
		this.masterLoader = masterLoader;
		this.index = index;
		this.urgent = urgent;
		ResourceLoader.handlers[index] = this;
	}

	/**
	 * Takes this archive's entry of the master index (its CRC and version) and loads the index
	 * from disk, or requests it when the disk copy is missing or stale.
	 */
	public void process(int crc, int version, byte guard) {
		this.indexCrc = crc;
		this.indexVersion = version;
		// An index already decoded whose revision matches the announced CRC is kept as is.
		if (this.indexReady && crc == this.revision * 1694535035) {
			return;
		}

		byte[] data = this.masterLoader == null ? null : this.masterLoader.read(this.index);
		if (isCurrent(data, crc, version)) {
			this.loadIndex(data);
		} else {
			// The index is requested as group this.index of archive 255, the master index, and
			// always as urgent.
			ResourceLoader.enqueueRequestCopy(this, 255, this.index, crc, (byte) VERSION_BYTES, true);
		}
	}

	/**
	 * Receives a group (or the index, when isIndex is set) from the update server. data ends with
	 * VERSION_BYTES spare bytes, which get the version before the copy goes to disk.
	 */
	public void store(int group, byte[] data, boolean isIndex, boolean urgent, int guard) {
		// Size of the group without the trailer bytes.
		int length = data.length - VERSION_BYTES;
		if (isIndex) {
			// The trailer is written before the disk write, so the stored copy passes isCurrent
			// next time with the same CRC and version.
			writeVersion(data, this.indexVersion);
			if (this.masterLoader != null) {
				this.masterLoader.write(this.index, data, data.length);
			}

			this.loadIndex(data);
		} else if (this.indexReady && group >= 0 && group < this.groupData.length) {
			writeVersion(data, this.versions[group]);
			if (this.loader != null) {
				this.loader.write(group, data, data.length);
			}

			byte[] packed = new byte[length];
			System.arraycopy(data, 0, packed, 0, length);
			this.groupData[group] = packed;
			// With the slot filled, loadGroup returns early for this group while it stays filled,
			// whatever this flag holds.
			this.requested[group] = false;
		}
	}

	/**
	 * Decodes the index from a stored copy (the trailer is left out).
	 */
	void loadIndex(byte[] data) {
		byte[] packed = new byte[data.length - VERSION_BYTES];
		System.arraycopy(data, 0, packed, 0, packed.length);
		this.decodeIndex(packed, (short) 187);
		// Taken after decodeIndex, so requested has one flag per slot of groupData as it stands
		// then; the fresh array also clears every pending flag.
		this.requested = new boolean[this.groupData.length];
		this.indexReady = true;
	}

	/**
	 * Fills groupData[group] from the disk copy when it is current; otherwise requests the group
	 * once, and the slot fills when store receives it.
	 */
	@Override
	void loadGroup(int group, int guard) {
		// Stops for filled slots and for groups already asked for, so repeated calls while waiting
		// send only one request.
		if (!this.indexReady || group < 0 || group >= this.groupData.length || this.groupData[group] != null || this.requested[group]) {
			return;
		}

		byte[] data = this.loader == null ? null : this.loader.read(group);
		if (isCurrent(data, this.crcs[group], this.versions[group])) {
			byte[] packed = new byte[data.length - VERSION_BYTES];
			System.arraycopy(data, 0, packed, 0, packed.length);
			this.groupData[group] = packed;
		} else {
			this.requested[group] = true;
			ResourceLoader.enqueueRequestCopy(this, this.index, group, this.crcs[group], (byte) VERSION_BYTES, this.urgent);
		}
	}

	/**
	 * Share of the listed groups whose packed bytes are held, 0 to 100; 0 before the index.
	 */
	int getLoadedPercent() {
		if (!this.indexReady) {
			return 0;
		}

		if (this.groupIds.length == 0) {
			return 100;
		}

		int held = 0;
		for (int i = 0; i < this.groupIds.length; ++i) {
			if (this.groupData[this.groupIds[i]] != null) {
				++held;
			}
		}

		// Rounds down: 2 of 3 groups held gives 66, and 100 comes only when all are held.
		return held * 100 / this.groupIds.length;
	}

	/**
	 * True when data is a stored copy whose bytes before the trailer have this CRC and whose
	 * trailer holds the low 16 bits of version.
	 */
	static boolean isCurrent(byte[] data, int expectedCrc, int version) {
		if (data == null || data.length <= VERSION_BYTES) {
			return false;
		}

		int length = data.length - VERSION_BYTES;
		// The trailer is big-endian, so version 300 is stored as the bytes 1 and 44.
		int stored = (data[length] & 255) << 8 | data[length + 1] & 255;
		// The version is compared first, so a stale copy costs no CRC pass.
		if (stored != (version & 65535)) {
			return false;
		}

		// One CRC32 is shared by all archives, so its reset, update and read must not interleave.
		synchronized (crc) {
			crc.reset();
			crc.update(data, 0, length);
			return (int) crc.getValue() == expectedCrc;
		}
	}

	static void writeVersion(byte[] data, int version) {
		// Only the low 16 bits survive, which is what isCurrent compares.
		data[data.length - 2] = (byte) (version >> 8);
		data[data.length - 1] = (byte) version;
	}
}
