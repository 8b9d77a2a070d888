/*
 * Applies the update blocks of every NPC listed in client.maskIndices. For each NPC it reads a
 * flags byte, then reads the blocks that byte sets, in a fixed bit order, from the shared
 * BitBuffer. The blocks carry no lengths, so the reads must follow the flag order exactly; one
 * skipped or extra read shifts every later field. Hits, health bars and spot animations are all
 * timed from one cycle, taken once before the loop, so every NPC in the update shares it.
 */
package com.lanrotia;

/**
 * Reader of the NPC update masks (the per-NPC update blocks that follow an NPC update). Each NPC
 * listed in client.maskIndices has a flags byte, then the blocks it sets, in this order:
 * <pre>
 *   0x1   sequence: u16 id (65535 stops it), u8 delay
 *   0x2   hitsplats: u8 count, each smart type, smart value, smart delay; then health bars: u8
 *         count, each smart bar id, smart duration (32767 removes the bar), and unless removed
 *         smart start delay, u8 start fill and, when the duration is positive, u8 end fill
 *   0x4   face actor: u16 (NPC index, or 32768 + player index; 65535 none)
 *   0x8   overhead text: string
 *   0x10  face direction: u16 (0 to 2047)
 *   0x40  spot animation: u16 id (65535 none), int (height << 16 | delay)
 * </pre>
 */
public class ActorMasks {

	/**
	 * Reads the mask data of the NPCs listed in client.maskIndices.
	 */
	public static void read(BitBuffer buffer, int dummy) {
		int cycle = -858081889 * client.gameCycle;
		for (int i = 0; i < client.maskCount * -1441129373; ++i) {
			NpcEntity npc = client.npcs[client.maskIndices[i]];
			int flags = buffer.readUnsignedByte(0);
			if ((flags & 0x1) != 0) {
				int sequence = buffer.readUnsignedShort((byte) 14);
				// Java evaluates arguments left to right, so the delay byte is read after the
				// sequence short, matching the wire order.
				MovementState.setPathTarget(npc, sequence == 65535 ? -1 : sequence, buffer.readUnsignedByte(0), 0);
			}

			if ((flags & 0x2) != 0) {
				int count = buffer.readUnsignedByte(0);
				for (int hit = 0; hit < count; ++hit) {
					int type = buffer.readSmartShort(-2074204460);
					int value = buffer.readSmartShort(-2074204460);
					// The delay is the third smart value, read inside the call after type and
					// value.
					npc.addHit(value, type, -1, -1, cycle, buffer.readSmartShort(-2074204460), 0);
				}

				count = buffer.readUnsignedByte(0);
				for (int bar = 0; bar < count; ++bar) {
					int id = buffer.readSmartShort(-2074204460);
					int duration = buffer.readSmartShort(-2074204460);
					// A removal carries no further fields, so the next read already belongs to the
					// next bar.
					if (duration == 32767) {
						npc.removeHit(id, (byte) 0);
					} else {
						int delay = buffer.readSmartShort(-2074204460);
						int startFill = buffer.readUnsignedByte(0);
						// When the duration is zero, no end-fill byte is sent and the bar ends at
						// its start fill.
						int endFill = duration > 0 ? buffer.readUnsignedByte(0) : startFill;
						npc.addHitExt(id, cycle, duration, delay, startFill, endFill, (byte) 0);
					}
				}
			}

			if ((flags & 0x4) != 0) {
				int target = buffer.readUnsignedShort((byte) 14);
				// 65535 becomes -1, meaning no actor is faced.
				npc.hitValue = (target == 65535 ? -1 : target) * 955583971;
			}

			if ((flags & 0x8) != 0) {
				npc.text = buffer.readStringUtf8(1562126130);
				// Overhead text from this block always shows with style, duration and colour reset
				// to these fixed values.
				npc.textStyle = 0;
				npc.textDuration = 0;
				npc.textColor = -330330894;
			}

			if ((flags & 0x10) != 0) {
				npc.targetIndex = buffer.readUnsignedShort((byte) 14) * -34846825;
			}

			if ((flags & 0x40) != 0) {
				int id = buffer.readUnsignedShort((byte) 14);
				int packed = buffer.readInt(-1);
				npc.animStart = (id == 65535 ? -1 : id) * -128424449;
				// The top half of packed goes to animDelay. The low 16 bits are added to the
				// update's cycle to give animEnd, so 0x00500003 at cycle 100 gives 80 and 103.
				npc.animDelay = (packed >> 16) * 1056470415;
				npc.animEnd = ((packed & 65535) + cycle) * -1925378049;
				npc.animFlag = 0;
				npc.animCounter = 0;
			}
		}
	}
}
