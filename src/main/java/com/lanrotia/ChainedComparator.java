/*
 * Chains comparators into a singly linked list: each instance holds at most one next comparator in
 * chained, and appending walks down through ChainedComparator links until it reaches an empty
 * slot. delegateCompare and compareNodes pass a pair of Node2 values to the next link, and return
 * 0 when there is none. A static form-style encoder maps characters through client.encodeChar and
 * writes uppercase hex escapes. Its RuntimeException handlers rethrow through
 * ClientException.wrapAppend with a short tag.
 */
package com.lanrotia;

import java.util.Comparator;

public abstract class ChainedComparator implements Comparator {

	static byte[][][] buffers;

	/**
	 * Next comparator in the chain, or null at the tail; once this holds a comparator that is not
	 * a ChainedComparator, later append calls leave the chain unchanged.
	 */
	Comparator chained;

	/**
	 * With no next link the pair counts as equal; otherwise the result comes entirely from the
	 * next comparator.
	 */
	protected final int delegateCompare(Node2 first, Node2 second, byte seed) {
		try {
			if (chained == null) {
				return 0;
			}
			return chained.compare(first, second);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kr.y(" + ')');
		}
	}

	/**
	 * Recurses down the chain until an instance with an empty slot takes the comparator. Each
	 * recursive call passes 261828528, so only the outermost flag is checked, and a wrong flag
	 * throws only when this instance's own slot is empty.
	 */
	final void chainComparator(Comparator comparator, int flag) {
		try {
			if (null == this.chained) {
				if (flag != 261828528) {
					throw new IllegalStateException();
				}
				this.chained = comparator;
			} else if (this.chained instanceof ChainedComparator) {
				((ChainedComparator) this.chained).chainComparator(comparator, 261828528);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kr.x(" + ')');
		}
	}

	/**
	 * Same appending walk as chainComparator, without the flag check at this level.
	 */
	final void appendComparator(Comparator comparator) {
		if (null == this.chained) {
			this.chained = comparator;
		} else if (this.chained instanceof ChainedComparator) {
			((ChainedComparator) this.chained).chainComparator(comparator, 261828528);
		}
	}

	/**
	 * Identity equality inherited from Object; the four equals methods below give the same result
	 * without the exception wrapper.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kr.equals(" + ')');
		}
	}

	/**
	 * Identical to appendComparator.
	 */
	final void attachComparator(Comparator comparator) {
		if (null == this.chained) {
			this.chained = comparator;
		} else if (this.chained instanceof ChainedComparator) {
			((ChainedComparator) this.chained).chainComparator(comparator, 261828528);
		}
	}

	/**
	 * Same result as delegateCompare, without the exception wrapper.
	 */
	protected final int compareNodes(Node2 first, Node2 second) {
		if (chained == null) {
			return 0;
		}
		return chained.compare(first, second);
	}

	protected ChainedComparator() {
		try {
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kr.<init>(" + ')');
		}
	}

	// Form-encodes the text: letters, digits and . - * _ are kept, spaces become '+',
	// everything else becomes %XX of its encoded byte.
	public static String urlEncode(CharSequence source, int flags) {
		try {
			int length = source.length();
			StringBuilder sb = new StringBuilder(length);
			for (int i = 0; i < length; i++) {
				// Every character needs flags above 1551235473 or the call throws
				// IllegalStateException; an empty source returns an empty string without reaching
				// this check.
				if (flags <= 1551235473) {
					throw new IllegalStateException();
				}
				char c = source.charAt(i);
				boolean isAlphanumericOrSpecial = false;
				if (c >= 'a' && c <= 'z') {
					isAlphanumericOrSpecial = true;
					if (flags <= 1551235473) {
						throw new IllegalStateException();
					}
				}
				if (!isAlphanumericOrSpecial && c >= 'A' && flags > 1551235473) {
					if (c <= 'Z') {
						isAlphanumericOrSpecial = true;
						if (flags <= 1551235473) {
							throw new IllegalStateException();
						}
					}
				}
				if (!isAlphanumericOrSpecial && c >= '0') {
					if (flags <= 1551235473) {
						throw new IllegalStateException();
					}
					if (c <= '9') {
						isAlphanumericOrSpecial = true;
						if (flags <= 1551235473) {
							throw new IllegalStateException();
						}
					}
				}
				if (isAlphanumericOrSpecial) {
					if (flags <= 1551235473) {
						throw new IllegalStateException();
					}
				} else if (c == '.') {
					if (flags <= 1551235473) {
						throw new IllegalStateException();
					}
					isAlphanumericOrSpecial = true;
				} else if (c == '-') {
					if (flags <= 1551235473) {
						throw new IllegalStateException();
					}
					isAlphanumericOrSpecial = true;
				} else if ('*' == c) {
					if (flags <= 1551235473) {
						throw new IllegalStateException();
					}
					isAlphanumericOrSpecial = true;
				} else if (flags <= 1551235473) {
					throw new IllegalStateException();
				} else if (c == '_') {
					isAlphanumericOrSpecial = true;
					if (flags <= 1551235473) {
						throw new IllegalStateException();
					}
				}
				if (isAlphanumericOrSpecial) {
					sb.append(c);
				} else if (c == ' ') {
					if (flags <= 1551235473) {
						throw new IllegalStateException();
					}
					sb.append('+');
				} else {
					// Any character that is not kept and is not a space goes through
					// client.encodeChar to one byte, written as a percent sign and two uppercase
					// hex digits.
					byte b = client.encodeChar(c, (byte) -70);
					sb.append('%');
					// The shift sign-extends the byte, and the mask keeps only bits 4 to 7; for
					// example, byte 0x3F gives high 3 and low 15.
					int high = (b >> 4) & 0xf;
					if (high >= 10) {
						if (flags <= 1551235473) {
							throw new IllegalStateException();
						}
						// '7' is 55, so values 10 to 15 become 'A' to 'F'; 55 + 15 = 70 = 'F', so
						// the example byte becomes %3F.
						sb.append((char) ('7' + high));
					} else {
						sb.append((char) ('0' + high));
					}
					int low = b & 0xf;
					if (low >= 10) {
						if (flags <= 1551235473) {
							throw new IllegalStateException();
						}
						sb.append((char) ('7' + low));
					} else {
						sb.append((char) ('0' + low));
					}
				}
			}
			return sb.toString();
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kr.o(" + ')');
		}
	}

	public boolean equalsObject(Object other) {
		return super.equals(other);
	}

	public boolean equalsRef(Object other) {
		return super.equals(other);
	}

	public boolean equalsIdentity(Object other) {
		return super.equals(other);
	}

	public boolean equalsSame(Object other) {
		return super.equals(other);
	}

}
