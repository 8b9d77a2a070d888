package com.lanrotia;
@SuppressWarnings("all")
public class Archive {
  public Archive() {}
  public byte[] getSingleFile(int a0, byte a1) { return null; }
  public boolean isFullyLoadedAt(int a0) { return false; }
  public int getFileCount(int a0, int a1) { return 0; }
  public byte[] getFileDataNoKeys(int a0, int a1, int a2) { return null; }
  public byte[] getFile(int a0, int a1, int a2) { return null; }
  public int[] getFileIds(int a0, int a1) { return null; }
  public byte[] takeFile(int a0, int a1, int a2) { return null; }
  public int getGroupId(Object a0, int a1) { return 0; }
  public int getFileIdByName(Object a0, String a1, int a2) { return 0; }
  public byte[] getFileOrNull(int a0, int a1, int a2) { return null; }
  public byte[] getFileByNameKeyed(Object a0, String a1, int a2) { return null; }
  public boolean hasFileKeyed(Object a0, String a1, int a2) { return false; }
  public void clearPackedData(int a0) {}
  public void clearAllFiles(int a0) {}
}
