/*
 * Finds a component's parent in two steps: its stored parent id when it has one, else the
 * container that holds its group among the open sub-interfaces.
 */
package com.lanrotia;

/**
 * Parent lookup for interface components.
 */
public class Widgets {

	/**
	 * The component's parent: the layer named by its parent id, or else, for the root of an
	 * interface opened inside another one, the component that holds it. Null for a top-level
	 * root.
	 */
	public static InterfaceComponent lookupParent(InterfaceComponent component, int dummy) {
		int parentId = 1576854845 * component.id;
		if (parentId != -1) {
			return ExceptionWrapper.getComponent(parentId, dummy);
		}
		// The group is the top 16 bits of the hash key; for example, key 0x00230004 gives group
		// 0x23.
		int group = 1531551039 * component.hashKey >>> 16;
		for (GameResetter node = (GameResetter) client.openChildren.first(); node != null;
				node = (GameResetter) client.openChildren.next()) {
			// Open nodes are keyed by their container's id, so the matching node's key is the
			// parent; with no match the loop ends and null is returned.
			if (-291936541 * node.slotIndex == group) {
				return ExceptionWrapper.getComponent((int) node.key, dummy);
			}
		}
		return null;
	}
}
