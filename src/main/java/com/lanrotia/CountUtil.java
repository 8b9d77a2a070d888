/*
 * Resolves a sprite's group and file by name, checks that the bytes are ready, then builds the
 * sprite.
 */
package com.lanrotia;

/**
 * Loads named palette sprites.
 */
public class CountUtil {

	/**
	 * The first image of the named file of the named group, or null while the archive does not
	 * have its data yet.
	 */
	public static Sprite loadSprite(ArchiveLoader archive, String groupName, String fileName, int dummy) {
		// The names are turned into ids first, and the file is looked up within that group.
		int group = archive.getGroupId(groupName, 1129132671);
		int file = archive.getFileIdByName(group, fileName, -987099400);
		// Nothing is built until prepareBytes reports the bytes are ready.
		if (!ClientException.prepareBytes(archive, group, file, (short) 32164)) {
			return null;
		}
		return KvIdComparator.createState(0);
	}
}
