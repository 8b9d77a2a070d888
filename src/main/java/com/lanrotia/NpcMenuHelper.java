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
            if (client.dragState * -1386896171 == 1) {
                MenuHelper.addEntry(ClientConstants.useOption, client.selectedVerb + " " + ClientApi.targetSeparator + " " + target, 7, index, x, y, guard);
            } else if (client.altHeld) {
                MenuHelper.addEntry(client.altActionVerb, client.altActionName + " " + ClientApi.targetSeparator + " " + target, 8, index, x, y, guard);
            } else {
                String[] actions = definition.actions;
                if (actions != null) {
                    for (int action = 4; action >= 0; action--) {
                        if (actions[action] != null) {
                            MenuHelper.addEntry(actions[action], target, 9 + action, index, x, y, guard);
                        }
                    }
                }
                MenuHelper.addEntry(ClientConstants.examineOption, target, 1003, index, x, y, guard);
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "nm.addNpcEntry(" + ')');
        }
    }
}
