/*
 * Holds the client's saved preferences and builds a player's right-click entries from the shared
 * client menu state. load starts from fixed defaults and overwrites them from preferences.dat only
 * when the cache is ready and the file's first byte is 1. addPlayerEntry picks one of three kinds
 * of entry from the client's drag and alt state, and hands each entry to MenuHelper.addEntry.
 */
package com.lanrotia;

/**
 * The saved preferences of the client (client.actionRenderer): the title screen's toggle, the
 * remembered login and the roof setting. Also holds the builder of a player's menu entries.
 */
public class ActionRenderer {

    // The title screen's corner toggle (script ops 3111/3112 read and set it).
    boolean enabled;
    // Whether the login name is remembered, and the remembered name (null when none).
    boolean rememberLogin;
    String selection;
    // Roofs are always hidden: getVisiblePlane then keeps the current plane.
    boolean roofsHidden;

    /**
     * Adds the menu entries for one player: "use" in drag state 1, the alternate action while a
     * target is awaited, otherwise the player options the server set (client.optionLabels). The
     * entry's first parameter is the player index, the other two the tile in the scene.
     */
    static final void addPlayerEntry(ActorEntity player, int index, int x, int y, int guard) {
        try {
            // A null slot and the local player both add nothing, so you never get entries on
            // yourself.
            if (player == null || player == ModelLoader.localPlayer) {
                return;
            }
            // 16777215 is 0xffffff, so the name follows a white colour tag. A player with no name
            // yet gets only the tag.
            String target = ActionSender.colorTag(16777215, (byte) 1) + playerName(player);
            // Drag state 1 is checked before the alt state, so only one of the three branches ever
            // adds entries.
            if (client.dragState * -1386896171 == 1) {
                // Type 14 is the use-on-player entry: the selected verb, the separator, then the
                // coloured target.
                MenuHelper.addEntry(ClientConstants.useOption, client.selectedVerb + " " + ClientApi.targetSeparator + " " + target, 14, index, x, y, guard);
            } else if (client.altHeld) {
                MenuHelper.addEntry(client.altActionVerb, client.altActionName + " " + ClientApi.targetSeparator + " " + target, 15, index, x, y, guard);
            } else {
                // Options are added from the last to the first, so option 0 ends on top. A
                // deprioritised option gets its type raised by 2000 and sorts below the others.
                for (int option = client.optionLabels.length - 1; option >= 0; option--) {
                    if (client.optionLabels[option] != null) {
                        // Option 2 gives type 32, or 2032 when that option is deprioritised.
                        int type = 30 + option;
                        if (client.optionPriorities[option]) {
                            type += 2000;
                        }
                        // Only types under 2000 go through NpcMenuHelper.attackType, with the
                        // player-attack setting, which may change the type. A negative result
                        // drops the entry below.
                        type = type >= 2000 ? type : NpcMenuHelper.attackType(client.optionLabels[option], type, client.playerAttackOption);
                        if (type >= 0) {
                            MenuHelper.addEntry(client.optionLabels[option], target, type, index, x, y, guard);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ar.addPlayerEntry(" + ')');
        }
    }

    // The player's display name, or "" when the player has none yet.
    static String playerName(ActorEntity player) {
        if (player.nameRef == null) {
            return "";
        }
        return player.nameRef.getText(0);
    }

    /**
     * The preferences that MouseState.reset saved in the cache folder's preferences.dat, or the
     * defaults (everything off, roofs hidden, no remembered name) when there are none.
     */
    static ActionRenderer load() {
        ActionRenderer preferences = new ActionRenderer();
        // Roofs stay hidden by default when the cache is not ready, the file is missing, or
        // reading fails.
        preferences.roofsHidden = true;
        if (FileCache.ready) {
            try (java.io.DataInputStream in = new java.io.DataInputStream(new java.io.FileInputStream(FileCache.resolveFile("preferences.dat")))) {
                // A first byte other than 1 leaves every default in place.
                if (in.readByte() == 1) {
                    preferences.enabled = in.readBoolean();
                    preferences.rememberLogin = in.readBoolean();
                    preferences.roofsHidden = in.readBoolean();
                    // An empty saved name stands for none, so selection ends up null rather than
                    // "".
                    String name = in.readUTF();
                    preferences.selection = name.isEmpty() ? null : name;
                    // Engine.instance reads its own settings from the rest of the stream. If that
                    // read fails, the four fields already set are kept.
                    Engine.instance.read(in);
                }
            } catch (java.io.IOException e) {
                // no preferences saved yet
            }
        }

        return preferences;
    }
}
