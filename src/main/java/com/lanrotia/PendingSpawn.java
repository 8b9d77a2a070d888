/*
 * Extends Node and has no methods: it only carries the values its callers store and read.
 */
package com.lanrotia;

/**
 * A timed location change on one tile and layer: after delay cycles the location becomes id (or
 * is removed for -1) for duration cycles (-1: for good), then the previous one comes back. The
 * fields are named as ResourceLoader.addPendingSpawn stores them: type holds the tile x, x the
 * tile y and y the layer. All int fields are stored encoded.
 */
public class PendingSpawn extends Node {

   // plane * 95714405
   int plane;
   // tile x: type * 1709586751
   int type;
   // tile y: x * 1761598365
   int x;
   // layer: y * 1724493673
   int y;
   // new location id: id * 1399791223
   int id;
   // new location shape: orientation * -1997658261
   int orientation;
   // new location rotation: objectType * -734959189
   int objectType;
   // cycles: delay * -1527742399, duration * -1268965623
   int delay;
   int duration;
   // The location that was there before (set by SceneUtil.initPendingSpawn), restored afterwards.
   int previousId;
   /**
    * Unlike the fields above, these are stored unscaled, and together with previousId they
    * describe the location to put back.
    */
   int previousShape;
   int previousRotation;
}
