// Stand-in for the 3D renderer: the lit, animated 3D model. It keeps the frame, rotation and
// transform it is given and the models merged into it; it holds no geometry.
package com.lanrotia;

public class ConditionNode extends WidgetBase {

   // The frame table and frame applied last, or null/-1.
   DescriptorTable frames;
   int frame = -1;
   DescriptorTable secondFrames;
   int secondFrame = -1;
   int[] frameMask;
   // Quarter turns, 0..3.
   int orientation;
   int scaleX = 128;
   int scaleY = 128;
   int scaleZ = 128;
   // True when the copy shares its alpha values with its source.
   boolean sharedAlpha;
   // The models merged into this one (the first is the base), or null; the offset it was moved by.
   ConditionNode[] parts;
   int offsetX;
   int offsetY;
   int offsetZ;

   public ConditionNode() {
   }

   /**
    * One model made of the first count models, each kept as it is.
    */
   public ConditionNode(ConditionNode[] parts, int count) {
      this.parts = java.util.Arrays.copyOf(parts, count);
   }

   public void translate(int x, int y, int z) {
      this.offsetX += x;
      this.offsetY += y;
      this.offsetZ += z;
   }

   /**
    * A copy for animation; shared tells whether it shares the alpha values of this model.
    */
   public ConditionNode derive(boolean shared) {
      ConditionNode copy = this.copy(shared);
      return copy;
   }

   /**
    * A copy that keeps frame, orientation and scale.
    */
   public ConditionNode copy(boolean shared) {
      ConditionNode copy = new ConditionNode();
      copy.frames = this.frames;
      copy.frame = this.frame;
      copy.secondFrames = this.secondFrames;
      copy.secondFrame = this.secondFrame;
      copy.frameMask = this.frameMask;
      copy.orientation = this.orientation;
      copy.scaleX = this.scaleX;
      copy.scaleY = this.scaleY;
      copy.scaleZ = this.scaleZ;
      copy.sharedAlpha = shared;
      return copy;
   }

   public void apply(DescriptorTable frames, int frame) {
      this.frames = frames;
      this.frame = frame;
   }

   public void applyPair(DescriptorTable frames, int frame, DescriptorTable secondFrames, int secondFrame, int[] mask) {
      this.frames = frames;
      this.frame = frame;
      this.secondFrames = secondFrames;
      this.secondFrame = secondFrame;
      this.frameMask = mask;
   }

   public void rotate90() {
      this.orientation = this.orientation + 1 & 3;
   }

   public void rotate180() {
      this.orientation = this.orientation + 2 & 3;
   }

   public void rotate270() {
      this.orientation = this.orientation + 3 & 3;
   }

   /**
    * The model as it is drawn; shared as in copy.
    */
   public ConditionNode finish(boolean shared) {
      return this.copy(shared);
   }

   public void applyTransform(int scaleX, int scaleY, int scaleZ) {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
      this.scaleZ = scaleZ;
   }

   // The last placement an interface drew this model with (render/renderScaled): angles, offset
   // and, for renderScaled, the zoom. The stand-in draws nothing.
   int[] lastPlacement;

   /**
    * Works out the model's bounds and height (chainState). The stand-in has no vertices: the
    * height is that of the upright shape the scene draws for an actor, 200.
    */
   public void computeBounds() {
      this.chainState = 200 * -43354141;
   }

   public void render(int rotationX, int rotationY, int rotationZ, int pitch, int x, int y, int z) {
      this.lastPlacement = new int[] {rotationX, rotationY, rotationZ, pitch, x, y, z, 0};
   }

   public void renderScaled(int rotationX, int rotationY, int rotationZ, int pitch, int x, int y, int z, int zoom) {
      this.lastPlacement = new int[] {rotationX, rotationY, rotationZ, pitch, x, y, z, zoom};
   }
}
