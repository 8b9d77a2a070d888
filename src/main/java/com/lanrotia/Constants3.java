/*
 * Holds two int options, 0 and 1; its constructor always throws an Error, which the
 * RuntimeException handler does not catch, so no instance can be made.
 */
package com.lanrotia;

public class Constants3 {

    public static final int OPTION_A = 0;
    public static final int OPTION_B = 1;

    Constants3() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ks.<init>(" + ')');
        }
    }


}
