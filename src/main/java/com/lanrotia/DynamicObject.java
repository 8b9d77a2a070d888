/*
 * An immutable record of an animated location. Also a helper that runs the load listeners of an
 * opened interface group, deferring them while the group is not loaded.
 */
package com.lanrotia;

/**
 * An animated location: takes the place of a tile object's renderable while the location plays
 * an animation, and keeps the renderable it replaced.
 */
public class DynamicObject extends WidgetBase {

   final int id;
   final int type;
   final int orientation;
   final int plane;
   final int x;
   final int y;
   // Sequence played by the location.
   final int animationId;
   // Start at a random frame instead of the first.
   final boolean randomFrame;
   // The renderable shown before the animation started.
   final WidgetBase previous;

   /**
    * All fields are final and set only here.
    */
   DynamicObject(int id, int type, int orientation, int plane, int x, int y, int animationId, boolean randomFrame, WidgetBase previous) {
      this.id = id;
      this.type = type;
      this.orientation = orientation;
      this.plane = plane;
      this.x = x;
      this.y = y;
      this.animationId = animationId;
      this.randomFrame = randomFrame;
      this.previous = previous;
   }

   /**
    * Runs the load listeners of the components of an interface group that was just opened.
    */
   static void notifyInterfaceLoaded(int group, int event, int guard) {
      // A group still on its way from the update server runs them once it is there (Script.cycle).
      if (DefinitionCache.components == null || DefinitionCache.components[group] == null) {
         // loadDefinitions is tried only when the group's row is missing; false means the group's
         // data is not there yet.
         if (!ConfigLoader.loadDefinitions(group, (short) 0)) {
            Script.pendingLoads.add(group);
            return;
         }
      }

      // Collects the group's components first, then fires each component's listener1400 in list
      // order.
      java.util.List<InterfaceComponent> components = new java.util.ArrayList<>();
      Script.addGroup(components, group);
      for (InterfaceComponent component : components) {
         Script.fireListener(component, component.listener1400);
      }

      // Runs whatever scripts the listeners queued before returning.
      Script.runQueued();
   }
}
