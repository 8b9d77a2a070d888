/*
 * Turns an NPC definition into right-click menu entries and turns a chosen entry back into a
 * client packet. addNpcEntry picks entry types from the client's drag and alternate-action state.
 * attackType shifts each option's type under the attack-option setting. runAction strips that
 * shift, maps the type to an option packet and sends it on client.connection.
 */
package com.lanrotia;

/**
 * Builds the menu entries of one NPC.
 */
public class NpcMenuHelper {

    /**
     * Adds the entries for an NPC: "use" in drag state 1 (type 7), the alternate action while a
     * target is awaited (type 8), otherwise its actions 0-4 (types 9-13) and examine (1003). A
     * definition with config choices is resolved first; a null or unclickable one adds nothing.
     */
    static final void addNpcEntry(ModelSource definition, int index, int x, int y, byte guard) {
        try {
            // A missing definition or an unresolvable variant leaves the menu unchanged rather
            // than failing.
            if (definition == null) {
                return;
            }
            if (definition.configChoices != null) {
                definition = definition.resolveConfigDefinition((byte) 24);
                if (definition == null) {
                    return;
                }
            }
            if (!definition.clickable) {
                return;
            }
            String target = ActionSender.colorTag(16776960, (byte) 1) + definition.name;
            // Drag state takes precedence over the alternate action, and either of them suppresses
            // the NPC's own options and examine.
            if (client.dragState * -1386896171 == 1) {
                MenuHelper.addEntry(ClientConstants.useOption, client.selectedVerb + " " + ClientApi.targetSeparator + " " + target, 7, index, x, y, guard);
            } else if (client.altHeld) {
                MenuHelper.addEntry(client.altActionVerb, client.altActionName + " " + ClientApi.targetSeparator + " " + target, 8, index, x, y, guard);
            } else {
                // The loop indexes 0 to 4 directly, so a non-null actions array must have at least
                // five slots. A shorter one throws, and the catch below wraps the error.
                String[] actions = definition.actions;
                if (actions != null) {
                    // Entries are added from action 4 down to action 0, and examine is added last.
                    for (int action = 4; action >= 0; action--) {
                        if (actions[action] != null) {
                            // Example: action 1 "Attack" has base type 10; under RIGHT_CLICK it
                            // becomes 2010, under HIDDEN it is -1 and is skipped.
                            int type = attackType(actions[action], 9 + action, client.npcAttackOption);
                            if (type >= 0) {
                                MenuHelper.addEntry(actions[action], target, type, index, x, y, guard);
                            }
                        }
                    }
                }
                MenuHelper.addEntry(ClientConstants.examineOption, target, 1003, index, x, y, guard);
            }
        } catch (RuntimeException e) {
            // Any runtime failure is wrapped with the method tag and rethrown, never swallowed.
            throw ClientException.wrapAppend(e, "nm.addNpcEntry(" + ')');
        }
    }

    // The client packets of NPC options 0-4 and player options 0-7: u16 index, then a byte (0, a
    // walk).
    static final OpcodeType[] NPC_OPTION_PACKETS = {OpcodeType.TYPE_3, OpcodeType.TYPE_4, OpcodeType.TYPE_8, OpcodeType.TYPE_21, OpcodeType.TYPE_37};
    /**
     * runAction indexes this array by type - 30, so it must keep exactly eight entries for types
     * 30 to 37.
     */
    static final OpcodeType[] PLAYER_OPTION_PACKETS = {OpcodeType.TYPE_42, OpcodeType.TYPE_47, OpcodeType.TYPE_48, OpcodeType.TYPE_62, OpcodeType.TYPE_71, OpcodeType.TYPE_72, OpcodeType.TYPE_81, OpcodeType.TYPE_89};

    /**
     * The menu type of an option under the attack option setting: an "Attack" option is dropped
     * when hidden (-1) and sorts below the others when right-click only (+2000); when attack is
     * the left click, the other options sort below it instead.
     */
    static int attackType(String option, int type, AttackOption setting) {
        // The match ignores case, so "attack" and "ATTACK" count as the attack option.
        boolean attack = option.equalsIgnoreCase("Attack");
        if (attack && setting == AttackOption.HIDDEN) {
            return -1;
        } else if (attack ? setting == AttackOption.RIGHT_CLICK : setting == AttackOption.LEFT_CLICK) {
            return type + 2000;
        }

        return type;
    }

    /**
     * Runs a chosen menu entry on an NPC (types 9-13) or a player (types 30-37, +2000 when
     * deprioritised): sends the option's packet with the index; an NPC's examine (1003) sends
     * TYPE_29 with the id of its definition as the menu shows it. False for any other type.
     */
    static boolean runAction(int type, int index) {
        // Examine returns true even when the NPC slot is empty or unresolved and no packet is
        // sent, so the entry is still consumed.
        if (type == 1003) {
            NpcEntity npc = client.npcs[index];
            ModelSource definition = npc == null ? null : npc.definition;
            // The variant is resolved again here, so the id sent matches the definition the menu
            // showed.
            if (definition != null && definition.configChoices != null) {
                definition = definition.resolveConfigDefinition((byte) 24);
            }
            if (definition != null) {
                PoolableNode node = ArchiveCodec.createPacket(OpcodeType.TYPE_29, client.connection.packetSink, 259418528);
                node.cache.writeShort(definition.definitionId * 810016143, 0);
                client.connection.enqueueChecked(node, -1091749254);
            }
            return true;
        }
        // Removing the 2000 offset lets a deprioritised entry send the same packet: 2010 becomes
        // 10 and selects NPC_OPTION_PACKETS[1].
        if (type >= 2000) {
            type -= 2000;
        }

        OpcodeType packet;
        if (type >= 9 && type <= 13) {
            packet = NPC_OPTION_PACKETS[type - 9];
        } else if (type >= 30 && type <= 37) {
            packet = PLAYER_OPTION_PACKETS[type - 30];
        } else {
            return false;
        }

        PoolableNode node = ArchiveCodec.createPacket(packet, client.connection.packetSink, 259418528);
        // The payload is the u16 index followed by a single zero byte.
        node.cache.writeShort(index, 0);
        node.cache.writeByte(0, 0);
        client.connection.enqueueChecked(node, -1091749254);
        return true;
    }
}
