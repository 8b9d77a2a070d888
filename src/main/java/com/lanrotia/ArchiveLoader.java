/*
 * Holds the index and cached contents of one archive. An index blob is parsed into per-group
 * tables of ids, checksums, versions, file ids and optional name hashes, and groups are then read
 * on demand. Each group passes through two stages kept in parallel arrays: packed bytes in
 * groupData, which this class only checks and clears (it calls the empty loadGroup hook when they
 * are missing), and per-file entries in files, which tryUnpackGroup produces by optional XTEA
 * decryption, decompressBytes and splitting of multi-file groups. The getters check bounds, unpack
 * on first use, call loadGroup and retry once, and then may free packed or unpacked data according
 * to the two constructor flags. Name-based methods lowercase and hash names, then map them to ids
 * through IntLookup tables that exist only when the index carried name data, so an index must be
 * parsed before anything else.
 */
package com.lanrotia;

public abstract class ArchiveLoader {

	/**
	 * Name hash of each group, indexed by group id. It is allocated only when the index carries
	 * name data, and is then wrapped by nameIndex; ids absent from the index keep 0.
	 */
	int[] hashes;
	/**
	 * How many groups the index lists. Ids can have gaps, so this can be smaller than
	 * files.length, which spans the whole id range.
	 */
	int groupCount;
	/**
	 * Group ids in index order, each built by adding a delta to the previous id. The loading-state
	 * checks walk this list rather than every slot, so gaps in the id range are never asked for.
	 */
	int[] groupIds;
	/**
	 * One decoder shared by every loader for compression types other than 0 and 1, so all
	 * decompressBytes calls use the same instance.
	 */
	static GzipDecompressor decoder = new GzipDecompressor();
	/**
	 * When set, each read clears the returned file's entry, and unpacked files are stored as plain
	 * byte arrays instead of going through Decompressor.wrap.
	 */
	boolean discardOnRead;

	/**
	 * Maps a group name hash to a group id. It stays null when the index had no name data, and
	 * every name-based method then fails on its first lookup.
	 */
	IntLookup nameIndex;
	/**
	 * Per-group map from file name hash to file id, indexed by group id and built from
	 * fileNameHashes.
	 */
	IntLookup[] nameIndexes;
	/**
	 * Number of files listed for each group, by group id. It tells the unpackers how many entries
	 * to split a group into and how many trailer ints make up each chunk.
	 */
	int[] fileCounts;
	/**
	 * Checksum of each group's packed data as given by the index. In this class it is read only
	 * for the diagnostic text attached when decompression fails.
	 */
	int[] crcs;
	/**
	 * File name hashes of each group, stored at each file's id. The inner arrays are sized to the
	 * highest file id plus one, so gaps hold 0.
	 */
	int[][] fileNameHashes;
	/**
	 * Derived from a checksum of the raw index blob each time an index is parsed. It also appears
	 * in decompression failure messages.
	 */
	public int revision;
	/**
	 * Packed bytes of each group by group id, possibly encrypted and compressed. Null means the
	 * group is not loaded or was dropped after unpacking.
	 */
	Object[] groupData;
	/**
	 * Unpacked file entries per group, indexed by file id. A null inner array marks an id missing
	 * from the index; a null entry marks a file that is not yet unpacked or was already handed out
	 * under discardOnRead.
	 */
	Object[][] files;
	/**
	 * Version of each group from the index, by group id. It is filled by the parsers and not read
	 * elsewhere in this class.
	 */
	int[] versions;
	final static String separator = ",";
	/**
	 * When set, a group's packed bytes are dropped once it unpacks. Any later re-unpack then needs
	 * loadGroup to supply them again.
	 */
	boolean dropPacked;
	/**
	 * File ids of each group in index order, built from deltas. Position i here pairs with the
	 * i-th piece of every chunk when a group is split, so this order decides which bytes become
	 * which file.
	 */
	int[][] fileIds;
	/**
	 * Shared upper bound, checked in decompressBytes against both the stored length and the
	 * unpacked length.
	 */
	static int maxSize = 0;

	/**
	 * Returns the size of the group id range (highest id plus one), not the number of listed
	 * groups.
	 */
	public int getGroupCount() {
		return files.length;
	}

	/**
	 * Resolves both names through the hash tables and reads the file without keys. Unlike hasFile
	 * it does not check the lookups. An unknown group name gives a negative index into nameIndexes
	 * and an exception. An unknown file name reaches getFileData as a negative file id, and that
	 * returns null.
	 */
	public byte[] getFileByName(String groupName, String fileName) {
		String groupNameLocal = groupName.toLowerCase();
		String fileNameLower = fileName.toLowerCase();
		// Lowercasing first makes name lookups case-insensitive.
		int groupNameHash = StringHasher.hash(groupNameLocal, (short) 5682);
		int groupIndex = nameIndex.lookup(groupNameHash);
		int fileNameHash = StringHasher.hash(fileNameLower, (short) 22373);
		int fileIndex = nameIndexes[groupIndex].lookup(fileNameHash);
		return getFileDataNoKeys(groupIndex, fileIndex, -112693328);
	}

	/**
	 * Releasing a group by index does nothing in this class. The name-based release methods
	 * resolve a name and then call this.
	 */
	void releaseGroup(int groupIndex, byte dummy) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.k("
					+ ')');
		}
	}

	/**
	 * Parses a compressed index blob into all the per-group tables and replaces any earlier ones.
	 * Layout after decompression: a format byte from 5 to 7, an int present from format 6 on, a
	 * flags byte, the group count, delta-coded group ids, then optional group name hashes, CRCs,
	 * versions, file counts, delta-coded file ids per group and optional file name hashes per
	 * group. Format 7 uses smart ints for counts and deltas, older formats use unsigned shorts,
	 * and any other format raises an exception.
	 */
	void decodeIndex(byte[] buffer, short dummy) {
		try {
			// The revision comes from a checksum of the blob as received, before decompression.
			revision = ByteArrayClearer.checksum(buffer, buffer.length, (byte) 27) * 88033715;
			// decompressBytes removes the container header and returns the plain index bytes that
			// the reads below walk through in order.
			PacketBuffer2 packetBuffer = new PacketBuffer2(ArchiveLoader.decompressBytes(buffer));
			int format = packetBuffer.readUnsignedByte(-1019435356);
			if (format >= 5 && format <= 7) {
				if (dummy != 187) {
					return;
				} else {
					if (format >= 6) {
						if (dummy != 187) {
							throw new IllegalStateException();
						}
						// The int present from format 6 on is read only to move past it.
						packetBuffer.readInt(1603398823);
					}

					// Any nonzero value means name hashes for groups and files follow later in the
					// stream.
					int flags = packetBuffer.readUnsignedByte(-253828964);
					if (format >= 7) {
						groupCount = packetBuffer.readSmartInt(-1758646822) * -1268071229;
					} else {
						groupCount = packetBuffer.readUnsignedShort((byte) 14) * -1268071229;
					}

					// Ids are delta-coded. Deltas 0, 2, 3 give ids 0, 2, 5 and maxGroup 5, so the
					// per-id tables get length 6 and slots 1, 3 and 4 stay empty.
					int lastGroup = 0;
					int maxGroup = -1;
					groupIds = new int[groupCount * -1178399765];
					int group;
					if (format >= 7) {
						if (dummy != 187) {
							throw new IllegalStateException();
						}

						for (group = 0; group < -1178399765 * groupCount; ++group) {
							if (dummy != 187) {
								throw new IllegalStateException();
							}

							groupIds[group] = lastGroup += packetBuffer.readSmartInt(-1752018934);
							if (groupIds[group] > maxGroup) {
								if (dummy != 187) {
									throw new IllegalStateException();
								}

								maxGroup = groupIds[group];
							}
						}
					} else {
						for (group = 0; group < -1178399765 * groupCount; ++group) {
							if (dummy != 187) {
								throw new IllegalStateException();
							}

							groupIds[group] = lastGroup += packetBuffer.readUnsignedShort((byte) 14);
							if (groupIds[group] > maxGroup) {
								if (dummy != 187) {
									throw new IllegalStateException();
								}

								maxGroup = groupIds[group];
							}
						}
					}

					// Every table is indexed by group id, not by position in groupIds, hence the
					// maxGroup + 1 size. With no groups, maxGroup stays -1 and all tables are
					// empty.
					crcs = new int[maxGroup + 1];
					versions = new int[maxGroup + 1];
					fileCounts = new int[maxGroup + 1];
					fileIds = new int[maxGroup + 1][];
					groupData = new Object[maxGroup + 1];
					files = new Object[maxGroup + 1][];
					if (0 != flags) {
						// Name hashes arrive in index order and are scattered to their group ids,
						// so an id with no group keeps hash 0.
						hashes = new int[maxGroup + 1];

						for (int i2 = 0; i2 < -1178399765 * groupCount; ++i2) {
							hashes[groupIds[i2]] = packetBuffer.readInt(1426888121);
						}

						nameIndex = new IntLookup(hashes);
					}

					// The CRC, version and file count sections each hold one value per listed
					// group in groupIds order. They must be read in exactly this sequence because
					// the stream has no markers between them.
					for (group = 0; group < -1178399765 * groupCount; ++group) {
						if (dummy != 187) {
							throw new IllegalStateException();
						}

						crcs[groupIds[group]] = packetBuffer.readInt(1896768132);
					}

					for (group = 0; group < -1178399765 * groupCount; ++group) {
						if (dummy != 187) {
							throw new IllegalStateException();
						}

						versions[groupIds[group]] = packetBuffer.readInt(1840253231);
					}

					for (group = 0; group < -1178399765 * groupCount; ++group) {
						if (dummy != 187) {
							throw new IllegalStateException();
						}

						fileCounts[groupIds[group]] = packetBuffer.readUnsignedShort((byte) 14);
					}

					if (format >= 7) {
						if (dummy != 187) {
							throw new IllegalStateException();
						}

						// File ids are delta-coded within each group and restart from 0. Ids 0, 1,
						// 4 give a files array of length 5 whose slots 2 and 3 are never filled.
						for (group = 0; group < -1178399765 * groupCount; ++group) {
							int groupId = groupIds[group];
							int fileCount = fileCounts[groupId];
							int lastIndex = 0;
							int maxIndex = -1;
							fileIds[groupId] = new int[fileCount];

							for (int j = 0; j < fileCount; ++j) {
								if (dummy != 187) {
									return;
								}

								fileIds[groupId][j] = lastIndex += packetBuffer.readSmartInt(-849341865);
								if (fileIds[groupId][j] > maxIndex) {
									if (dummy != 187) {
										throw new IllegalStateException();
									}

									maxIndex = fileIds[groupId][j];
								}
							}

							// A group with zero files keeps maxIndex at -1 and so gets an empty
							// array.
							files[groupId] = new Object[maxIndex + 1];
						}
					} else {
						for (group = 0; group < -1178399765 * groupCount; ++group) {
							int groupId = groupIds[group];
							int fileCount = fileCounts[groupId];
							int lastIndex = 0;
							int maxIndex = -1;
							fileIds[groupId] = new int[fileCount];

							for (int j = 0; j < fileCount; ++j) {
								if (dummy != 187) {
									throw new IllegalStateException();
								}

								fileIds[groupId][j] = lastIndex += packetBuffer.readUnsignedShort((byte) 14);
								if (fileIds[groupId][j] > maxIndex) {
									if (dummy != 187) {
										throw new IllegalStateException();
									}

									maxIndex = fileIds[groupId][j];
								}
							}

							files[groupId] = new Object[maxIndex + 1];
						}
					}

					// File name hashes follow in the same per-group order. Each is stored at its
					// file's id, so nameIndexes lookups yield file ids rather than positions.
					if (0 != flags) {
						fileNameHashes = new int[maxGroup + 1][];
						nameIndexes = new IntLookup[maxGroup + 1];

						for (group = 0; group < groupCount * -1178399765; ++group) {
							if (dummy != 187) {
								return;
							}

							int groupId = groupIds[group];
							int fileCount = fileCounts[groupId];
							// Sized by the files array, not by the file count, because hashes are
							// placed at file ids that can exceed the count.
							fileNameHashes[groupId] = new int[files[groupId].length];

							for (int j = 0; j < fileCount; ++j) {
								if (dummy != 187) {
									return;
								}

								fileNameHashes[groupId][fileIds[groupId][j]] = packetBuffer.readInt(1914709114);
							}

							nameIndexes[groupId] = new IntLookup(fileNameHashes[groupId]);
						}
					}

				}
			} else {
				if (format >= 5 && dummy != 187) {
					return;
				}

				throw new RuntimeException("");
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.o(" + ')');
		}
	}

	/**
	 * Returns a file's bytes and unpacks its group on first use. Out-of-range ids, and group ids
	 * missing from the index, give null. When the entry is empty it unpacks the packed group with
	 * the given keys; if that finds no packed bytes it calls loadGroup and tries once more, and
	 * returns null if they are still missing.
	 */
	public byte[] getFileData(int groupIndex, int fileIndex, int[] xteaKeys, int dummy) {
		try {
			if (groupIndex >= 0 && dummy == 1088538520) {
				throw new IllegalStateException();
			}
			if (groupIndex >= 0 && dummy != 1088538520 && groupIndex < files.length && files[groupIndex] != null
					&& dummy != 1088538520 && fileIndex >= 0 && dummy != 1088538520 && fileIndex < files[groupIndex].length) {
				if (files[groupIndex][fileIndex] == null) {
					if (dummy != 1088538520 && !tryUnpackGroup(groupIndex, xteaKeys, (byte) -23)) {
						if (dummy != 1088538520) {
							loadGroup(groupIndex, 1910492356);
							if (!tryUnpackGroup(groupIndex, xteaKeys, (byte) -119)) {
								if (dummy != 1088538520) {
									return null;
								}

								throw new IllegalStateException();
							}
						} else {
							throw new IllegalStateException();
						}
					}
				}

				byte[] result = ArchiveCodec.toByteArray(files[groupIndex][fileIndex], false, (byte) 89);
				// With discardOnRead the entry is cleared after reading, so the next read of any
				// file in the group unpacks the whole group again. If dropPacked has already
				// cleared the packed bytes, that read returns null until loadGroup supplies them.
				if (discardOnRead) {
					if (dummy != 1088538520) {
						files[groupIndex][fileIndex] = null;
					} else {
						throw new IllegalStateException();
					}
				}

				return result;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.d(" + ')');
		}
	}

	/**
	 * Reports whether a file can be read without waiting. It returns true when the entry is
	 * already unpacked, or when the group's packed bytes are held, possibly after one loadGroup
	 * attempt. It never unpacks or decrypts, so true does not mean the keys or data will decode.
	 */
	public boolean isFileAvailable(int groupIndex, int fileIndex, int dummy) {
		try {
			if (groupIndex >= 0 && dummy == 754892387) {
				throw new IllegalStateException();
			}
			if (groupIndex >= 0 && dummy != 754892387 && groupIndex < files.length && dummy != 754892387 && files[groupIndex] != null
					&& dummy != 754892387 && fileIndex >= 0 && dummy != 754892387 && fileIndex < files[groupIndex].length) {
				if (files[groupIndex][fileIndex] != null) {
					if (dummy != 754892387) {
						return true;
					}

					throw new IllegalStateException();
				} else {
					// Packed bytes alone count as available, since a read can unpack them on
					// demand.
					if (null != groupData[groupIndex]) {
						return true;
					} else {
						loadGroup(groupIndex, 1910492356);
						if (groupData[groupIndex] != null) {
							return true;
						} else {
							return false;
						}
					}
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.h(" + ')');
		}
	}

	/**
	 * Same readiness test as isFileAvailable, taking the ids directly.
	 */
	public boolean isFileReady(int groupId, int fileId) {
		if (groupId >= 0 && groupId < files.length && files[groupId] != null && fileId >= 0 && fileId < files[groupId].length) {
			if (files[groupId][fileId] != null) {
				return true;
			} else {
				if (null != groupData[groupId]) {
					return true;
				} else {
					loadGroup(groupId, 1910492356);
					if (groupData[groupId] != null) {
						return true;
					} else {
						return false;
					}
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * Empty hook, called wherever a group's packed bytes are missing. Every caller re-checks
	 * groupData right after the call, so filling groupData[groupIndex] here is what turns those
	 * checks true.
	 */
	void loadGroup(int groupIndex, int dummy) {
		try {
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.v("
					+ ')');
		}
	}

	/**
	 * Walks every listed group and calls loadGroup for each one that has no packed bytes. It keeps
	 * going after a miss so that every missing group gets a request, and returns true only if none
	 * is still missing afterwards.
	 */
	public boolean isFullyLoaded() {
		boolean loaded = true;

		for (int i = 0; i < groupIds.length; ++i) {
			int groupId = groupIds[i];
			if (null == groupData[groupId]) {
				loadGroup(groupId, 1910492356);
				if (groupData[groupId] == null) {
					loaded = false;
				}
			}
		}

		return loaded;
	}

	/**
	 * Progress is all or nothing: 100 when packed bytes are held, otherwise 0. It does not call
	 * loadGroup, and unpacked entries alone do not count.
	 */
	int getGroupProgress(int group, int dummy) {
		try {
			if (groupData[group] != null) {
				if (dummy >= 1113714637) {
					throw new IllegalStateException();
				}
				return 100;
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.u("
					+ ')');
		}
	}

	/**
	 * Reads from an archive that is either a single group or a set of single-file groups. When the
	 * id range holds only group 0, the argument is a file id in that group. Otherwise it must name
	 * a group with exactly one file slot. Anything else throws, and so does an id absent from the
	 * index, because files[groupIndex] is then null.
	 */
	public byte[] getSingleFile(int groupIndex, byte dummy) {
		try {
			if (1 == files.length) {
				if (dummy == 0) {
					throw new IllegalStateException();
				} else {
					return getFileDataNoKeys(0, groupIndex, -1484943792);
				}
			} else if (1 == files[groupIndex].length) {
				return getFileDataNoKeys(groupIndex, 0, 380342662);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.x("
					+ ')');
		}
	}

	/**
	 * Works like getFileData without keys, but leaves the entry in place even under discardOnRead,
	 * so repeated reads return the same unpacked data without unpacking again.
	 */
	public byte[] getFileOrNull(int groupIndex, int fileIndex, int dummy) {
		try {
			if (groupIndex >= 0 && dummy <= -1600920382) {
				throw new IllegalStateException();
			}
			if (groupIndex >= 0 && dummy > -1600920382 && groupIndex < files.length && dummy > -1600920382 && null != files[groupIndex]
					&& dummy > -1600920382 && fileIndex >= 0 && dummy > -1600920382 && fileIndex < files[groupIndex].length) {
				if (files[groupIndex][fileIndex] == null) {
					if (dummy > -1600920382 && !tryUnpackGroup(groupIndex, null, (byte) -35)) {
						if (dummy > -1600920382) {
							loadGroup(groupIndex, 1910492356);
							if (!tryUnpackGroup(groupIndex, null, (byte) -35)) {
								if (dummy > -1600920382) {
									return null;
								}

								throw new IllegalStateException();
							}
						} else {
							throw new IllegalStateException();
						}
					}
				}

				return ArchiveCodec.toByteArray(files[groupIndex][fileIndex], false, (byte) 2);
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.y(" + ')');
		}
	}

	/**
	 * Single-file form of getFileOrNull. It chooses group 0 or file 0 by the same shape rules as
	 * getSingleFile.
	 */
	public byte[] getSingleFileData(int groupIndex, int dummy) {
		try {
			if (files.length == 1) {
				if (dummy >= 732619785) {
					throw new IllegalStateException();
				} else {
					return getFileOrNull(0, groupIndex, 591718359);
				}
			} else if (1 == files[groupIndex].length) {
				if (dummy >= 732619785) {
					throw new IllegalStateException();
				} else {
					return getFileOrNull(groupIndex, 0, -1381238045);
				}
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.a("
					+ ')');
		}
	}

	/**
	 * Checks that both names resolve and treats a negative lookup result as absent. It consults
	 * only the name tables and loads nothing.
	 */
	public boolean hasFile(String groupName, String fileName) {
		String groupNameLower = groupName.toLowerCase();
		String fileNameLower = fileName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) -12054);
		int groupIndex = nameIndex.lookup(groupNameHash);
		if (groupIndex < 0) {
			return false;
		} else {
			int fileNameHash = StringHasher.hash(fileNameLower, (short) -16368);
			int fileIndex = nameIndexes[groupIndex].lookup(fileNameHash);
			return fileIndex >= 0;
		}
	}

	/**
	 * Returns the stored array itself, so writing into it changes the index tables.
	 */
	public int[] getFileIds(int groupIndex, int dummy) {
		try {
			return fileIds[groupIndex];
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.q("
					+ ')');
		}
	}

	/**
	 * Unpacks a group into its file entries and returns false only when no packed bytes are held.
	 * tryUnpackGroup performs the same steps and is the one the getters call.
	 */
	boolean unpackGroup(int groupId, int[] xteaKeys) {
		if (groupData[groupId] == null) {
			return false;
		} else {
			int fileCount = fileCounts[groupId];
			int[] groupFileIds = fileIds[groupId];
			Object[] fileEntries = files[groupId];
			// The group counts as unpacked only when every listed file has an entry. A single
			// missing entry makes the whole group unpack again and overwrite the other entries.
			int alreadyUnpacked = 1;

			byte[] packed;
			for (int i = 0; i < fileCount; ++i) {
				if (null == fileEntries[groupFileIds[i]]) {
					alreadyUnpacked = 0;
					break;
				}
			}

			if (alreadyUnpacked != 0) {
				return true;
			} else if (null != xteaKeys && (0 != xteaKeys[0] || 0 != xteaKeys[1] || 0 != xteaKeys[2] || 0 != xteaKeys[3])) {
				packed = ArchiveCodec.toByteArray(groupData[groupId], true, (byte) 10);
				PacketBuffer2 xteaBuffer = new PacketBuffer2(packed);
				xteaBuffer.xteaDecryptRange(xteaKeys, 5, xteaBuffer.data.length, -571529496);
			} else {
				packed = ArchiveCodec.toByteArray(groupData[groupId], false, (byte) -54);
			}

			byte[] decompressed;
			try {
				// On failure, the exception carries these values joined by commas: whether keys
				// were given, the group id, the packed length, checksums over the whole buffer and
				// over all but its last two bytes, the expected CRC and the revision.
				decompressed = ArchiveLoader.decompressBytes(packed);
			} catch (RuntimeException e) {
				throw ClientException.wrapAppend(e,
						"" + (null != xteaKeys) + ","
								+ groupId + ","
								+ packed.length + ","
								+ ByteArrayClearer.checksum(packed, packed.length, (byte) 63) + ","
								+ ByteArrayClearer.checksum(packed, packed.length - 2, (byte) 16) + ","
								+ crcs[groupId] + ","
								+ 1694535035 * revision);
			}

			// Packed bytes are dropped only after decompression has succeeded, so a failed attempt
			// leaves them in place for a retry.
			if (dropPacked) {
				groupData[groupId] = null;
			}

			if (fileCount > 1) {
				// The last byte holds the chunk count; the size deltas of every chunk precede it.
				int len = decompressed.length;
				--len;
				int fileCountPackedArchive = decompressed[len] & 255;
				// Example: 2 files in 1 chunk with a decompressed length of 100. len becomes 99,
				// the 8-byte trailer starts at 91, and the file data occupies bytes 0 to 90.
				int trailerOffset = len - 4 * fileCount * fileCountPackedArchive;
				PacketBuffer2 trailerBuffer = new PacketBuffer2(decompressed);
				int[] fileSizes = new int[fileCount];
				trailerBuffer.position = trailerOffset * 1571907589;

				int pos;
				// The first pass adds up each file's size over all chunks. Within a chunk the ints
				// are running deltas, so ints 10 and -4 give sizes 10 and 6.
				for (int block = 0; block < fileCountPackedArchive; ++block) {
					pos = 0;

					for (int file = 0; file < fileCount; ++file) {
						pos += trailerBuffer.readInt(2082559895);
						fileSizes[file] += pos;
					}
				}

				byte[][] fileData = new byte[fileCount][];

				// Arrays are allocated at full size up front. fileSizes is then reset so it can
				// serve as each file's write offset in the second pass.
				for (pos = 0; pos < fileCount; ++pos) {
					fileData[pos] = new byte[fileSizes[pos]];
					fileSizes[pos] = 0;
				}

				// The second pass rereads the same trailer and copies each chunk's pieces in order
				// from the front of the buffer. With sizes 10 and 6 in one chunk, file 0 gets
				// bytes 0 to 9 and file 1 gets bytes 10 to 15.
				trailerBuffer.position = trailerOffset * 1571907589;
				pos = 0;

				for (int block = 0; block < fileCountPackedArchive; ++block) {
					int readOffset = 0;

					for (int file = 0; file < fileCount; ++file) {
						readOffset += trailerBuffer.readInt(1988460995);
						System.arraycopy(decompressed, pos, fileData[file], fileSizes[file], readOffset);
						fileSizes[file] += readOffset;
						pos += readOffset;
					}
				}

				// Entries go to their slots by file id, so the i-th piece goes to files at
				// fileIds[i], not to slot i.
				for (int file = 0; file < fileCount; ++file) {
					if (!discardOnRead) {
						fileEntries[groupFileIds[file]] = Decompressor.wrap(fileData[file], false,
								(byte) 72);
					} else {
						fileEntries[groupFileIds[file]] = fileData[file];
					}
				}
			} else if (!discardOnRead) {
				fileEntries[groupFileIds[0]] = Decompressor.wrap(decompressed, false, (byte) -64);
			} else {
				fileEntries[groupFileIds[0]] = decompressed;
			}

			return true;
		}
	}

	/**
	 * Unpacks on demand without keys and retries once after loadGroup. The entry stays cached even
	 * under discardOnRead.
	 */
	public byte[] getFileRaw(int groupIndex, int fileIndex) {
		if (groupIndex >= 0 && groupIndex < files.length && null != files[groupIndex] && fileIndex >= 0
				&& fileIndex < files[groupIndex].length) {
			if (files[groupIndex][fileIndex] == null && !tryUnpackGroup(groupIndex, null, (byte) -108)) {
				loadGroup(groupIndex, 1910492356);
				if (!tryUnpackGroup(groupIndex, null, (byte) -104)) {
					return null;
				}
			}

			return ArchiveCodec.toByteArray(files[groupIndex][fileIndex], false, (byte) 13);
		} else {
			return null;
		}
	}

	/**
	 * Resolves the name and releases that group. Unknown names are ignored.
	 */
	public void releaseGroupByName(String groupName) {
		String groupNameV2 = groupName.toLowerCase();
		int nameHash = StringHasher.hash(groupNameV2, (short) 7992);
		int groupIndex = nameIndex.lookup(nameHash);
		if (groupIndex < 0) {
		} else {
			releaseGroup(groupIndex, (byte) -38);
		}
	}

	/**
	 * Clears the unpacked entries of one group and keeps its packed bytes, so the next read
	 * unpacks the group again.
	 */
	public void clearGroupFiles(int group, byte dummy) {
		try {
			for (int file = 0; file < files[group].length; ++file) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}
				files[group][file] = null;
			}

		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.g("
					+ ')');
		}
	}

	/**
	 * Clears every unpacked entry and skips ids absent from the index. Packed bytes are kept.
	 */
	public void clearAllFiles(int dummy) {
		try {
			for (int group = 0; group < files.length; ++group) {
				if (null != files[group]) {
					if (dummy >= 1641730716) {
						throw new IllegalStateException();
					}

					for (int file = 0; file < files[group].length; ++file) {
						if (dummy >= 1641730716) {
							throw new IllegalStateException();
						}

						files[group][file] = null;
					}
				}
			}

		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.f("
					+ ')');
		}
	}

	/**
	 * Turns a group's packed bytes into file entries; the getters call it before and after
	 * loadGroup. It returns false when no packed bytes are held. It returns true when every listed
	 * file already has an entry, or after unpacking: optional XTEA decryption, decompressBytes,
	 * dropping the packed bytes if dropPacked, then splitting by the chunk trailer when there are
	 * several files.
	 */
	boolean tryUnpackGroup(int groupId, int[] xteaKeys, byte dummy) {
		try {
			if (groupData[groupId] == null) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				int fileCount = fileCounts[groupId];
				int[] groupFileIds = fileIds[groupId];
				Object[] fileEntries = files[groupId];
				int alreadyUnpacked = 1;

				byte[] packed;
				for (int i = 0; i < fileCount; ++i) {
					if (dummy >= 0) {
						throw new IllegalStateException();
					}

					if (null == fileEntries[groupFileIds[i]]) {
						if (dummy >= 0) {
							throw new IllegalStateException();
						}

						alreadyUnpacked = 0;
						break;
					}
				}

				// Nothing is decoded when all entries exist, so a call on an already unpacked
				// group costs one pass over its file ids.
				if (alreadyUnpacked != 0) {
					if (dummy >= 0) {
						throw new IllegalStateException();
					}

					return true;
				} else {
					if (null != xteaKeys && dummy >= 0) {
						throw new IllegalStateException();
					}

					if (null != xteaKeys && (xteaKeys[0] != 0 || 0 != xteaKeys[1] || xteaKeys[2] != 0 || 0 != xteaKeys[3])) {
						packed = ArchiveCodec.toByteArray(groupData[groupId], true, (byte) -38);
						PacketBuffer2 xteaBuffer = new PacketBuffer2(packed);
						// The header of 1 type byte and a 4-byte length is left in the clear,
						// since decompressBytes needs it before the payload.
						xteaBuffer.xteaDecryptRange(xteaKeys, 5, xteaBuffer.data.length, 1690810484);
					} else {
						packed = ArchiveCodec.toByteArray(groupData[groupId], false, (byte) 41);
					}

					byte[] decompressed;
					try {
						// Any decode failure, including a wrong key, surfaces here as a runtime
						// exception tagged with the group's diagnostic values.
						decompressed = ArchiveLoader.decompressBytes(packed);
					} catch (RuntimeException e) {
						throw ClientException.wrapAppend(e,
								"" + (null != xteaKeys) + ","
										+ groupId + ","
										+ packed.length + ","
										+ ByteArrayClearer.checksum(packed, packed.length, (byte) 22) + ","
										+ ByteArrayClearer.checksum(packed, packed.length - 2, (byte) 53) + ","
										+ crcs[groupId] + ","
										+ 1694535035 * revision);
					}

					// Dropping happens only after a successful decode, so a group that failed to
					// decompress can be retried with other keys.
					if (dropPacked) {
						groupData[groupId] = null;
					}

					if (fileCount > 1) {
						if (dummy >= 0) {
							throw new IllegalStateException();
						}

						// The last byte holds the chunk count; the size deltas of every chunk precede it.
						int len = decompressed.length;
						--len;
						int fileCountPackedArchive = decompressed[len] & 255;
						// The trailer holds fileCount ints per chunk, read right before the final
						// count byte: 3 files and 2 chunks take 24 bytes.
						int trailerOffset = len - fileCount * 4 * fileCountPackedArchive;
						PacketBuffer2 trailerBuffer = new PacketBuffer2(decompressed);
						int[] fileSizes = new int[fileCount];
						trailerBuffer.position = trailerOffset * 1571907589;

						int pos;
						int file;
						for (pos = 0; pos < fileCountPackedArchive; ++pos) {
							if (dummy >= 0) {
								throw new IllegalStateException();
							}

							file = 0;

							for (int fileSize = 0; fileSize < fileCount; ++fileSize) {
								if (dummy >= 0) {
									throw new IllegalStateException();
								}

								// The running sum restarts at each chunk, so each int is the
								// change from the previous file's piece size in the same chunk.
								file += trailerBuffer.readInt(1846618369);
								fileSizes[fileSize] += file;
							}
						}

						byte[][] fileData = new byte[fileCount][];

						for (pos = 0; pos < fileCount; ++pos) {
							if (dummy >= 0) {
								throw new IllegalStateException();
							}

							fileData[pos] = new byte[fileSizes[pos]];
							fileSizes[pos] = 0;
						}

						// The reader goes back to the trailer start because the first pass
						// consumed it only to size the arrays.
						trailerBuffer.position = trailerOffset * 1571907589;
						pos = 0;

						for (file = 0; file < fileCountPackedArchive; ++file) {
							if (dummy >= 0) {
								throw new IllegalStateException();
							}

							int i2 = 0;

							for (int file2 = 0; file2 < fileCount; ++file2) {
								if (dummy >= 0) {
									throw new IllegalStateException();
								}

								i2 += trailerBuffer.readInt(1498390999);
								// pos advances through the data area in trailer order, so each
								// chunk lays out its pieces in file order, one after another.
								System.arraycopy(decompressed, pos, fileData[file2], fileSizes[file2], i2);
								fileSizes[file2] += i2;
								pos += i2;
							}
						}

						// Entries are wrapped unless discardOnRead is set; in that case the raw
						// arrays are stored, since each is cleared after one read.
						for (file = 0; file < fileCount; ++file) {
							if (!discardOnRead) {
								if (dummy >= 0) {
									throw new IllegalStateException();
								}

								fileEntries[groupFileIds[file]] = Decompressor.wrap(fileData[file],
										false, (byte) -84);
							} else {
								fileEntries[groupFileIds[file]] = fileData[file];
							}
						}
					} else if (!discardOnRead) {
						fileEntries[groupFileIds[0]] = Decompressor.wrap(decompressed, false, (byte) -91);
					} else {
						fileEntries[groupFileIds[0]] = decompressed;
					}

					return true;
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.p(" + ')');
		}
	}

	/**
	 * Returns the group id for a name, or the lookup's negative result for an unknown one. It
	 * fails when the index had no name data.
	 */
	public int getGroupId(String groupName, int dummy) {
		try {
			String groupNameV2 = groupName.toLowerCase();
			int nameHash = StringHasher.hash(groupNameV2, (short) 12410);
			return nameIndex.lookup(nameHash);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.e(" + ')');
		}
	}

	/**
	 * Looks up a file id by name within a group. The group id must be valid, and the index must
	 * have carried name data, or nameIndexes is null.
	 */
	public int getFileIdByName(int groupIndex, String fileName, int dummy) {
		try {
			String fileNameLower = fileName.toLowerCase();
			int fileNameHash = StringHasher.hash(fileNameLower, (short) 18879);
			return nameIndexes[groupIndex].lookup(fileNameHash);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.c(" + ')');
		}
	}

	/**
	 * Same file-name lookup as getFileIdByName.
	 */
	public int getFileIndex(int groupIndex, String fileName) {
		String fileNameLower = fileName.toLowerCase();
		int fileNameHash = StringHasher.hash(fileNameLower, (short) 1178);
		return nameIndexes[groupIndex].lookup(fileNameHash);
	}

	/**
	 * Same resolution and unkeyed read as getFileByName, with the same unchecked group lookup.
	 */
	public byte[] getFileByNameKeyed(String groupName, String fileName, int dummy) {
		try {
			String groupNameLower = groupName.toLowerCase();
			String fileNameLower = fileName.toLowerCase();
			int groupNameHash = StringHasher.hash(groupNameLower, (short) 26559);
			int groupIndex = nameIndex.lookup(groupNameHash);
			int fileNameHash = StringHasher.hash(fileNameLower, (short) 4343);
			int fileIndex = nameIndexes[groupIndex].lookup(fileNameHash);
			return getFileDataNoKeys(groupIndex, fileIndex, 1115770234);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.at(" + ')');
		}
	}

	/**
	 * Name-based form of isFileAvailable. Like getFileByName it does not check the group lookup
	 * before indexing nameIndexes.
	 */
	public boolean isFileReadyByName(String groupName, String fileName, byte dummy) {
		try {
			String groupNameLower = groupName.toLowerCase();
			String fileNameLower = fileName.toLowerCase();
			int groupNameHash = StringHasher.hash(groupNameLower, (short) 18109);
			int groupIndex = nameIndex.lookup(groupNameHash);
			int fileNameHash = StringHasher.hash(fileNameLower, (short) -6566);
			int fileIndex = nameIndexes[groupIndex].lookup(fileNameHash);
			return isFileAvailable(groupIndex, fileIndex, 331393115);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.ac(" + ')');
		}
	}

	/**
	 * Resolves a group name and reports whether its packed bytes are held, after one loadGroup
	 * attempt.
	 */
	public boolean isGroupLoadedByName(String groupName, int dummy) {
		try {
			String groupNameLower = groupName.toLowerCase();
			int groupNameHash = StringHasher.hash(groupNameLower, (short) 2278);
			int groupIndex = nameIndex.lookup(groupNameHash);
			return isGroupAvailable(groupIndex, -1551093615);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.al(" + ')');
		}
	}

	/**
	 * Resolves the name and releases that group. An unknown name releases nothing.
	 */
	public void releaseGroupByKey(String groupName, int dummy) {
		try {
			String groupNameHash = groupName.toLowerCase();
			int nameHash = StringHasher.hash(groupNameHash, (short) 16050);
			int groupIndex = nameIndex.lookup(nameHash);
			if (groupIndex < 0) {
				if (dummy == 489122294) {
					throw new IllegalStateException();
				}

			} else {
				releaseGroup(groupIndex, (byte) -23);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.ah(" + ')');
		}
	}

	/**
	 * Progress by group name. An unknown name gives a negative index and an exception, because
	 * getGroupProgress does not check bounds.
	 */
	public int getGroupProgressByName(String groupName, byte dummy) {
		try {
			String groupNameLower = groupName.toLowerCase();
			int groupNameHash = StringHasher.hash(groupNameLower, (short) 11341);
			int groupIndex = nameIndex.lookup(groupNameHash);
			return getGroupProgress(groupIndex, -813416734);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.af(" + ')');
		}
	}

	/**
	 * Parses an index blob with the same layout and the same reading order as decodeIndex, and
	 * replaces all tables.
	 */
	void loadIndex(byte[] buffer) {
		revision = ByteArrayClearer.checksum(buffer, buffer.length, (byte) 105) * 88033715;
		PacketBuffer2 packetBuffer = new PacketBuffer2(ArchiveLoader.decompressBytes(buffer));
		int format = packetBuffer.readUnsignedByte(-1623140031);
		if (format >= 5 && format <= 7) {
			if (format >= 6) {
				packetBuffer.readInt(1527838543);
			}

			// A nonzero byte means both group and file name hashes are present further on.
			int hasNameInfo = packetBuffer.readUnsignedByte(-1507769798);
			if (format >= 7) {
				groupCount = packetBuffer.readSmartInt(-1501052068) * -1268071229;
			} else {
				groupCount = packetBuffer.readUnsignedShort((byte) 14) * -1268071229;
			}

			int lastGroup = 0;
			int maxGroup = -1;
			groupIds = new int[-1178399765 * groupCount];
			int group;
			if (format >= 7) {
				for (group = 0; group < -1178399765 * groupCount; ++group) {
					groupIds[group] = lastGroup += packetBuffer.readSmartInt(-675963032);
					if (groupIds[group] > maxGroup) {
						maxGroup = groupIds[group];
					}
				}
			} else {
				for (group = 0; group < -1178399765 * groupCount; ++group) {
					groupIds[group] = lastGroup += packetBuffer.readUnsignedShort((byte) 14);
					if (groupIds[group] > maxGroup) {
						maxGroup = groupIds[group];
					}
				}
			}

			// Tables span the id range; with ids 3 and 7 they have length 8 and six unused slots.
			crcs = new int[maxGroup + 1];
			versions = new int[maxGroup + 1];
			fileCounts = new int[maxGroup + 1];
			fileIds = new int[maxGroup + 1][];
			groupData = new Object[maxGroup + 1];
			files = new Object[maxGroup + 1][];
			if (0 != hasNameInfo) {
				hashes = new int[maxGroup + 1];

				for (int i = 0; i < -1178399765 * groupCount; ++i) {
					hashes[groupIds[i]] = packetBuffer.readInt(2107303987);
				}

				nameIndex = new IntLookup(hashes);
			}

			// CRCs, versions and file counts follow one after another, one value per listed group
			// each.
			for (group = 0; group < -1178399765 * groupCount; ++group) {
				crcs[groupIds[group]] = packetBuffer.readInt(1265750143);
			}

			for (group = 0; group < groupCount * -1178399765; ++group) {
				versions[groupIds[group]] = packetBuffer.readInt(2113894792);
			}

			for (group = 0; group < -1178399765 * groupCount; ++group) {
				fileCounts[groupIds[group]] = packetBuffer.readUnsignedShort((byte) 14);
			}

			int fileId;
			if (format >= 7) {
				for (group = 0; group < -1178399765 * groupCount; ++group) {
					fileId = groupIds[group];
					int fileCount = fileCounts[fileId];
					int lastIndex = 0;
					int maxIndex = -1;
					fileIds[fileId] = new int[fileCount];

					for (int j = 0; j < fileCount; ++j) {
						fileIds[fileId][j] = lastIndex += packetBuffer.readSmartInt(-1339814202);
						if (fileIds[fileId][j] > maxIndex) {
							maxIndex = fileIds[fileId][j];
						}
					}

					// A group's slot array covers its highest file id, so a group with files 0 and
					// 9 gets 10 slots for 2 files.
					files[fileId] = new Object[maxIndex + 1];
				}
			} else {
				for (group = 0; group < -1178399765 * groupCount; ++group) {
					fileId = groupIds[group];
					int fileCount = fileCounts[fileId];
					int lastIndex = 0;
					int maxIndex = -1;
					fileIds[fileId] = new int[fileCount];

					for (int j = 0; j < fileCount; ++j) {
						fileIds[fileId][j] = lastIndex += packetBuffer.readUnsignedShort((byte) 14);
						if (fileIds[fileId][j] > maxIndex) {
							maxIndex = fileIds[fileId][j];
						}
					}

					files[fileId] = new Object[maxIndex + 1];
				}
			}

			// Name hashes for files come last, so an index without them simply ends after the file
			// ids.
			if (0 != hasNameInfo) {
				fileNameHashes = new int[maxGroup + 1][];
				nameIndexes = new IntLookup[maxGroup + 1];

				for (fileId = 0; fileId < groupCount * -1178399765; ++fileId) {
					group = groupIds[fileId];
					int fileCount = fileCounts[group];
					fileNameHashes[group] = new int[files[group].length];

					for (int j = 0; j < fileCount; ++j) {
						fileNameHashes[group][fileIds[group][j]] = packetBuffer.readInt(1268209590);
					}

					nameIndexes[group] = new IntLookup(fileNameHashes[group]);
				}
			}

		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Keyed read. Like getFileData, it clears the entry afterwards when discardOnRead is set.
	 */
	public byte[] getFileWithKeys(int groupIndex, int fileIndex, int[] xteaKeys) {
		if (groupIndex >= 0 && groupIndex < files.length && files[groupIndex] != null && fileIndex >= 0
				&& fileIndex < files[groupIndex].length) {
			if (files[groupIndex][fileIndex] == null && !tryUnpackGroup(groupIndex, xteaKeys, (byte) -17)) {
				loadGroup(groupIndex, 1910492356);
				if (!tryUnpackGroup(groupIndex, xteaKeys, (byte) -53)) {
					return null;
				}
			}

			byte[] result = ArchiveCodec.toByteArray(files[groupIndex][fileIndex], false, (byte) -37);
			if (discardOnRead) {
				files[groupIndex][fileIndex] = null;
			}

			return result;
		} else {
			return null;
		}
	}

	/**
	 * Unkeyed read that keeps the entry cached, following the same steps as getFileRaw.
	 */
	public byte[] getFileRawOrNull(int groupIndex, int fileIndex) {
		if (groupIndex >= 0 && groupIndex < files.length && null != files[groupIndex] && fileIndex >= 0
				&& fileIndex < files[groupIndex].length) {
			if (files[groupIndex][fileIndex] == null && !tryUnpackGroup(groupIndex, null, (byte) -56)) {
				loadGroup(groupIndex, 1910492356);
				if (!tryUnpackGroup(groupIndex, null, (byte) -12)) {
					return null;
				}
			}

			return ArchiveCodec.toByteArray(files[groupIndex][fileIndex], false, (byte) 37);
		} else {
			return null;
		}
	}

	/**
	 * Drops every group's packed bytes but keeps the unpacked entries. Groups whose entries are
	 * all present still read; the others need loadGroup before they can unpack.
	 */
	public void clearAllGroups() {
		for (int i = 0; i < groupData.length; ++i) {
			groupData[i] = null;
		}

	}

	/**
	 * Empty hook; nothing in this class calls it.
	 */
	void onGroupAdded(int groupIndex) {}

	void onGroupRemoved(int groupIndex) {}

	/**
	 * Applies the shape rules of getSingleFile to the readiness test of isFileAvailable.
	 */
	public boolean isSingleFileReady(int groupIndex) {
		if (1 == files.length) {
			return isFileAvailable(0, groupIndex, -1524507395);
		} else if (1 == files[groupIndex].length) {
			return isFileAvailable(groupIndex, 0, -1980301938);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * All-or-nothing progress for a group id; it does not call loadGroup.
	 */
	int getGroupProgressOf(int groupIndex) {
		return groupData[groupIndex] != null ? 100 : 0;
	}

	/**
	 * Returns the id range size; the argument is not read.
	 */
	public int getGroupCountAt(int groupIndex) {
		try {
			return files.length;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.j("
					+ ')');
		}
	}

	/**
	 * Unkeyed read through getFileData, so discardOnRead clears the entry afterwards.
	 */
	public byte[] getFileDataPlain(int groupIndex, int fileIndex) {
		return getFileData(groupIndex, fileIndex, null, -1686025529);
	}

	/**
	 * Keyed read that clears the entry under discardOnRead, with the same unpack-and-retry steps
	 * as getFileWithKeys.
	 */
	public byte[] getFileWithKeysOrNull(int groupIndex, int fileIndex, int[] xteaKeys) {
		if (groupIndex >= 0 && groupIndex < files.length && files[groupIndex] != null && fileIndex >= 0
				&& fileIndex < files[groupIndex].length) {
			if (files[groupIndex][fileIndex] == null && !tryUnpackGroup(groupIndex, xteaKeys, (byte) -36)) {
				loadGroup(groupIndex, 1910492356);
				if (!tryUnpackGroup(groupIndex, xteaKeys, (byte) -106)) {
					return null;
				}
			}

			byte[] result = ArchiveCodec.toByteArray(files[groupIndex][fileIndex], false, (byte) -36);
			if (discardOnRead) {
				files[groupIndex][fileIndex] = null;
			}

			return result;
		} else {
			return null;
		}
	}

	/**
	 * Reads an index blob that begins like the one decodeIndex reads, and replaces all tables.
	 */
	void loadIndexData(byte[] indexData) {
		revision = ByteArrayClearer.checksum(indexData, indexData.length, (byte) 47) * 88033715;
		PacketBuffer2 packetBuffer = new PacketBuffer2(ArchiveLoader.decompressBytes(indexData));
		int protocol = packetBuffer.readUnsignedByte(-1638162238);
		// Formats outside 5 to 7 reach the final else and throw.
		if (protocol >= 5 && protocol <= 7) {
			if (protocol >= 6) {
				packetBuffer.readInt(1739494515);
			}

			int nameBytes = packetBuffer.readUnsignedByte(-463534892);
			if (protocol >= 7) {
				groupCount = packetBuffer.readSmartInt(-1460214214) * -1268071229;
			} else {
				groupCount = packetBuffer.readUnsignedShort((byte) 14) * -1076695696;
			}

			int lastGroup = 0;
			int maxGroup = -1;
			groupIds = new int[-1123042427 * groupCount];
			int group;
			if (protocol >= 7) {
				for (group = 0; group < 55292984 * groupCount; ++group) {
					groupIds[group] = lastGroup += packetBuffer.readSmartInt(-1776102951);
					if (groupIds[group] > maxGroup) {
						maxGroup = groupIds[group];
					}
				}
			} else {
				for (group = 0; group < 2129031956 * groupCount; ++group) {
					groupIds[group] = lastGroup += packetBuffer.readUnsignedShort((byte) 14);
					if (groupIds[group] > maxGroup) {
						maxGroup = groupIds[group];
					}
				}
			}

			crcs = new int[maxGroup + 1];
			versions = new int[maxGroup + 1];
			fileCounts = new int[maxGroup + 1];
			fileIds = new int[maxGroup + 1][];
			groupData = new Object[maxGroup + 1];
			files = new Object[maxGroup + 1][];
			// Name hashes are read only when the name byte is nonzero, and only then are nameIndex
			// and nameIndexes created.
			if (0 != nameBytes) {
				hashes = new int[maxGroup + 1];

				for (int i = 0; i < -1197780731 * groupCount; ++i) {
					hashes[groupIds[i]] = packetBuffer.readInt(1880099639);
				}

				nameIndex = new IntLookup(hashes);
			}

			for (group = 0; group < -1178399765 * groupCount; ++group) {
				crcs[groupIds[group]] = packetBuffer.readInt(1737449073);
			}

			for (group = 0; group < groupCount * 1580595096; ++group) {
				versions[groupIds[group]] = packetBuffer.readInt(1633760383);
			}

			for (group = 0; group < -1912779675 * groupCount; ++group) {
				fileCounts[groupIds[group]] = packetBuffer.readUnsignedShort((byte) 14);
			}

			int fileId;
			if (protocol >= 7) {
				for (group = 0; group < -590370566 * groupCount; ++group) {
					fileId = groupIds[group];
					int fileCount = fileCounts[fileId];
					int lastIndex = 0;
					int maxIndex = -1;
					fileIds[fileId] = new int[fileCount];

					for (int j = 0; j < fileCount; ++j) {
						fileIds[fileId][j] = lastIndex += packetBuffer.readSmartInt(-1535703902);
						if (fileIds[fileId][j] > maxIndex) {
							maxIndex = fileIds[fileId][j];
						}
					}

					files[fileId] = new Object[maxIndex + 1];
				}
			} else {
				for (group = 0; group < -1178399765 * groupCount; ++group) {
					fileId = groupIds[group];
					int fileCount = fileCounts[fileId];
					int lastIndex = 0;
					int maxIndex = -1;
					fileIds[fileId] = new int[fileCount];

					for (int i2 = 0; i2 < fileCount; ++i2) {
						fileIds[fileId][i2] = lastIndex += packetBuffer.readUnsignedShort((byte) 14);
						if (fileIds[fileId][i2] > maxIndex) {
							maxIndex = fileIds[fileId][i2];
						}
					}

					files[fileId] = new Object[maxIndex + 1];
				}
			}

			if (0 != nameBytes) {
				fileNameHashes = new int[maxGroup + 1][];
				nameIndexes = new IntLookup[maxGroup + 1];

				for (fileId = 0; fileId < groupCount * -1178399765; ++fileId) {
					group = groupIds[fileId];
					int fileCount = fileCounts[group];
					fileNameHashes[group] = new int[files[group].length];

					for (int i2 = 0; i2 < fileCount; ++i2) {
						fileNameHashes[group][fileIds[group][i2]] = packetBuffer.readInt(1501074529);
					}

					nameIndexes[group] = new IntLookup(fileNameHashes[group]);
				}
			}

		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Clears the packed bytes of groups, leaving unpacked entries untouched.
	 */
	public void clearPackedData(int dummy) {
		try {
			for (int i = 0; i < groupData.length; ++i) {
				if (dummy >= -1732685367) {
					return;
				}

				groupData[i] = null;
			}

		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.b("
					+ ')');
		}
	}

	/**
	 * Clears one group's unpacked entries. The group id must be listed in the index; otherwise
	 * files[groupIndex] is null and this throws.
	 */
	public void clearGroupFilesAt(int groupIndex) {
		for (int i = 0; i < files[groupIndex].length; ++i) {
			files[groupIndex][i] = null;
		}

	}

	/**
	 * Progress by group name; an unknown name makes getGroupProgress throw.
	 */
	public int getGroupProgressByKey(String groupName) {
		String groupNameLower = groupName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) 2486);
		int groupIndex = nameIndex.lookup(groupNameHash);
		return getGroupProgress(groupIndex, -1919508087);
	}

	/**
	 * Same readiness test as isFileAvailable: an unpacked entry or packed bytes, after one
	 * loadGroup attempt.
	 */
	public boolean isFileLoaded(int groupIndex, int fileIndex) {
		if (groupIndex >= 0 && groupIndex < files.length && files[groupIndex] != null && fileIndex >= 0
				&& fileIndex < files[groupIndex].length) {
			if (files[groupIndex][fileIndex] != null) {
				return true;
			} else {
				if (null != groupData[groupIndex]) {
					return true;
				} else {
					loadGroup(groupIndex, 1910492356);
					if (groupData[groupIndex] != null) {
						return true;
					} else {
						return false;
					}
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * Single-file read by the shape rules of getSingleFile, going through getFileDataNoKeys, so
	 * discardOnRead applies.
	 */
	public byte[] getSingleFileAt(int groupIndex) {
		if (1 == files.length) {
			return getFileDataNoKeys(0, groupIndex, -1166061788);
		} else if (1 == files[groupIndex].length) {
			return getFileDataNoKeys(groupIndex, 0, 474668004);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same shape rules and readiness test as isSingleFileReady.
	 */
	public boolean isSingleFileLoaded(int groupIndex) {
		if (1 == files.length) {
			return isFileAvailable(0, groupIndex, -1721837030);
		} else if (1 == files[groupIndex].length) {
			return isFileAvailable(groupIndex, 0, -211615920);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Unkeyed read through getFileData.
	 */
	public byte[] getFileDataOnly(int groupIndex, int fileIndex) {
		return getFileData(groupIndex, fileIndex, null, 2077163331);
	}

	/**
	 * Same walk as isFullyLoaded: every listed group without packed bytes gets one loadGroup
	 * request.
	 */
	public boolean isAllLoaded() {
		boolean loaded = true;

		for (int i = 0; i < groupIds.length; ++i) {
			int groupId = groupIds[i];
			if (null == groupData[groupId]) {
				loadGroup(groupId, 1910492356);
				if (groupData[groupId] == null) {
					loaded = false;
				}
			}
		}

		return loaded;
	}

	/**
	 * Same walk as isFullyLoaded.
	 */
	public boolean isComplete() {
		boolean loaded = true;

		for (int i = 0; i < groupIds.length; ++i) {
			int groupId = groupIds[i];
			if (null == groupData[groupId]) {
				loadGroup(groupId, 1910492356);
				if (groupData[groupId] == null) {
					loaded = false;
				}
			}
		}

		return loaded;
	}

	/**
	 * Same walk as isFullyLoaded.
	 */
	public boolean isReady() {
		boolean loaded = true;

		for (int i = 0; i < groupIds.length; ++i) {
			int groupId = groupIds[i];
			if (null == groupData[groupId]) {
				loadGroup(groupId, 1910492356);
				if (groupData[groupId] == null) {
					loaded = false;
				}
			}
		}

		return loaded;
	}

	/**
	 * Same unchecked name resolution and unkeyed read as getFileByName.
	 */
	public byte[] getFileByKey(String groupName, String fileName) {
		String groupNameLower = groupName.toLowerCase();
		String fileNameLower = fileName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) -17244);
		int groupIndex = nameIndex.lookup(groupNameHash);
		int fileNameHash = StringHasher.hash(fileNameLower, (short) 17790);
		int fileIndex = nameIndexes[groupIndex].lookup(fileNameHash);
		return getFileDataNoKeys(groupIndex, fileIndex, -434600768);
	}

	/**
	 * Same walk as isFullyLoaded.
	 */
	public boolean isLoaded() {
		boolean loaded = true;

		for (int i = 0; i < groupIds.length; ++i) {
			int groupId = groupIds[i];
			if (null == groupData[groupId]) {
				loadGroup(groupId, 1910492356);
				if (groupData[groupId] == null) {
					loaded = false;
				}
			}
		}

		return loaded;
	}

	/**
	 * Returns the length of the group's slot array, which is its highest file id plus one, not its
	 * listed file count.
	 */
	public int getFileCount(int groupIndex, int dummy) {
		try {
			return files[groupIndex].length;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.r("
					+ ')');
		}
	}

	/**
	 * Parses an index blob into the same per-group tables, starting with the revision checksum and
	 * the format byte.
	 */
	void loadIndexFromBytes(byte[] data) {
		revision = ByteArrayClearer.checksum(data, data.length, (byte) 2) * 88033715;
		PacketBuffer2 packetBuffer = new PacketBuffer2(ArchiveLoader.decompressBytes(data));
		int format = packetBuffer.readUnsignedByte(-466242952);
		if (format >= 5 && format <= 7) {
			if (format >= 6) {
				packetBuffer.readInt(1752432915);
			}

			// A nonzero byte means the group and file name hash sections are present.
			int hasNames = packetBuffer.readUnsignedByte(15928531);
			if (format >= 7) {
				groupCount = packetBuffer.readSmartInt(-1816117652) * -1268071229;
			} else {
				groupCount = packetBuffer.readUnsignedShort((byte) 14) * -1268071229;
			}

			int lastGroup = 0;
			int maxGroup = -1;
			groupIds = new int[-1178399765 * groupCount];
			int group;
			if (format >= 7) {
				for (group = 0; group < 923769704 * groupCount; ++group) {
					groupIds[group] = lastGroup += packetBuffer.readSmartInt(-1091991122);
					if (groupIds[group] > maxGroup) {
						maxGroup = groupIds[group];
					}
				}
			} else {
				for (group = 0; group < 393417594 * groupCount; ++group) {
					groupIds[group] = lastGroup += packetBuffer.readUnsignedShort((byte) 14);
					if (groupIds[group] > maxGroup) {
						maxGroup = groupIds[group];
					}
				}
			}

			crcs = new int[maxGroup + 1];
			versions = new int[maxGroup + 1];
			fileCounts = new int[maxGroup + 1];
			fileIds = new int[maxGroup + 1][];
			groupData = new Object[maxGroup + 1];
			files = new Object[maxGroup + 1][];
			// Group name hashes, when present, come right after the group ids and before the CRCs.
			if (0 != hasNames) {
				hashes = new int[maxGroup + 1];

				for (int i = 0; i < 839692785 * groupCount; ++i) {
					hashes[groupIds[i]] = packetBuffer.readInt(2094143142);
				}

				nameIndex = new IntLookup(hashes);
			}

			for (group = 0; group < -1347733514 * groupCount; ++group) {
				crcs[groupIds[group]] = packetBuffer.readInt(1956919046);
			}

			for (group = 0; group < groupCount * -1461495358; ++group) {
				versions[groupIds[group]] = packetBuffer.readInt(1814471361);
			}

			for (group = 0; group < -647694910 * groupCount; ++group) {
				fileCounts[groupIds[group]] = packetBuffer.readUnsignedShort((byte) 14);
			}

			int fileId;
			if (format >= 7) {
				for (group = 0; group < -918458521 * groupCount; ++group) {
					fileId = groupIds[group];
					int fileCount = fileCounts[fileId];
					int lastFile = 0;
					int maxFile = -1;
					fileIds[fileId] = new int[fileCount];

					for (int j = 0; j < fileCount; ++j) {
						fileIds[fileId][j] = lastFile += packetBuffer.readSmartInt(-931374399);
						if (fileIds[fileId][j] > maxFile) {
							maxFile = fileIds[fileId][j];
						}
					}

					files[fileId] = new Object[maxFile + 1];
				}
			} else {
				for (group = 0; group < 1613375480 * groupCount; ++group) {
					fileId = groupIds[group];
					int fileCount = fileCounts[fileId];
					int lastFile = 0;
					int maxFile = -1;
					fileIds[fileId] = new int[fileCount];

					for (int j = 0; j < fileCount; ++j) {
						fileIds[fileId][j] = lastFile += packetBuffer.readUnsignedShort((byte) 14);
						if (fileIds[fileId][j] > maxFile) {
							maxFile = fileIds[fileId][j];
						}
					}

					files[fileId] = new Object[maxFile + 1];
				}
			}

			// File name hashes are placed by file id, so a lookup returns the id that indexes
			// files.
			if (0 != hasNames) {
				fileNameHashes = new int[maxGroup + 1][];
				nameIndexes = new IntLookup[maxGroup + 1];

				for (fileId = 0; fileId < groupCount * 1991647503; ++fileId) {
					group = groupIds[fileId];
					int fileCount = fileCounts[group];
					fileNameHashes[group] = new int[files[group].length];

					for (int j = 0; j < fileCount; ++j) {
						fileNameHashes[group][fileIds[group][j]] = packetBuffer.readInt(1583736130);
					}

					nameIndexes[group] = new IntLookup(fileNameHashes[group]);
				}
			}

		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * All-or-nothing progress for a group id.
	 */
	int getGroupProgressIndex(int groupIndex) {
		return groupData[groupIndex] != null ? 100 : 0;
	}

	void onGroupReset(int groupIndex) {}

	/**
	 * The two flags fix the caching policy for the loader's lifetime. dropPacked frees packed
	 * bytes after a group unpacks; discardOnRead frees each file after one keyed or unkeyed read.
	 */
	ArchiveLoader(boolean dropPacked, boolean discardOnRead) {
		try {
			this.dropPacked = dropPacked;
			this.discardOnRead = discardOnRead;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jf.<init>("
					+ ')');
		}
	}

	/**
	 * Unkeyed read through getFileData, so discardOnRead applies.
	 */
	public byte[] getFileDataUnkeyed(int groupIndex, int fileIndex) {
		return getFileData(groupIndex, fileIndex, null, -1010647118);
	}

	/**
	 * Progress by group name; an unknown name makes getGroupProgress throw.
	 */
	public int getGroupProgressOfName(String groupName) {
		String groupNameLower = groupName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) 17160);
		int groupIndex = nameIndex.lookup(groupNameHash);
		return getGroupProgress(groupIndex, -1548461550);
	}

	/**
	 * Single-file read through getFileOrNull, so the entry stays cached.
	 */
	public byte[] getSingleFileOfGroup(int groupIndex) {
		if (files.length == 1) {
			return getFileOrNull(0, groupIndex, -137900297);
		} else if (1 == files[groupIndex].length) {
			return getFileOrNull(groupIndex, 0, -1190876441);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Single-file read through getFileOrNull, so the entry stays cached.
	 */
	public byte[] getSingleFileByIndex(int groupIndex) {
		if (files.length == 1) {
			return getFileOrNull(0, groupIndex, -1539353587);
		} else if (1 == files[groupIndex].length) {
			return getFileOrNull(groupIndex, 0, 938797979);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Single-file read through getFileOrNull, so the entry stays cached.
	 */
	public byte[] getSingleFileRaw(int groupIndex) {
		if (files.length == 1) {
			return getFileOrNull(0, groupIndex, -117149262);
		} else if (1 == files[groupIndex].length) {
			return getFileOrNull(groupIndex, 0, -540746457);
		} else {
			throw new RuntimeException();
		}
	}

	void onFileAdded(int groupIndex) {}

	void onFileRemoved(int groupIndex) {}

	void onGroupSwap(int groupIndex) {}

	/**
	 * Returns the stored file id array of a group itself.
	 */
	public int[] getFileIdsOf(int groupIndex) {
		return fileIds[groupIndex];
	}

	/**
	 * Slot count of a group: highest file id plus one.
	 */
	public int getFileCountOf(int groupIndex) {
		return files[groupIndex].length;
	}

	/**
	 * Slot count of a group: highest file id plus one.
	 */
	public int getFileCountAt(int groupIndex) {
		return files[groupIndex].length;
	}

	/**
	 * Single-file read by the rules of getSingleFile, going through getFileDataNoKeys.
	 */
	public byte[] getSingleFileData2(int groupIndex) {
		if (1 == files.length) {
			return getFileDataNoKeys(0, groupIndex, -297602657);
		} else if (1 == files[groupIndex].length) {
			return getFileDataNoKeys(groupIndex, 0, -997303653);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Size of the group id range, not the number of listed groups.
	 */
	public int getGroupSize() {
		return files.length;
	}

	/**
	 * Drops all packed bytes and keeps the unpacked entries.
	 */
	public void clearAllData() {
		for (int i = 0; i < groupData.length; ++i) {
			groupData[i] = null;
		}

	}

	/**
	 * Same readiness test as isFileAvailable, taking the ids directly.
	 */
	public boolean isFileReadyAt(int groupId, int fileId) {
		if (groupId >= 0 && groupId < files.length && files[groupId] != null && fileId >= 0 && fileId < files[groupId].length) {
			if (files[groupId][fileId] != null) {
				return true;
			} else {
				if (null != groupData[groupId]) {
					return true;
				} else {
					loadGroup(groupId, 1910492356);
					if (groupData[groupId] != null) {
						return true;
					} else {
						return false;
					}
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * Drops all packed bytes and keeps the unpacked entries.
	 */
	public void clearAllCache() {
		for (int i = 0; i < groupData.length; ++i) {
			groupData[i] = null;
		}

	}

	/**
	 * Drops all packed bytes and keeps the unpacked entries.
	 */
	public void clearAllEntries() {
		for (int i = 0; i < groupData.length; ++i) {
			groupData[i] = null;
		}

	}

	/**
	 * Checks that both names resolve and returns false when either lookup gives a negative result.
	 * It loads nothing.
	 */
	public boolean hasFileKeyed(String groupName, String fileName, int dummy) {
		try {
			String groupNameLower = groupName.toLowerCase();
			String fileNameLower = fileName.toLowerCase();
			int groupNameHash = StringHasher.hash(groupNameLower, (short) -1412);
			int groupIndex = nameIndex.lookup(groupNameHash);
			if (groupIndex < 0) {
				if (dummy <= -2107508268) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				int fileNameHash = StringHasher.hash(fileNameLower, (short) -1986);
				int fileIndex = nameIndexes[groupIndex].lookup(fileNameHash);
				if (fileIndex < 0) {
					if (dummy <= -2107508268) {
						throw new IllegalStateException();
					} else {
						return false;
					}
				} else {
					return true;
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.ag(" + ')');
		}
	}

	void onGroupClear(int groupIndex) {}

	/**
	 * Clears one group's unpacked entries. The group must be listed, or files[groupIndex] is null
	 * and this throws.
	 */
	public void clearGroupFilesOf(int groupIndex) {
		for (int i = 0; i < files[groupIndex].length; ++i) {
			files[groupIndex][i] = null;
		}

	}

	/**
	 * All-or-nothing progress for a group id.
	 */
	int getGroupProgressAt(int groupIndex) {
		return groupData[groupIndex] != null ? 100 : 0;
	}

	/**
	 * Unpacks a group in the same steps as unpackGroup, using the given array as XTEA keys. It
	 * returns false only when no packed bytes are held.
	 */
	boolean unpackGroupKeyed(int groupId, int[] playerSeed) {
		if (groupData[groupId] == null) {
			return false;
		} else {
			int fileCount = fileCounts[groupId];
			int[] groupFileIds = fileIds[groupId];
			Object[] fileEntries = files[groupId];
			int alreadyUnpacked = 1;

			byte[] packed;
			for (int i = 0; i < fileCount; ++i) {
				if (null == fileEntries[groupFileIds[i]]) {
					alreadyUnpacked = 0;
					break;
				}
			}

			if (alreadyUnpacked != 0) {
				return true;
			} else if (null != playerSeed && (0 != playerSeed[0] || 0 != playerSeed[1] || 0 != playerSeed[2] || 0 != playerSeed[3])) {
				packed = ArchiveCodec.toByteArray(groupData[groupId], true, (byte) -53);
				PacketBuffer2 xteaBuffer = new PacketBuffer2(packed);
				// Decryption covers everything after the 5-byte header, up to the end of the
				// packed bytes.
				xteaBuffer.xteaDecryptRange(playerSeed, 5, xteaBuffer.data.length, 1215607563);
			} else {
				packed = ArchiveCodec.toByteArray(groupData[groupId], false, (byte) -30);
			}

			byte[] decompressed;
			try {
				decompressed = ArchiveLoader.decompressBytes(packed);
			} catch (RuntimeException e) {
				throw ClientException.wrapAppend(e,
						"" + (null != playerSeed) + ","
								+ groupId + ","
								+ packed.length + ","
								+ ByteArrayClearer.checksum(packed, packed.length, (byte) 54) + ","
								+ ByteArrayClearer.checksum(packed, packed.length - 2, (byte) 37) + ","
								+ crcs[groupId] + ","
								+ 1694535035 * revision);
			}

			if (dropPacked) {
				groupData[groupId] = null;
			}

			if (fileCount > 1) {
				// The last byte holds the chunk count; the size deltas of every chunk precede it.
				int len = decompressed.length;
				--len;
				int fileCountPackedArchive = decompressed[len] & 255;
				// The trailer holds fileCount ints per chunk, right before the final count byte.
				int trailerOffset = len - 4 * fileCount * fileCountPackedArchive;
				PacketBuffer2 trailerBuffer = new PacketBuffer2(decompressed);
				int[] fileSizes = new int[fileCount];
				trailerBuffer.position = trailerOffset * 1571907589;

				int pos;
				for (int block = 0; block < fileCountPackedArchive; ++block) {
					pos = 0;

					for (int file = 0; file < fileCount; ++file) {
						pos += trailerBuffer.readInt(1979604251);
						fileSizes[file] += pos;
					}
				}

				byte[][] fileData = new byte[fileCount][];

				for (pos = 0; pos < fileCount; ++pos) {
					fileData[pos] = new byte[fileSizes[pos]];
					fileSizes[pos] = 0;
				}

				// The second pass reads the same trailer again and copies the pieces in file
				// order.
				trailerBuffer.position = trailerOffset * 1571907589;
				pos = 0;

				for (int block = 0; block < fileCountPackedArchive; ++block) {
					int readOffset = 0;

					for (int file = 0; file < fileCount; ++file) {
						readOffset += trailerBuffer.readInt(2127303289);
						System.arraycopy(decompressed, pos, fileData[file], fileSizes[file], readOffset);
						fileSizes[file] += readOffset;
						pos += readOffset;
					}
				}

				for (int file = 0; file < fileCount; ++file) {
					if (!discardOnRead) {
						fileEntries[groupFileIds[file]] = Decompressor.wrap(fileData[file], false,
								(byte) 44);
					} else {
						fileEntries[groupFileIds[file]] = fileData[file];
					}
				}
			} else if (!discardOnRead) {
				fileEntries[groupFileIds[0]] = Decompressor.wrap(decompressed, false, (byte) 28);
			} else {
				fileEntries[groupFileIds[0]] = decompressed;
			}

			return true;
		}
	}

	/**
	 * Same unpacking steps as unpackGroupKeyed, with the key array used only when it is non-null.
	 */
	boolean unpackGroupWith(int groupId, int[] playerSeed) {
		if (groupData[groupId] == null) {
			return false;
		} else {
			int fileCount = fileCounts[groupId];
			int[] groupFileIds = fileIds[groupId];
			Object[] fileEntries = files[groupId];
			int alreadyUnpacked = 1;

			byte[] packed;
			for (int i = 0; i < fileCount; ++i) {
				if (null == fileEntries[groupFileIds[i]]) {
					alreadyUnpacked = 0;
					break;
				}
			}

			if (alreadyUnpacked != 0) {
				return true;
			} else if (null != playerSeed && (0 != playerSeed[0] || 0 != playerSeed[1] || 0 != playerSeed[2] || 0 != playerSeed[3])) {
				packed = ArchiveCodec.toByteArray(groupData[groupId], true, (byte) 107);
				PacketBuffer2 xteaBuffer = new PacketBuffer2(packed);
				xteaBuffer.xteaDecryptRange(playerSeed, 5, xteaBuffer.data.length, 565027241);
			} else {
				packed = ArchiveCodec.toByteArray(groupData[groupId], false, (byte) 24);
			}

			byte[] decompressed;
			try {
				decompressed = ArchiveLoader.decompressBytes(packed);
			} catch (RuntimeException e) {
				throw ClientException.wrapAppend(e,
						"" + (null != playerSeed) + ","
								+ groupId + ","
								+ packed.length + ","
								+ ByteArrayClearer.checksum(packed, packed.length, (byte) 76) + ","
								+ ByteArrayClearer.checksum(packed, packed.length - 2, (byte) 123) + ","
								+ crcs[groupId] + ","
								+ 1694535035 * revision);
			}

			if (dropPacked) {
				groupData[groupId] = null;
			}

			if (fileCount > 1) {
				// The last byte holds the chunk count; the size deltas of every chunk precede it.
				int len = decompressed.length;
				--len;
				int fileCountPackedArchive = decompressed[len] & 255;
				// With 4 files and 3 chunks the trailer is 48 bytes, ending just before the last
				// byte.
				int trailerOffset = len - 4 * fileCount * fileCountPackedArchive;
				PacketBuffer2 trailerBuffer = new PacketBuffer2(decompressed);
				int[] fileSizes = new int[fileCount];
				trailerBuffer.position = trailerOffset * 1571907589;

				int pos;
				for (int block = 0; block < fileCountPackedArchive; ++block) {
					pos = 0;

					for (int file = 0; file < fileCount; ++file) {
						pos += trailerBuffer.readInt(1330889143);
						fileSizes[file] += pos;
					}
				}

				byte[][] fileData = new byte[fileCount][];

				for (pos = 0; pos < fileCount; ++pos) {
					fileData[pos] = new byte[fileSizes[pos]];
					fileSizes[pos] = 0;
				}

				trailerBuffer.position = trailerOffset * 1571907589;
				pos = 0;

				for (int block = 0; block < fileCountPackedArchive; ++block) {
					int readOffset = 0;

					for (int file = 0; file < fileCount; ++file) {
						readOffset += trailerBuffer.readInt(1993443889);
						System.arraycopy(decompressed, pos, fileData[file], fileSizes[file], readOffset);
						fileSizes[file] += readOffset;
						pos += readOffset;
					}
				}

				for (int file = 0; file < fileCount; ++file) {
					if (!discardOnRead) {
						fileEntries[groupFileIds[file]] = Decompressor.wrap(fileData[file], false,
								(byte) -4);
					} else {
						fileEntries[groupFileIds[file]] = fileData[file];
					}
				}
			} else if (!discardOnRead) {
				fileEntries[groupFileIds[0]] = Decompressor.wrap(decompressed, false, (byte) -24);
			} else {
				fileEntries[groupFileIds[0]] = decompressed;
			}

			return true;
		}
	}

	/**
	 * Clears every unpacked entry and skips ids absent from the index; packed bytes stay.
	 */
	public void clearAllFileData() {
		for (int i = 0; i < files.length; ++i) {
			if (null != files[i]) {
				for (int i2 = 0; i2 < files[i].length; ++i2) {
					files[i][i2] = null;
				}
			}
		}

	}

	/**
	 * Group id for a name. It fails when the index had no name data.
	 */
	public int getGroupIndex(String groupName) {
		String groupNameLower = groupName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) 12425);
		return nameIndex.lookup(groupNameHash);
	}

	public boolean isGroupAvailable(int groupIndex, int dummy) {
		try {
			if (null != groupData[groupIndex]) {
				if (dummy == 1835449995) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				loadGroup(groupIndex, 1910492356);
				if (null != groupData[groupIndex]) {
					if (dummy == 1835449995) {
						throw new IllegalStateException();
					} else {
						return true;
					}
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.z(" + ')');
		}
	}

	/**
	 * File id for a name within a group. The group id must be valid and name data present.
	 */
	public int getFileIndexOf(int groupIndex, String fileName) {
		String fileNameLower = fileName.toLowerCase();
		int fileNameHash = StringHasher.hash(fileNameLower, (short) -22158);
		return nameIndexes[groupIndex].lookup(fileNameHash);
	}

	/**
	 * Group id for a name, through the same table as getGroupId.
	 */
	public int getGroupIndexOf(String groupName) {
		String groupNameLower = groupName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) -26864);
		return nameIndex.lookup(groupNameHash);
	}

	/**
	 * Checks that both names resolve, treating a negative result as absent.
	 */
	public boolean hasFileByKey(String groupName, String fileName) {
		String groupNameLower = groupName.toLowerCase();
		String fileNameLower = fileName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) -6690);
		int groupIndex = nameIndex.lookup(groupNameHash);
		if (groupIndex < 0) {
			return false;
		} else {
			int fileNameHash = StringHasher.hash(fileNameLower, (short) -16603);
			int fileIndex = nameIndexes[groupIndex].lookup(fileNameHash);
			return fileIndex >= 0;
		}
	}

	/**
	 * Checks that both names resolve, treating a negative result as absent.
	 */
	public boolean hasFileByName(String groupName, String fileName) {
		String groupNameLower = groupName.toLowerCase();
		String fileNameLower = fileName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) 14399);
		int groupIndex = nameIndex.lookup(groupNameHash);
		if (groupIndex < 0) {
			return false;
		} else {
			int fileNameHash = StringHasher.hash(fileNameLower, (short) 10501);
			int fileIndex = nameIndexes[groupIndex].lookup(fileNameHash);
			return fileIndex >= 0;
		}
	}

	/**
	 * Unkeyed read that forwards to getFileData, so bounds checks, unpack, retry and discardOnRead
	 * all apply.
	 */
	public byte[] getFileDataNoKeys(int groupIndex, int fileIndex, int dummy) {
		try {
			return getFileData(groupIndex, fileIndex, null, -799375188);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.t(" + ')');
		}
	}

	/**
	 * True when the group's packed bytes are held, possibly after one loadGroup attempt. Unpacked
	 * entries alone do not count.
	 */
	public boolean isGroupReady(int groupId) {
		if (null != groupData[groupId]) {
			return true;
		} else {
			loadGroup(groupId, 1910492356);
			if (null != groupData[groupId]) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Same unchecked name resolution and unkeyed read as getFileByName.
	 */
	public byte[] getFileByNameOf(String groupName, String fileName) {
		String groupNameLower = groupName.toLowerCase();
		String fileNameLower = fileName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) -13479);
		int groupIndex = nameIndex.lookup(groupNameHash);
		int fileNameHash = StringHasher.hash(fileNameLower, (short) -9240);
		int fileIndex = nameIndexes[groupIndex].lookup(fileNameHash);
		return getFileDataNoKeys(groupIndex, fileIndex, 1402889444);
	}

	/**
	 * Applies the shape rules of getSingleFile to isFileAvailable; any other shape throws.
	 */
	public boolean isSingleFileLoadedAt(int groupIndex, int dummy) {
		try {
			if (1 == files.length) {
				if (dummy <= -1505914903) {
					throw new IllegalStateException();
				} else {
					return isFileAvailable(0, groupIndex, 875979373);
				}
			} else if (1 == files[groupIndex].length) {
				if (dummy <= -1505914903) {
					throw new IllegalStateException();
				} else {
					return isFileAvailable(groupIndex, 0, 507850337);
				}
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.m(" + ')');
		}
	}

	/**
	 * Name-based readiness check. An unknown group name gives a negative index into nameIndexes
	 * and an exception.
	 */
	public boolean isFileReadyByKey(String groupName, String fileName) {
		String groupNameLower = groupName.toLowerCase();
		String fileNameLower = fileName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) 21346);
		int groupIndex = nameIndex.lookup(groupNameHash);
		int fileNameHash = StringHasher.hash(fileNameLower, (short) 6188);
		int fileIndex = nameIndexes[groupIndex].lookup(fileNameHash);
		return isFileAvailable(groupIndex, fileIndex, 562603970);
	}

	/**
	 * Resolves a group name and reports whether its packed bytes are held, after one loadGroup
	 * attempt.
	 */
	public boolean isGroupLoadedByKey(String groupName) {
		String groupNameLower = groupName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) -15971);
		int groupIndex = nameIndex.lookup(groupNameHash);
		return isGroupAvailable(groupIndex, -183403608);
	}

	/**
	 * Resolves a group name and reports whether its packed bytes are held, after one loadGroup
	 * attempt.
	 */
	public boolean isGroupLoadedOf(String groupName) {
		String groupNameLower = groupName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) 20731);
		int groupIndex = nameIndex.lookup(groupNameHash);
		return isGroupAvailable(groupIndex, -99336345);
	}

	/**
	 * Resolves the name and releases that group. Unknown names are ignored.
	 */
	public void releaseGroupByIndex(String groupName) {
		String groupNameLower = groupName.toLowerCase();
		int groupNameHash = StringHasher.hash(groupNameLower, (short) -17486);
		int groupIndex = nameIndex.lookup(groupNameHash);
		if (groupIndex < 0) {
		} else {
			releaseGroup(groupIndex, (byte) -112);
		}
	}

	/**
	 * Clears one listed group's unpacked entries.
	 */
	public void clearGroupFilesIndex(int groupIndex) {
		for (int i = 0; i < files[groupIndex].length; ++i) {
			files[groupIndex][i] = null;
		}

	}

	/**
	 * Resolves the name and releases that group. Unknown names are ignored.
	 */
	public void releaseGroupByHash(String groupName) {
		String groupNameLower = groupName.toLowerCase();
		int nameHash = StringHasher.hash(groupNameLower, (short) -13770);
		int groupIndex = nameIndex.lookup(nameHash);
		if (groupIndex < 0) {
		} else {
			releaseGroup(groupIndex, (byte) -40);
		}
	}

	/**
	 * Progress by group name; an unknown name makes getGroupProgress throw.
	 */
	public int getGroupProgressByIndex(String groupName) {
		String groupNameHash = groupName.toLowerCase();
		int nameHash = StringHasher.hash(groupNameHash, (short) 13963);
		int groupIndex = nameIndex.lookup(nameHash);
		return getGroupProgress(groupIndex, 971604894);
	}

	/**
	 * Progress by group name; an unknown name makes getGroupProgress throw.
	 */
	public int getGroupProgressByHash(String groupName) {
		String groupNameHash = groupName.toLowerCase();
		int nameHash = StringHasher.hash(groupNameHash, (short) -3326);
		int groupIndex = nameIndex.lookup(nameHash);
		return getGroupProgress(groupIndex, -760082415);
	}

	/**
	 * Walks all listed groups and requests the missing ones, like isFullyLoaded. It returns false
	 * if any is still missing.
	 */
	public boolean isFullyLoadedAt(int dummy) {
		try {
			boolean loaded = true;

			for (int i = 0; i < groupIds.length; ++i) {
				if (dummy != -848408441) {
					throw new IllegalStateException();
				}

				int groupId = groupIds[i];
				if (null == groupData[groupId]) {
					if (dummy != -848408441) {
						throw new IllegalStateException();
					}

					loadGroup(groupId, 1910492356);
					if (groupData[groupId] == null) {
						if (dummy != -848408441) {
							throw new IllegalStateException();
						}

						loaded = false;
					}
				}
			}

			return loaded;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.i(" + ')');
		}
	}

	/**
	 * Keyed read with one loadGroup retry. The entry is cleared afterwards when discardOnRead is
	 * set.
	 */
	public byte[] getFileWithKeysAt(int groupIndex, int fileIndex, int[] xteaKeys) {
		if (groupIndex >= 0 && groupIndex < files.length && files[groupIndex] != null && fileIndex >= 0
				&& fileIndex < files[groupIndex].length) {
			if (files[groupIndex][fileIndex] == null && !tryUnpackGroup(groupIndex, xteaKeys, (byte) -78)) {
				loadGroup(groupIndex, 1910492356);
				if (!tryUnpackGroup(groupIndex, xteaKeys, (byte) -26)) {
					return null;
				}
			}

			byte[] result = ArchiveCodec.toByteArray(files[groupIndex][fileIndex], false, (byte) 34);
			if (discardOnRead) {
				files[groupIndex][fileIndex] = null;
			}

			return result;
		} else {
			return null;
		}
	}

	/**
	 * Unwraps the container used for index and group data: a type byte and a stored length, then
	 * for compressed types an unpacked length, followed by the payload. Type 0 is returned as
	 * stored, type 1 goes to the bzip2 decoder, and any other type goes to the shared decoder.
	 * Negative lengths, or lengths above a nonzero maxSize, throw. Example: type 0 with length 3
	 * is a 5-byte header followed by 3 bytes, which are returned as a new array.
	 */
	static final byte[] decompressBytes(byte[] data) {
		PacketBuffer2 packetBuffer = new PacketBuffer2(data);
		int type = packetBuffer.readUnsignedByte(-1968053964);
		int size = packetBuffer.readInt(1564881075);
		// A limit of zero means sizes are not limited.
		if (size >= 0 && (0 == maxSize * -147386411 || size <= -147386411 * maxSize)) {
			if (0 == type) {
				byte[] fileContent = new byte[size];
				packetBuffer.readBytesChecked(fileContent, 0, size, 2120020744);
				// For stored data, readBytesChecked copies exactly size bytes after the 5-byte
				// header.
				return fileContent;
			} else {
				// Compressed types carry a second length, making the header 9 bytes; the output
				// array is sized from that second length.
				int decompressedSize = packetBuffer.readInt(1705241055);
				if (decompressedSize >= 0 && (maxSize * -147386411 == 0 || decompressedSize <= -147386411 * maxSize)) {
					byte[] decompressed = new byte[decompressedSize];
					if (1 == type) {
						Bzip2Decoder.decompress(decompressed, decompressedSize, data, size, 9);
					} else {
						// The decoder is handed the buffer positioned just past the 9-byte header,
						// together with the output array to fill.
						decoder.inflateChecked(packetBuffer, decompressed, 929743285);
					}

					return decompressed;
				} else {
					throw new RuntimeException();
				}
			}
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Resolves a group and a file by name and asks ClientException.prepareBytes whether that file
	 * is ready. If it is, the method returns GroupRegistry.loadModels; otherwise it returns null.
	 * Both lookups are unchecked, so an unknown group name throws at getFileIdByName.
	 */
	public static Model[] lookupGroups(ArchiveLoader archiveLoader, String groupName, String fileName, int dummy) {
		try {
			int groupId = archiveLoader.getGroupId(groupName, 1129132671);
			int fileId = archiveLoader.getFileIdByName(groupId, fileName, -987099400);
			Model[] models;
			if (!ClientException.prepareBytes(archiveLoader, groupId, fileId, (short) 32164)) {
				if (dummy <= -2038887682) {
					throw new IllegalStateException();
				}

				models = null;
			} else {
				models = GroupRegistry.loadModels(798286224);
			}

			return models;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e,
					"jf.h(" + ')');
		}
	}
}
