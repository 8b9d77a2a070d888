package com.lanrotia;
@SuppressWarnings("all")
public class CacheDefinition {
  public CacheDefinition() {}
  public int parentId;
  public Object eventArgs;
  public Object stringValues;
  public Object defaultText;
  public boolean enabled;
  public Object[] listener1400;
  public Object[] listener1401;
  public Object[] listener1402;
  public Object[] listener1403;
  public Object[] listener1404;
  public Object[] listener1405;
  public Object[] listener1406;
  public Object[] listener1407;
  public int[] triggers1407;
  public Object[] listener1408;
  public Object[] listener1409;
  public Object[] listener1410;
  public Object[] listener1411;
  public Object[] listener1412;
  public Object[] listener1414;
  public int[] triggers1414;
  public Object[] listener1415;
  public int[] triggers1415;
  public Object[] listener1416;
  public Object[] listener1417;
  public Object[] listener1418;
  public Object[] listener1419;
  public Object[] listener1420;
  public Object[] listener1421;
  public Object[] listener1422;
  public Object[] listener1423;
  public Object[] listener1424;
  public Object[] listener1425;
  public Object[] listener1426;
  public Object[] listener1427;
  public boolean hasListeners;
}
