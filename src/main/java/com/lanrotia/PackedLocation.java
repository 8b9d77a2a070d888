/*
 * Value type for a tile position that packs into one int and back. It compares field by field, and
 * its hash code is the packed form.
 */
package com.lanrotia;

/**
 * A tile position: plane, x and y. Packed into one int it is plane in bits 28 and up, x in bits 14
 * to 27 and y in bits 0 to 13. Equal positions are equal keys, so an instance can key a HashMap.
 */
public class PackedLocation {

	// Encoded plane
	public int plane;

	// Encoded tile x
	public int x;

	// Encoded tile y
	public int y;

	public PackedLocation() {
	}

	public PackedLocation(int plane, int x, int y) {
		this.plane = plane * 522244283;
		this.x = x * -34950271;
		this.y = y * -143035661;
	}

	public PackedLocation(PackedLocation other) {
		this.plane = other.plane;
		this.x = other.x;
		this.y = other.y;
	}

	/**
	 * Unpacks a position made by pack.
	 */
	public PackedLocation(int packed) {
		// Masks limit the plane to 0 to 3 and x and y to 0 to 16383; higher bits of the packed int
		// are ignored.
		this.plane = (packed >> 28 & 0x3) * 522244283;
		this.x = (packed >> 14 & 0x3fff) * -34950271;
		this.y = (packed & 0x3fff) * -143035661;
	}

	public void set(int plane, int x, int y, int dummy) {
		this.plane = plane * 522244283;
		this.x = x * -34950271;
		this.y = y * -143035661;
	}

	/**
	 * Each part is masked before shifting, so an out-of-range coordinate wraps instead of
	 * corrupting its neighbour. Example: plane 1, x 3200, y 3200 pack to 268435456 + 52428800 +
	 * 3200 = 320867456.
	 */
	public int pack(int dummy) {
		return (1257305203 * this.plane & 0x3) << 28 | (1192332417 * this.x & 0x3fff) << 14
				| -729811397 * this.y & 0x3fff;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PackedLocation)) {
			return false;
		}
		PackedLocation location = (PackedLocation) other;
		// Equality compares the stored fields directly. Because of the masking in pack, positions
		// that differ only in bits beyond the packed ranges are unequal yet share a hash code.
		return this.plane == location.plane && this.x == location.x && this.y == location.y;
	}

	@Override
	public int hashCode() {
		return this.pack(0);
	}
}
