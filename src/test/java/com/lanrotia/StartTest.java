/*
 * Opens the real client window and polls every 20 ms, for up to ten seconds, until three frames
 * have been drawn. It then checks the canvas size of 765 by 503, one pixel of the loading bar's
 * border, and that the logic cycles ran. Finally it stops the loop and disposes of the window.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The start: the window, the loop and the loading screen in the frame buffer. Needs a
 * display (.ci/run starts Xvfb).
 */
class StartTest {

   @Test
   void loopDrawsTheLoadingScreenIntoTheFrameBuffer() throws Exception {
      client.open();
      // Ten-second deadline, so a loop that never draws fails the test instead of hanging it.
      long end = System.currentTimeMillis() + 10000;
      while (client.frameCount < 3 && System.currentTimeMillis() < end) {
         Thread.sleep(20);
      }

      assertTrue(client.frameCount >= 3, "no frame was drawn");
      assertEquals(765, client.frame.getComponent(0).getWidth());
      assertEquals(503, client.frame.getComponent(0).getHeight());
      // The loading bar's outer border, 152 pixels left of the centre, in the bar colour.
      int[] pixels = Canvas2.canvas.pixels;
      // Pixels are row-major with 765 per row, so (230, 233) is at index 233 * 765 + 230 = 178475.
      // The mask ignores the top byte.
      assertEquals(9179409, pixels[233 * 765 + 230] & 0xffffff);
      assertTrue(client.gameCycle != 0, "the logic cycles did not run");
      // Ends the client loop and releases the window.
      client.stopped = true;
      client.frame.dispose();
   }
}
