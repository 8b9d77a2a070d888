/*
 * Maps names to files inside one directory, checks that each can be opened for reading and
 * writing, and remembers the result per name. ready and directory must be set before any resolver
 * runs, or resolving throws. The five resolvers run identical steps against one shared map, so a
 * name resolved by any of them is returned by all the others without touching the disk again. A
 * failed resolve stores nothing, so the next call tries again. init clears Options.modelCache, not
 * this class's map.
 */
package com.lanrotia;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCache {

   /**
    * Name-to-File map shared by every resolver; Hashtable methods are synchronized.
    */
   static Hashtable cache = new Hashtable(16);
   /**
    * While false, every resolver throws RuntimeException before looking at the map.
    */
   static boolean ready;
   /**
    * Parent of every resolved file; names may contain subpaths, whose directories must already
    * exist.
    */
   static File directory;


   /**
    * Clears the model cache held in Options; the check argument is not used.
    */
   public static void init(short check) {
      try {
         Options.modelCache.clear();
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fh.x(" + ')');
      }
   }

   /**
    * Construction always fails with an Error, which the RuntimeException handler does not catch,
    * so the class is used only through its static members.
    */
   FileCache() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fh.<init>(" + ')');
      }
   }

   // Each resolver rewrites the first byte of the file to check that it is writable before caching it.
   static File resolveFile(String name) {
      if (!ready) {
         throw new RuntimeException("");
      } else {
         // A cached name returns at once, even if the file has since been removed from disk.
         File cached = (File)cache.get(name);
         if (null != cached) {
            return cached;
         } else {
            File file = new File(directory, name);
            RandomAccessFile raf = null;

            try {
               // The parent must exist beforehand, since opening in "rw" mode creates a missing
               // file but not missing directories.
               File parentDir = new File(file.getParent());
               if (!parentDir.exists()) {
                  throw new RuntimeException("");
               }

               raf = new RandomAccessFile(file, "rw");
               int firstByte = raf.read();
               raf.seek(0L);
               raf.write(firstByte);
               raf.seek(0L);
               raf.close();
               // Only a file that passed the read-and-write probe is stored.
               cache.put(name, file);
               return file;
            } catch (Exception e) {
               // Closing is best effort; the caller gets a new RuntimeException with no cause, so
               // the original reason is not passed on.
               try {
                  if (raf != null) {
                     raf.close();
                     Object released = null;
                  }
               } catch (Exception ignored) {
               }

               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Same steps and same shared map as resolveFile.
    */
   static File resolveTempFile(String name) {
      if (!ready) {
         throw new RuntimeException("");
      } else {
         File cached = (File)cache.get(name);
         if (null != cached) {
            return cached;
         } else {
            File file = new File(directory, name);
            RandomAccessFile raf = null;

            try {
               File parentDir = new File(file.getParent());
               if (!parentDir.exists()) {
                  throw new RuntimeException("");
               }

               raf = new RandomAccessFile(file, "rw");
               int firstByte = raf.read();
               raf.seek(0L);
               raf.write(firstByte);
               raf.seek(0L);
               raf.close();
               cache.put(name, file);
               return file;
            } catch (Exception e) {
               try {
                  if (raf != null) {
                     raf.close();
                     Object released = null;
                  }
               } catch (Exception ignored) {
               }

               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Identical to resolveFile, sharing its map.
    */
   static File resolveDataFile(String name) {
      if (!ready) {
         throw new RuntimeException("");
      } else {
         File cached = (File)cache.get(name);
         if (null != cached) {
            return cached;
         } else {
            File file = new File(directory, name);
            RandomAccessFile raf = null;

            try {
               File parentDir = new File(file.getParent());
               if (!parentDir.exists()) {
                  throw new RuntimeException("");
               }

               raf = new RandomAccessFile(file, "rw");
               int firstByte = raf.read();
               raf.seek(0L);
               raf.write(firstByte);
               raf.seek(0L);
               raf.close();
               cache.put(name, file);
               return file;
            } catch (Exception e) {
               try {
                  if (raf != null) {
                     raf.close();
                     Object released = null;
                  }
               } catch (Exception ignored) {
               }

               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Identical to resolveFile; a name stored by any resolver is returned here too.
    */
   static File resolveMainFile(String name) {
      if (!ready) {
         throw new RuntimeException("");
      } else {
         File cached = (File)cache.get(name);
         if (null != cached) {
            return cached;
         } else {
            File file = new File(directory, name);
            RandomAccessFile raf = null;

            try {
               File parentDir = new File(file.getParent());
               if (!parentDir.exists()) {
                  throw new RuntimeException("");
               }

               raf = new RandomAccessFile(file, "rw");
               int firstByte = raf.read();
               raf.seek(0L);
               raf.write(firstByte);
               raf.seek(0L);
               raf.close();
               cache.put(name, file);
               return file;
            } catch (Exception e) {
               try {
                  if (raf != null) {
                     raf.close();
                     Object released = null;
                  }
               } catch (Exception ignored) {
               }

               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Same steps and same shared map as resolveFile.
    */
   static File resolveIndexFile(String name) {
      if (!ready) {
         throw new RuntimeException("");
      } else {
         File cached = (File)cache.get(name);
         if (null != cached) {
            return cached;
         } else {
            File file = new File(directory, name);
            RandomAccessFile raf = null;

            try {
               File parentDir = new File(file.getParent());
               if (!parentDir.exists()) {
                  throw new RuntimeException("");
               }

               raf = new RandomAccessFile(file, "rw");
               int firstByte = raf.read();
               raf.seek(0L);
               raf.write(firstByte);
               raf.seek(0L);
               raf.close();
               cache.put(name, file);
               return file;
            } catch (Exception e) {
               try {
                  if (raf != null) {
                     raf.close();
                     Object released = null;
                  }
               } catch (Exception ignored) {
               }

               throw new RuntimeException();
            }
         }
      }
   }
}
