package com.lanrotia;
@SuppressWarnings("all")
public interface Keyed {
}
