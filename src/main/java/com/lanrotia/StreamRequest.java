package com.lanrotia;

/**
 * An archive whose index and groups come from the disk cache or, when missing or stale there,
 * from the update server through ResourceLoader.
 */
public class StreamRequest extends ArchiveLoader {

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

	StreamRequest(StreamLoader loader, StreamLoader masterLoader, int index, boolean dropPacked, boolean discardOnRead, boolean urgent) {
		super(dropPacked, discardOnRead);
		this.loader = loader;
		this.masterLoader = masterLoader;
		this.index = index;
		this.urgent = urgent;
	}

	/**
	 * Takes this archive's entry of the master index (its CRC and version) and loads the index
	 * from disk, or requests it when the disk copy is missing or stale.
	 */
	public void process(int crc, int version, byte guard) {
		this.indexCrc = crc;
		this.indexVersion = version;
		throw new UnsupportedOperationException("waits for the cache update");
	}

	/**
	 * Receives a group (or the index, when isIndex is set) from the update server.
	 */
	public void store(int group, byte[] data, boolean isIndex, boolean urgent, int guard) {
		throw new UnsupportedOperationException("waits for the cache update");
	}
}
