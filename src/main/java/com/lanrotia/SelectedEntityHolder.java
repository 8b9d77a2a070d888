package com.lanrotia;
@SuppressWarnings("all")
public class SelectedEntityHolder {
  public SelectedEntityHolder() {}
  public static Object selected;
}
