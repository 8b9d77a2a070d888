/*
 * Decodes a player's appearance block into the animations, name, combat level and a
 * PlayerAppearance, which getModel later poses. Until the first block arrives, appearance stays
 * null, so the player is neither renderable nor given a model. findChild is the path other code
 * takes to that model.
 */
package com.lanrotia;

/**
 * A player in the scene: an actor with head icons, whose name the overlay shows depending on the
 * player's relation to the local player.
 */
public class PlayerEntity extends ActorEntity {
   // stored scaled; the real icon index into ModelSize.iconSprites is 1707928357 * headIconA, -1 for none
   int headIconA = -1 * 858863789;
   // stored scaled; the real icon index into ModelLoader.headIconSprites is -1476854373 * headIconB,
   // -1 for none
   int headIconB = -1 * -1817632621;

   /**
    * True when the player is on the friends list.
    */
   boolean hasFlag(int guard) {
      return this.nameRef != null && ArchiveCodec.friendList.hasKeyChecked(this.nameRef, 598346158);
   }

   /**
    * True when the player is in the local player's chat channel.
    */
   boolean isTargetable(byte guard) {
      return this.nameRef != null && UserList.channel.contains(this.nameRef);
   }

   // The player's looks (kits, colours, gender); set by the appearance update.
   PlayerAppearance appearance;

   /**
    * The player's lit model in its current pose.
    */
   ConditionNode getModel(int guard) {
      if (this.appearance == null) {
         return null;
      }

      // The action sequence only poses the model once its delay has reached 0; until then only the
      // movement animation does.
      ObjectDefinition3 action = this.sequence != -1 && this.sequenceDelay == 0 ? ObjectDefinition3.getDefinition(this.sequence) : null;
      int movement = this.currentAnimation * -755612717;
      ObjectDefinition3 moving = movement != -1 ? ObjectDefinition3.getDefinition(movement) : null;
      ConditionNode model = this.appearance.getModel(action, this.sequenceFrame, moving, this.movementFrame, 1757698166);
      if (model != null) {
         // Bounds are computed before modelHeight is read from the model, so the height matches
         // this pose.
         model.computeBounds();
         this.modelHeight = model.chainState * -1062304309 * -1708417717;
      }

      return this.addSpotAnimation(model);
   }

   /**
    * A player can be drawn once its looks are known.
    */
   @Override
   boolean isRenderable(int guard) {
      return this.appearance != null;
   }

   // Combat level, shown beside the name in the menu.
   int combatLevel;

   @Override
   protected ConditionNode findChild(int check) {
      return this.getModel(check);
   }

   /**
    * The appearance block (update mask 2): gender byte, the two head icons (signed bytes, -1
    * none), 12 equipment slots (u16: 0 empty, 256 + kit, 512 + item), 5 colour bytes, the
    * sequences (u16, 65535 none: idle, walk, run, turn left, turn right), the name (string) and
    * the combat level (byte).
    */
   @Override
   void readUpdate(PacketBuffer2 buffer, int guard) {
      boolean female = buffer.readUnsignedByte(0) == 1;
      // The byte cast makes 255 read as -1, the no-icon value.
      this.headIconA = (byte) buffer.readUnsignedByte(0) * 858863789;
      this.headIconB = (byte) buffer.readUnsignedByte(0) * -1817632621;
      int[] equipment = new int[12];
      for (int slot = 0; slot < 12; ++slot) {
         // Slot values keep their 256 or 512 offsets here and are passed on unchanged.
         equipment[slot] = buffer.readUnsignedShort((byte) 14);
      }

      int[] colours = new int[5];
      for (int index = 0; index < 5; ++index) {
         colours[index] = buffer.readUnsignedByte(0);
      }

      int[] sequences = new int[5];
      for (int index = 0; index < 5; ++index) {
         sequences[index] = buffer.readUnsignedShort((byte) 14);
         // 65535 becomes -1, so an absent sequence is held as -1.
         if (sequences[index] == 65535) {
            sequences[index] = -1;
         }
      }

      // Only the idle sequence is stored scaled; the other four are assigned as read.
      this.idleAnimation = sequences[0] * 165433863;
      this.walkAnimation = sequences[1];
      this.runAnimation = sequences[2];
      this.turnLeftAnimation = sequences[3];
      this.turnRightAnimation = sequences[4];
      this.overhead = buffer.readStringUtf8(1562126130);
      // The name key is rebuilt on every block, so hasFlag and isTargetable follow a renamed
      // player.
      this.nameRef = new NameKey(this.overhead, GzipDecompressor.buffer);
      this.combatLevel = buffer.readUnsignedByte(0);
      // An existing appearance is reused and updated in place rather than replaced.
      if (this.appearance == null) {
         this.appearance = new PlayerAppearance();
      }

      this.appearance.setLooksChecked(equipment, colours, female, -1, -1588895343);
   }
}
