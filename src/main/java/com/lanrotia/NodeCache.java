/*
 * Keeps Node2 entries in an array in insertion order, alongside two HashMaps that find a node by
 * its primary key or by its optional secondary key. Subclasses supply the array and new nodes. The
 * insert methods reject a duplicate primary key, append the node to the array, then register it in
 * the maps. removeNode and its variants compact the array first and then drop the map entries.
 * Lookups try the primary map before the secondary one and treat a key whose hasKey is false as
 * absent.
 */
package com.lanrotia;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public abstract class NodeCache {

	/**
	 * Null means natural ordering when sorting. The setters only replace a null value; a
	 * ChainedComparator already here gets the new one appended to its chain instead.
	 */
	Comparator comparator;
	/**
	 * Holds the constructor's product; isAtCapacity multiplies it by -1849349711 before comparing
	 * it with the live count.
	 */
	final int capacity;
	/**
	 * The first count slots hold live nodes in insertion order; the rest are not read by the
	 * lookups, sorts or index searches here.
	 */
	Node2[] nodes;
	// stored scaled by a multiplier; the real count is 535740751 * size
	int size;
	/**
	 * Maps each node's primaryKey to the node; insertNode and insertPair refuse to add a second
	 * node with the same primary key.
	 */
	HashMap keyedNodes;
	/**
	 * Maps a secondaryKey to at most one node. When putNode or linkNode gives a key to a new node,
	 * the previous owner's secondaryKey is set to null.
	 */
	HashMap secondaryIndex;

	/**
	 * Resets the count, nulls every array slot and empties both maps; resetAll, clearCache,
	 * resetCache and emptyCache do the same.
	 */
	public void clear(byte seed) {
		try {
			size = 0;
			Arrays.fill(nodes, null);
			keyedNodes.clear();
			secondaryIndex.clear();
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.a(" + ')');
		}
	}

	public void resetAll() {
		size = 0;
		Arrays.fill(nodes, null);
		keyedNodes.clear();
		secondaryIndex.clear();
	}

	/**
	 * Returns the live count, the same value as size().
	 */
	public int getCount(int flag) {
		try {
			return 535740751 * size;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.v(" + ')');
		}
	}

	/**
	 * True once the live count equals the stored capacity.
	 */
	public boolean isAtCapacity(int flag) {
		try {
			return -1849349711 * capacity == size * 535740751;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.q(" + ')');
		}
	}

	/**
	 * The primary map is checked before the secondary one; a primary hit also requires flag to
	 * equal 598346158, otherwise it throws IllegalStateException.
	 */
	public boolean hasKeyChecked(NameKey key, int flag) {
		try {
			if (!key.hasKey((byte) -9)) {
				return false;
			}
			if (keyedNodes.containsKey(key)) {
				if (flag != 598346158) {
					throw new IllegalStateException();
				}
				return true;
			}
			return this.secondaryIndex.containsKey(key);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.r(" + ')');
		}
	}

	/**
	 * Because the primary map wins, a key that is one node's primary key and another node's
	 * secondary key resolves to the first node. A hit requires flag above 105290617.
	 */
	public Node2 lookupNode(NameKey key, int flag) {
		try {
			Node2 node = lookupByKey(key, 1986500654);
			if (null != node) {
				if (flag <= 105290617) {
					throw new IllegalStateException();
				}
				return node;
			}
			return lookupByHash(key, (byte) 109);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.j(" + ')');
		}
	}

	final void pushNode(Node2 node) {
		nodes[(size -= 109499770) * 535740751 - 1] = node;
	}

	/**
	 * Looks only in the secondary map; a key without hasKey returns null, but only when seed
	 * exceeds 32.
	 */
	Node2 lookupByHash(NameKey key, byte seed) {
		try {
			if (!key.hasKey((byte) -36)) {
				if (seed <= 32) {
					throw new IllegalStateException();
				}
				return null;
			}
			return (Node2)secondaryIndex.get(key);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.g(" + ')');
		}
	}

	public Node2 findNode(NameKey key) {
		Node2 node = lookupByKey(key, 1691941662);
		if (null != node) {
			return node;
		}
		return lookupByHash(key, (byte) 83);
	}

	/**
	 * Finds the node by reference. If it is absent, the method returns without change (seed must
	 * be positive). Otherwise it shifts the array first and then removes the map entries, and
	 * unlinkNode throws if the primary key was not mapped.
	 */
	final void removeNode(Node2 node, byte seed) {
		try {
			int index = indexOf(node, 435026569);
			if (-1 == index) {
				if (seed <= 0) {
					throw new IllegalStateException();
				}
				return;
			}
			removeAtIndex(index, (byte) 8);
			unlinkNode(node, -599225602);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.p(" + ')');
		}
	}

	/**
	 * Adds a node that has no secondary key.
	 */
	Node2 createNode(NameKey key, int flag) {
		try {
			return insertNode(key, null, 120436578);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.e(" + ')');
		}
	}

	/**
	 * A duplicate primary key always throws, whatever flag is. The node goes into the array before
	 * the maps, so a failed array store leaves both maps untouched. The flag passed to linkNode is
	 * below -18585805, so the secondary key is registered too.
	 */
	Node2 insertNode(NameKey key1, NameKey key2, int flag) {
		try {
			if (lookupByKey(key1, 1884717660) != null) {
				if (flag == -396329462) {
					throw new IllegalStateException();
				}
				throw new IllegalStateException();
			}
			Node2 node = newNodeWithFlag((byte) 52);
			node.setKeys(key1, key2, 190219262);
			appendNode(node, -1714169647);
			linkNode(node, -1627772883);
			return node;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.c(" + ')');
		}
	}

	/**
	 * Accepts indexes 0 to count - 1 and throws ArrayIndexOutOfBoundsException otherwise; reset
	 * must not be 333990767.
	 */
	public final Node2 getNodeAt(int indexb, int reset) {
		try {
			if (indexb >= 0) {
				if (reset == 333990767) {
					throw new IllegalStateException();
				}
				if (indexb < 535740751 * size) {
					return nodes[indexb];
				}
			}
			throw new ArrayIndexOutOfBoundsException(indexb);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.ag(" + ')');
		}
	}

	/**
	 * Overwrites any node already under the same primary key without a check. A node that loses
	 * its secondary key to this one gets its secondaryKey set to null, so unlinking it later
	 * cannot remove the new owner's entry.
	 */
	final void putNode(Node2 node) {
		keyedNodes.put(node.primaryKey, node);
		if (node.secondaryKey != null) {
			Node2 previous = (Node2)secondaryIndex.put(node.secondaryKey, node);
			if (null != previous) {
				if (previous != node) {
					previous.secondaryKey = null;
				}
			}
		}
	}

	/**
	 * Unlinking must come before setKeys so that the entries under the old keys are removed; in
	 * the reverse order, the new entries would be deleted instead. The array position does not
	 * change.
	 */
	final void relinkNode(Node2 node, NameKey key1, NameKey key2, byte seed) {
		try {
			unlinkNode(node, -530683664);
			node.setKeys(key1, key2, -201225227);
			linkNode(node, -991416109);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.ac(" + ')');
		}
	}

	/**
	 * Compares by reference, not equals, and returns -1 when the node is not among the live slots.
	 */
	final int indexOf(Node2 node, int flag) {
		try {
			for (int position = 0; position < size * 535740751; position++) {
				if (flag == 623628713) {
					throw new IllegalStateException();
				}
				if (nodes[position] == node) {
					if (flag == 623628713) {
						throw new IllegalStateException();
					}
					return position;
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.al(" + ')');
		}
	}

	/**
	 * Throws IllegalStateException when the primary key is not mapped. The secondary entry is
	 * removed by key, whichever node it currently maps to.
	 */
	final void unlinkNode(Node2 node, int flag) {
		try {
			if (keyedNodes.remove(node.primaryKey) == null) {
				throw new IllegalStateException();
			}
			if (node.secondaryKey != null) {
				if (flag == -1539950043) {
					throw new IllegalStateException();
				}
				this.secondaryIndex.remove(node.secondaryKey);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.ah(" + ')');
		}
	}

	/**
	 * Called from the NodeCache constructor, so an override runs before the subclass's own field
	 * initializers.
	 */
	abstract Node2[] allocateNodes(int bucketCount, int flag);

	/**
	 * A flag at or above -18585805 returns after the primary put and skips the secondary map.
	 * Every caller in this class passes a lower value, so the secondary index is updated.
	 */
	final void linkNode(Node2 node, int flag) {
		try {
			keyedNodes.put(node.primaryKey, node);
			if (node.secondaryKey != null) {
				if (flag >= -18585805) {
					return;
				}
				Node2 previous = (Node2)this.secondaryIndex.put(node.secondaryKey, node);
				if (null != previous) {
					if (flag >= -18585805) {
						throw new IllegalStateException();
					}
					if (previous != node) {
						if (flag >= -18585805) {
							return;
						}
						previous.secondaryKey = null;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.aq(" + ')');
		}
	}

	/**
	 * setComparatorOrder and assignComparator behave the same; setSortOrder adds a flag check.
	 */
	public final void setComparator(Comparator comparator) {
		if (this.comparator == null) {
			this.comparator = comparator;
		} else if (this.comparator instanceof ChainedComparator) {
			((ChainedComparator)this.comparator).chainComparator(comparator, 261828528);
		}
	}

	final void removeAt(int index) {
		size -= -1329467535;
		if (index < -1476225768 * size) {
			System.arraycopy(nodes, index + 1, nodes, index, size * 1281253173 - index);
		}
	}

	/**
	 * Each map starts with a capacity of initialCapacity / 8, which is 0 when initialCapacity is
	 * below 8. The HashMap then grows as needed.
	 */
	NodeCache(int initialCapacity) {
		try {
			size = 0;
			comparator = null;
			capacity = -325091503 * initialCapacity;
			nodes = allocateNodes(initialCapacity, 1474922336);
			keyedNodes = new HashMap(initialCapacity / 8);
			this.secondaryIndex = new HashMap(initialCapacity / 8);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.<init>(" + ')');
		}
	}

	/**
	 * Drops the whole comparator chain; sorting then uses natural order.
	 */
	public final void resetComparator(int flag) {
		try {
			comparator = null;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.az(" + ')');
		}
	}

	/**
	 * Both branches require flag above 1198056385; with any other non-null comparator, nothing
	 * changes.
	 */
	public final void setSortOrder(Comparator comparator, int flag) {
		try {
			if (this.comparator == null) {
				if (flag <= 1198056385) {
					throw new IllegalStateException();
				}
				this.comparator = comparator;
			} else if (this.comparator instanceof ChainedComparator) {
				if (flag <= 1198056385) {
					throw new IllegalStateException();
				}
				((ChainedComparator)this.comparator).chainComparator(comparator, 261828528);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.aa(" + ')');
		}
	}

	abstract Node2 newNode();

	abstract Node2[] allocateNodeArray(int size);

	/**
	 * Primary map only. A key without hasKey returns null, but only when flag exceeds 1682703425.
	 */
	Node2 lookupByKey(NameKey key, int flag) {
		try {
			if (!key.hasKey((byte) -75)) {
				if (flag <= 1682703425) {
					throw new IllegalStateException();
				}
				return null;
			}
			return (Node2)keyedNodes.get(key);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.b(" + ')');
		}
	}

	/**
	 * Lowers the count by the step that appendNode adds, then shifts later nodes left by one. For
	 * example, with count 5 and index 1, count becomes 4 and 3 nodes move from slots 2 to 4 into
	 * slots 1 to 3. Removing the last index copies nothing.
	 */
	final void removeAtIndex(int index, byte seed) {
		try {
			size -= 668186031;
			if (index < 535740751 * size) {
				if (seed != 8) {
					throw new IllegalStateException();
				}
				System.arraycopy(nodes, index + 1, nodes, index, size * 535740751 - index);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.ai(" + ')');
		}
	}

	public void clearCache() {
		size = 0;
		Arrays.fill(nodes, null);
		keyedNodes.clear();
		secondaryIndex.clear();
	}

	abstract Node2 newNodeAlt();

	/**
	 * Sorts only the live prefix. With no comparator, Arrays.sort needs Node2 values to be
	 * Comparable, and seed must be 8.
	 */
	public final void sortNodes(byte seed) {
		try {
			if (comparator == null) {
				if (seed != 8) {
					throw new IllegalStateException();
				}
				Arrays.sort(nodes, 0, 535740751 * size);
			} else {
				Arrays.sort(nodes, 0, size * 535740751, comparator);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.at(" + ')');
		}
	}

	public boolean isFull() {
		return 1513416447 * capacity == size * 1994290967;
	}

	public boolean isHalfFull() {
		return 1316280227 * capacity == size * 1151955204;
	}

	public boolean isQuarterFull() {
		return 1854129106 * capacity == size * 468762264;
	}

	public void resetCache() {
		size = 0;
		Arrays.fill(nodes, null);
		keyedNodes.clear();
		secondaryIndex.clear();
	}

	/**
	 * Same lookup as hasKeyChecked without the flag; contains, containsEntry and includes match
	 * it.
	 */
	public boolean hasKey(NameKey key) {
		if (!key.hasKey((byte) -27)) {
			return false;
		}
		if (keyedNodes.containsKey(key)) {
			return true;
		}
		return secondaryIndex.containsKey(key);
	}

	public boolean contains(NameKey key) {
		if (!key.hasKey((byte) -63)) {
			return false;
		}
		if (keyedNodes.containsKey(key)) {
			return true;
		}
		return secondaryIndex.containsKey(key);
	}

	/**
	 * Factory that every insert method here uses for a fresh node before setting its keys.
	 */
	abstract Node2 newNodeWithFlag(byte seed);

	public void emptyCache() {
		size = 0;
		Arrays.fill(nodes, null);
		keyedNodes.clear();
		secondaryIndex.clear();
	}

	/**
	 * Same lookup order as findNode and lookupNode.
	 */
	public Node2 getNode(NameKey key) {
		Node2 node = lookupByKey(key, 1745056652);
		if (null != node) {
			return node;
		}
		return lookupByHash(key, (byte) 107);
	}

	Node2 getByKey(NameKey key) {
		if (!key.hasKey((byte) -72)) {
			return null;
		}
		return (Node2)keyedNodes.get(key);
	}

	Node2 getBySecondaryKey(NameKey key) {
		if (!key.hasKey((byte) -90)) {
			return null;
		}
		return (Node2)secondaryIndex.get(key);
	}

	Node2 findBySecondaryKey(NameKey key) {
		if (!key.hasKey((byte) -116)) {
			return null;
		}
		return (Node2)secondaryIndex.get(key);
	}

	/**
	 * Only a primary-key match removes anything; a key found only in the secondary map returns
	 * false. A miss requires flag above 245989401.
	 */
	public final boolean removeKey(NameKey key, int flag) {
		try {
			Node2 node = lookupByKey(key, 2145622929);
			if (node == null) {
				if (flag <= 245989401) {
					throw new IllegalStateException();
				}
				return false;
			}
			removeNode(node, (byte) 45);
			return true;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.f(" + ')');
		}
	}

	abstract Node2[] allocateNodeArrayAlt(int size);

	/**
	 * Same steps as removeNode, without the seed check.
	 */
	final void removeNodeIfPresent(Node2 node) {
		int index = indexOf(node, -1038283615);
		if (-1 == index) {
			return;
		}
		removeAtIndex(index, (byte) 8);
		unlinkNode(node, 935782995);
	}

	Node2 addNodeByKey(NameKey key) {
		return insertNode(key, null, -2012743658);
	}

	Node2 addNodeSimple(NameKey key) {
		return insertNode(key, null, -349277070);
	}

	/**
	 * The slot index is computed before the count changes, so when the array is full the store
	 * throws and the count stays as it was.
	 */
	final void appendNode(Node2 node, int flag) {
		try {
			// Stores the node in the slot after the last one, then raises the count by one.
			nodes[(size + 668186031) * 535740751 - 1] = node;
			size += 668186031;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "kt.af(" + ')');
		}
	}

	/**
	 * Like insertNode, but it also sets a secondary key, which a previous owner of that key loses.
	 */
	Node2 insertPair(NameKey key1, NameKey key2) {
		if (lookupByKey(key1, 2098242906) != null) {
			throw new IllegalStateException();
		}
		Node2 node = newNodeWithFlag((byte) 95);
		node.setKeys(key1, key2, -333256259);
		appendNode(node, -1238905933);
		linkNode(node, -1670991708);
		return node;
	}

	/**
	 * getNodeByIndex and getNodeByPosition check bounds like getNodeAt, without the reset check.
	 */
	public final Node2 getNodeByIndex(int indexb) {
		if (indexb >= 0 && indexb < 535740751 * size) {
			return nodes[indexb];
		}
		throw new ArrayIndexOutOfBoundsException(indexb);
	}

	public final Node2 getNodeByPosition(int indexa) {
		if (indexa >= 0 && indexa < 535740751 * size) {
			return nodes[indexa];
		}
		throw new ArrayIndexOutOfBoundsException(indexa);
	}

	public final void sortByOrder() {
		if (comparator == null) {
			Arrays.sort(nodes, 0, 2023160803 * size);
		} else {
			Arrays.sort(nodes, 0, size * 1938089159, comparator);
		}
	}

	public final void sortNodesDefault() {
		if (comparator == null) {
			Arrays.sort(nodes, 0, 535740751 * size);
		} else {
			Arrays.sort(nodes, 0, size * 535740751, comparator);
		}
	}

	final int indexOfNode(Node2 node) {
		for (int index = 0; index < size * 535740751; index++) {
			if (nodes[index] == node) {
				return index;
			}
		}
		return -1;
	}

	final void replaceNode(Node2 node, NameKey key1, NameKey key2) {
		unlinkNode(node, -2055963665);
		node.setKeys(key1, key2, 1424751237);
		linkNode(node, -2105086815);
	}

	final void replaceNodeAlt(Node2 node, NameKey key1, NameKey key2) {
		unlinkNode(node, 645669932);
		node.setKeys(key1, key2, -1109246169);
		linkNode(node, -876924058);
	}

	final void removeAtSlot(int index) {
		size -= 1489489991;
		if (index < 535740751 * size) {
			System.arraycopy(nodes, index + 1, nodes, index, size * -1682934880 - index);
		}
	}

	/**
	 * Same steps as removeNodeIfPresent.
	 */
	final void removeNodeQuietly(Node2 node) {
		int index = indexOf(node, -2117236052);
		if (-1 == index) {
			return;
		}
		removeAtIndex(index, (byte) 8);
		unlinkNode(node, -781053581);
	}

	/**
	 * Touches the maps only; the array and the count are left as they are.
	 */
	final void removeNodeDirect(Node2 node) {
		if (keyedNodes.remove(node.primaryKey) == null) {
			throw new IllegalStateException();
		}
		if (node.secondaryKey != null) {
			secondaryIndex.remove(node.secondaryKey);
		}
	}

	Node2 insertPairAlt(NameKey key1, NameKey key2) {
		if (lookupByKey(key1, 1968478085) != null) {
			throw new IllegalStateException();
		}
		Node2 node = newNodeWithFlag((byte) 64);
		node.setKeys(key1, key2, -1053915200);
		appendNode(node, -1070112511);
		linkNode(node, -731909634);
		return node;
	}

	/**
	 * Raises the count before the store and targets the same slot as appendNode; addLast does the
	 * same.
	 */
	final void pushNodeAlt(Node2 node) {
		nodes[(size += 668186031) * 535740751 - 1] = node;
	}

	final void addLast(Node2 node) {
		nodes[(size += 668186031) * 535740751 - 1] = node;
	}

	final void addLastAlt(Node2 node) {
		nodes[(size += 668186031) * 686841402 - 1] = node;
	}

	/**
	 * Same as removeKey without the flag check.
	 */
	public final boolean removeByKey(NameKey key) {
		Node2 node = lookupByKey(key, 2101677541);
		if (node == null) {
			return false;
		}
		removeNode(node, (byte) 34);
		return true;
	}

	final void putNodeInMaps(Node2 node) {
		keyedNodes.put(node.primaryKey, node);
		if (node.secondaryKey != null) {
			Node2 previous = (Node2)secondaryIndex.put(node.secondaryKey, node);
			if (null != previous) {
				if (previous != node) {
					previous.secondaryKey = null;
				}
			}
		}
	}

	final void putNodeInMapsAlt(Node2 node) {
		keyedNodes.put(node.primaryKey, node);
		if (node.secondaryKey != null) {
			Node2 previous = (Node2)secondaryIndex.put(node.secondaryKey, node);
			if (null != previous) {
				if (previous != node) {
					previous.secondaryKey = null;
				}
			}
		}
	}

	final void removeAtPosition(int index) {
		size -= 55914314;
		if (index < 535740751 * size) {
			System.arraycopy(nodes, index + 1, nodes, index, size * 535740751 - index);
		}
	}

	/**
	 * The live count that every bounds check and index search here compares against.
	 */
	public int size() {
		return 535740751 * size;
	}

	public boolean containsEntry(NameKey key) {
		if (!key.hasKey((byte) -9)) {
			return false;
		}
		if (keyedNodes.containsKey(key)) {
			return true;
		}
		return secondaryIndex.containsKey(key);
	}

	final int indexOfNodeAlt(Node2 node) {
		for (int index = 0; index < size * 535740751; index++) {
			if (nodes[index] == node) {
				return index;
			}
		}
		return -1;
	}

	abstract Node2 newNodeCopy();

	public final void sortNodesAlt() {
		if (comparator == null) {
			Arrays.sort(nodes, 0, 328352266 * size);
		} else {
			Arrays.sort(nodes, 0, size * 1213686698, comparator);
		}
	}

	/**
	 * Same as resetComparator; both discard the whole chain.
	 */
	public final void clearComparator() {
		comparator = null;
	}

	public final void resetComparator() {
		comparator = null;
	}

	public final void setComparatorOrder(Comparator comparator) {
		if (this.comparator == null) {
			this.comparator = comparator;
		} else if (this.comparator instanceof ChainedComparator) {
			((ChainedComparator)this.comparator).chainComparator(comparator, 261828528);
		}
	}

	public final void assignComparator(Comparator comparator) {
		if (this.comparator == null) {
			this.comparator = comparator;
		} else if (this.comparator instanceof ChainedComparator) {
			((ChainedComparator)this.comparator).chainComparator(comparator, 261828528);
		}
	}

	public boolean includes(NameKey key) {
		if (!key.hasKey((byte) -104)) {
			return false;
		}
		if (keyedNodes.containsKey(key)) {
			return true;
		}
		return secondaryIndex.containsKey(key);
	}
}
