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

   // The player's looks (kits, colours, gender); set by the appearance update. (added by H2)
   PlayerAppearance appearance;

   /**
    * The player's lit model in its current pose. (added by H2)
    */
   ConditionNode getModel(int guard) {
      throw new UnsupportedOperationException("waits for player models (J10)");
   }

   /**
    * A player can be drawn once its looks are known.
    */
   @Override
   boolean isRenderable(int guard) {
      return this.appearance != null;
   }
}
