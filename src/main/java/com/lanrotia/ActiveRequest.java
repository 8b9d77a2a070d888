package com.lanrotia;

/**
 * The update-server request whose response is being received.
 */
public class ActiveRequest {

   public static ResourceRequest current;

   public static Object markers;
}
