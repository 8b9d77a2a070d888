/*
 * Tracks one spot animation's playback. The constructor fixes the start cycle and looks up the
 * definition and its sequence. advance moves the frame on by elapsed cycles, using frameLength for
 * each frame's duration. findChild gives the definition's model for the current frame. finished is
 * the only sign here that playback is over.
 */
package com.lanrotia;

/**
 * A spot animation played at a scene position, starting delay cycles after it was created.
 */
public class GraphicsObject extends WidgetBase {

   final int id;
   final int plane;
   // Scene units, 128 to a tile.
   final int x;
   final int y;
   final int height;
   // Game cycle at which it starts to play.
   final int startCycle;
   final SpotAnimation definition;
   // The spot animation's sequence (null for none), its current frame and the cycles spent in it.
   ObjectDefinition3 sequence;
   int frame;
   int frameCycle;
   // Set when the sequence has played to its end.
   boolean finished;

   GraphicsObject(int id, int plane, int x, int y, int height, int delay, int cycle) {
      this.id = id;
      this.plane = plane;
      this.x = x;
      this.y = y;
      this.height = height;
      // Created at cycle 1000 with delay 30, it starts at cycle 1030.
      this.startCycle = cycle + delay;
      this.definition = SpotAnimation.lookup(id);
      // The definition is used without a null check, so the id must resolve. A sequence id of -1
      // leaves sequence null.
      if (definition.sequenceId != -1) {
         sequence = ObjectDefinition3.getDefinition(definition.sequenceId);
      }
   }

   /**
    * Plays the sequence on by the given number of cycles; past its last frame the object is
    * finished. One without a sequence shows its model for one cycle.
    */
   void advance(int cycles) {
      if (sequence == null || sequence.packedRefs == null || sequence.packedRefs.length == 0) {
         // finished tests the count from before this call. The first call leaves it false, and any
         // call after a positive advance sets it.
         finished = frameCycle > 0;
         frameCycle += cycles;
         return;
      }

      frameCycle += cycles;
      // Several frames may pass in one call, and a frame ends only when frameCycle exceeds its
      // length. With lengths 2, 3, 1 and frameCycle 6, the count drops to 4 and then 1, and
      // playback stops at frame 2 with 1 cycle in.
      while (!finished && frameCycle > frameLength(frame)) {
         frameCycle -= frameLength(frame);
         if (++frame >= sequence.packedRefs.length) {
            finished = true;
         }
      }
   }

   /**
    * How many game cycles a frame stays up; at least one.
    */
   int frameLength(int index) {
      // A frame with no count in refCounts lasts one cycle, and zero or negative counts are raised
      // to 1, so the loop in advance always makes progress.
      if (sequence.refCounts == null || index >= sequence.refCounts.length) {
         return 1;
      }
      return Math.max(1, sequence.refCounts[index]);
   }

   /**
    * The spot animation's model at the current frame.
    */
   @Override
   protected ConditionNode findChild(int check) {
      return definition.getModel(frame);
   }
}
