/*
 * Turns the decoded palette images held in ModelTable and its related tables into frame-sized RGB
 * sprites, then has BuildInfo clear those tables. A second call therefore needs a fresh decode in
 * between.
 */
package com.lanrotia;

/**
 * Builds full-colour sprites from the tables that ObjectDefinition2.decodeModelLists fills.
 */
public class GroupRegistry {

    /**
     * One sprite per decoded image, each of the full frame size with the image drawn at its
     * offset; palette index 0 is transparent (colour 0). The decode tables are dropped afterwards.
     */
    public static Model[] loadModels(int guard) {
        int count = ModelTable.count * -1936895871;
        int width = ModelTable.maxWidth * 130685959;
        int height = ModelTable.maxHeight * 1148468711;
        Model[] models = new Model[count];
        for (int index = 0; index < count; index++) {
            // Every sprite has the full frame size, and pixels outside its image stay 0.
            int[] pixels = new int[width * height];
            int subWidth = ModelSize.widths[index];
            int subHeight = ModelTable.heights[index];
            int offsetX = ModelTable.typeIds[index];
            int offsetY = ModelIndex.frameIds[index];
            byte[] source = ModelTable.pixelData[index];
            for (int y = 0; y < subHeight; y++) {
                for (int x = 0; x < subWidth; x++) {
                    // With frame width 32 and image offset (4, 2), image pixel (0, 0) lands at (0
                    // + 2) * 32 + 0 + 4 = 68. The & 255 reads the palette index as unsigned.
                    pixels[(y + offsetY) * width + x + offsetX] = ModelTable.paletteColors[source[y * subWidth + x] & 255];
                }
            }
            models[index] = new Model(pixels, width, height);
        }
        // Clearing comes only after the loop, since every pass reads the tables.
        BuildInfo.clearSpriteData(1728668739);
        return models;
    }
}
