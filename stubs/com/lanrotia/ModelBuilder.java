// Stand-in for the 3D renderer: the unlit model data read from the model archive. It keeps the
// model's bytes, its parts and the colour and texture swaps it is given; it holds no geometry.
package com.lanrotia;

public class ModelBuilder {

   // The model file, or null for a model merged from parts.
   byte[] data;
   ModelBuilder[] parts;
   short[] recolorFrom = new short[0];
   short[] recolorTo = new short[0];
   short[] retextureFrom = new short[0];
   short[] retextureTo = new short[0];

   ModelBuilder(byte[] data) {
      this.data = data;
   }

   /**
    * One model made of the first count parts.
    */
   public ModelBuilder(ModelBuilder[] parts, int count) {
      this.parts = new ModelBuilder[count];
      System.arraycopy(parts, 0, this.parts, 0, count);
   }

   /**
    * The model in group id, file file of the model archive, or null when it is not there.
    */
   public static ModelBuilder load(ArchiveLoader archive, int id, int file) {
      byte[] data = archive.getFileDataNoKeys(id, file, 0);
      return data == null ? null : new ModelBuilder(data);
   }

   public void recolor(short from, short to) {
      recolorFrom = append(recolorFrom, from);
      recolorTo = append(recolorTo, to);
   }

   public void retexture(short from, short to) {
      retextureFrom = append(retextureFrom, from);
      retextureTo = append(retextureTo, to);
   }

   /**
    * The lit model, lit with the given ambient level, contrast and light direction.
    */
   public ConditionNode build(int ambient, int contrast, int lightX, int lightY, int lightZ) {
      // This stub ignores all five arguments and the held data, parts and swaps, and returns a new
      // ConditionNode; the renderer's build lights the model from them.
      return new ConditionNode();
   }

   private static short[] append(short[] values, short value) {
      short[] result = new short[values.length + 1];
      System.arraycopy(values, 0, result, 0, values.length);
      result[values.length] = value;
      return result;
   }
}
