/*
 * Static helpers for drawing and loading. drawThickLine turns a segment into a quadrilateral and
 * fills it as two Viewport triangles. setRenderTargets stores three archives and a mixer in
 * AudioArchives. updateCacheEntry files a ResourceRequest under a key built from two ids and moves
 * it between the pending queue, the load queue and the requested map, adjusting the queue counters
 * to match.
 */
package com.lanrotia;

final class ProjectileRenderer implements GameComponent {

    static final int ROW_SIZE = 41;
    public static int scrollX;
    static final int BORDER_SIZE = 5;
    static final int HEADER_SIZE = 34;
    static final String VERSION_TAG = "2";
    static int lastFrame;
    static InterfaceComponent layerCache;
    static final int MODE_COUNT = 3;
    static final int SLOT_COUNT = 43;

    // Draws a line of the given thickness as two filled triangles.
    static final void drawThickLine(int x1, int y1, int x2, int y2, int colour, int thickness, int dummy) {
        try {
            int xSpan = x2 - x1;
            int ySpan = y2 - y1;
            int xAbs;
            if (xSpan >= 0) {
                if (dummy <= 19136800)
                    throw new IllegalStateException();
                xAbs = xSpan;
            } else
                xAbs = -xSpan;
            int x1RTSpanAbs = xAbs;
            int yAbs;
            if (ySpan >= 0) {
                if (dummy <= 19136800)
                    throw new IllegalStateException();
                yAbs = ySpan;
            } else
                yAbs = -ySpan;
            int span = yAbs;
            // len is the larger of the two absolute spans; a zero length, with both ends equal,
            // draws nothing.
            int len = x1RTSpanAbs;
            if (len < span) {
                if (dummy <= 19136800)
                    throw new IllegalStateException();
                len = span;
            }
            if (len == 0) {
                if (dummy <= 19136800)
                    throw new IllegalStateException();
            } else {
                // Dividing the span shifted left 16 gives the direction in 16.16 fixed point, so
                // spans from -32768 to 32767 fit; from (0,0) to (10,5), len is 10, x1O is 65536
                // and x2O is 32768.
                int x1O = (xSpan << 16) / len;
                int x2O = (ySpan << 16) / len;
                // Negating one component turns the direction a quarter turn; in the example x1O
                // becomes -65536, giving the perpendicular (32768, -65536).
                if (x2O <= x1O) {
                    if (dummy <= 19136800)
                        return;
                    x1O = -x1O;
                } else
                    x2O = -x2O;
                // Multiplying by thickness and shifting by 17 removes the 16 fraction bits and
                // halves the width, so each side gets half; with thickness 4 the example gives
                // deltas of 1 in x and -2 in y.
                int corner1DeltaX = x2O * thickness >> 17;
                // Because + binds tighter than >>, the 1 is added before the shift, which can
                // round this side one unit away from the other.
                int corner2DeltaX = 1 + x2O * thickness >> 17;
                int corner1DeltaY = x1O * thickness >> 17;
                int corner2DeltaY = 1 + x1O * thickness >> 17;
                int offX = x1 - Rasterizer.clipMinX;
                int offY = y1 - Rasterizer.clipMinY;
                // Corners 1 and 2 straddle the start and corners 3 and 4 the end, all relative to
                // the clip origin; triangles 1-2-3 and 1-3-4 together cover the quadrilateral.
                int corner1X = offX + corner1DeltaX;
                int corner2X = offX - corner2DeltaX;
                int corner3X = offX + xSpan - corner2DeltaX;
                int corner4X = offX + xSpan + corner1DeltaX;
                int corner1Y = offY + corner1DeltaY;
                int corner2Y = offY - corner2DeltaY;
                int corner3Y = offY + ySpan - corner2DeltaY;
                int corner4Y = offY + ySpan + corner1DeltaY;
                Viewport.prepareTriangle(corner1X, corner2X, corner3X);
                Viewport.fillTriangle(corner1Y, corner2Y, corner3Y, corner1X, corner2X, corner3X, colour);
                Viewport.prepareTriangle(corner1X, corner3X, corner4X);
                Viewport.fillTriangle(corner1Y, corner3Y, corner4Y, corner1X, corner3X, corner4X, colour);
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "t.ie(" + ')');
        }
    }

    public static boolean setRenderTargets(ArchiveLoader firstArchive, ArchiveLoader secondArchive, ArchiveLoader thirdArchive, SoundMixer mixer, byte dummy) {
        try {
            AudioArchives.firstArchive = firstArchive;
            AudioArchives.secondArchive = secondArchive;
            AudioArchives.thirdArchive = thirdArchive;
            AudioArchives.mixer = mixer;
            // Always returns true, and the arguments are stored without checks.
            return true;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "t.o(" + ')');
        }
    }

    static void updateCacheEntry(StreamRequest streamState, int map0, int map1, int id, byte type, boolean cache, int dummy) {
        try {
            // The key is built in int arithmetic and widened afterwards; map0 2 with map1 7 gives
            // 131079.
            long hash = (map0 << 16) + map1;
            // A request already pending or already sent is left as it is.
            if ((ResourceRequest) ResourceLoader.pendingQueue.find(hash) != null) {
                if (dummy != -1958724566)
                    throw new IllegalStateException();
            } else if (null != (ResourceRequest) ResourceLoader.sentQueue.find(hash)) {
                if (dummy != -1958724566)
                    throw new IllegalStateException();
            } else {
                ResourceRequest request = (ResourceRequest) ResourceLoader.requestedMap.find(hash);
                if (request != null) {
                    if (dummy != -1958724566)
                        throw new IllegalStateException();
                    // Only a cache request promotes a known entry into the pending queue; this
                    // subtracts the constant that was added to lowPriorityCount when the entry was
                    // requested.
                    if (cache) {
                        if (dummy != -1958724566)
                            throw new IllegalStateException();
                        request.complete();
                        ResourceLoader.pendingQueue.put(request, hash);
                        ResourceLoader.lowPriorityCount -= 1042362219;
                        ResourceLoader.queuedCount -= 233945617;
                    }
                } else {
                    // A non-cache request for a key already in the completed queue is dropped.
                    if (!cache) {
                        if (dummy != -1958724566)
                            throw new IllegalStateException();
                        if (null != (ResourceRequest) ResourceLoader.completedQueue.find(hash)) {
                            if (dummy != -1958724566)
                                throw new IllegalStateException();
                            return;
                        }
                    }

                    request = new ResourceRequest();
                    request.source = streamState;
                    // crc is derived from id, and the byte type is stored as size.
                    request.crc = id * 114233961;
                    request.size = type;
                    // Cache requests go straight to the pending queue; others go onto the load
                    // queue and into the requested map, so a later cache call can find and promote
                    // them.
                    if (cache) {
                        ResourceLoader.pendingQueue.put(request, hash);
                        ResourceLoader.queuedCount -= 233945617;
                    } else {
                        ResourceLoader.loadQueue.pushBackFourth(request);
                        ResourceLoader.requestedMap.put(request, hash);
                        ResourceLoader.lowPriorityCount += 1042362219;
                    }

                }
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "t.d(" + ')');
        }
    }

}
