/*
 * Blends colours channel by channel and draws the world-select list, recording which row the
 * cursor is over for the click handler to use.
 */
package com.lanrotia;

/**
 * Colour blending for the title flames, and the world-select screen drawn in place of the login
 * screen.
 */
public class Colours {

   /**
    * Blends two 0xRRGGBB colours: weight 0 gives from and 256 gives to.
    */
   static int blend(int from, int to, int weight, int guard) {
      // weight must lie in 0..256 so that each channel product stays inside its own lane before
      // the shift.
      int inverse = 256 - weight;
      // Red and blue are blended together in the 0xff00ff lanes and green on its own; e.g.
      // blend(0xff0000, 0x0000ff, 128) gives 0x7f007f.
      return ((from & 0xff00ff) * inverse + (to & 0xff00ff) * weight & ~0xff00ff) + ((from & 0xff00) * inverse + (to & 0xff00) * weight & 0xff0000) >>> 8;
   }

   // World select's sort columns (LookupTable.selectCell: id, players, location, type).
   static final String[] COLUMNS = {"World", "Players", "Location", "Type"};

   /**
    * World select: the header with the four sort columns (an arrow cell 15 wide at 280, 390, 500
    * and 610, then the name up to x + 80) and the close button at 708 (SocketStream.handleClick
    * takes the clicks), then one row per world; the row under the cursor is
    * TitleScreen.hoveredWorldIndex.
    */
   static void drawOverlay(Graphics2 primaryFont, Graphics2 secondaryFont, int guard) {
      // Every x position is shifted by the title screen's centre offset, so the overlay follows
      // the centred layout.
      int offset = -696829915 * TitleScreen.centreOffset;
      // Clears the whole 765 by 503 area, then draws the 23-pixel header bar over it.
      Rasterizer.fillRect(offset, 0, 765, 503, 0);
      Rasterizer.fillRect(offset, 0, 765, 23, 0x3a3a3a);
      primaryFont.drawLeft("Select a world", offset + 10, 16, 16777215, 0);
      for (int column = 0; column < 4; ++column) {
         int x = offset + 280 + 110 * column;
         Rasterizer.drawRectBorder(x, 4, 14, 14, 0x909090);
         secondaryFont.drawString("^", x + 7, 16, 16777215, -1);
         secondaryFont.drawLeft(COLUMNS[column], x + 18, 16, 16777215, 0);
      }

      Rasterizer.fillRect(offset + 708, 4, 50, 16, 0x6b0000);
      secondaryFont.drawString("Close", offset + 733, 16, 16777215, 0);
      // Stays -1 when the cursor is over no row.
      int hovered = -1;
      int mouseX = 505374563 * CursorState.mouseX;
      int mouseY = -199746931 * CursorState.mouseY;
      for (int index = 0; index < WorldList.worlds.length; ++index) {
         World world = WorldList.worlds[index];
         int x = offset + 232;
         // Rows are 24 apart and 22 high, leaving a 2-pixel gap; world 0 sits at y 40 and world 2
         // at y 88.
         int y = 40 + 24 * index;
         boolean over = mouseX >= x && mouseX < x + 300 && mouseY >= y && mouseY < y + 22;
         if (over) {
            hovered = index;
         }

         Rasterizer.fillRect(x, y, 300, 22, over ? 0x5a5a5a : 0x2a2a2a);
         // The world whose id matches client.localIndex is drawn in yellow instead of white.
         primaryFont.drawLeft("World " + world.id, x + 8, y + 16, world.id == -2064296299 * client.localIndex ? 16776960 : 16777215, 0);
         secondaryFont.drawLeft(world.host, x + 110, y + 16, 16777215, 0);
      }

      // Rewritten on every draw, so it follows the cursor as of the last frame.
      TitleScreen.hoveredWorldIndex = hovered * 588856325;
   }
}
