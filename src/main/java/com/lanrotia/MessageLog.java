package com.lanrotia;
@SuppressWarnings("all")
public class MessageLog {
  public MessageLog() {}
  public static void addMessage(int a0, String a1, String a2, Object a3, byte a4) {}
}
