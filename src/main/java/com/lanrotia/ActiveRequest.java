/*
 * Two shared static slots: the request being received and the minimap dot models.
 */
package com.lanrotia;

/**
 * The update-server request whose response is being received, and the minimap dot sprites.
 */
public class ActiveRequest {

   public static ResourceRequest current;

   // The minimap dots: 0 ground item, 1 NPC, 2 to 5 the player dots (DelegatingCanvas picks one
   // per player and draws it through MinimapRenderer.drawMarker).
   public static Model[] markers;
}
