package com.lanrotia;

public class VorbisSample {
   static AudioSample load(ArchiveLoader archive, int id) {
      return null;
   }
}
