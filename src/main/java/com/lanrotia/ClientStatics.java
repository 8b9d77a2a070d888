package com.lanrotia;
@SuppressWarnings("all")
public class ClientStatics {
  public ClientStatics() {}
  public static Throwable wrapException(RuntimeException a0, String a1) { return null; }
  public static CacheDefinition getDefinition(Object a0, int a1) { return null; }
}
