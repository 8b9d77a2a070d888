/*
 * Fixed set of four environments, each with a name and an id from 0 to 3 that is stored multiplied
 * by a constant.
 */
package com.lanrotia;

public class Environment {

    static final Environment LIVE = new Environment("LIVE", 0);

    static final Environment WIP;

    static final Environment RC;

    static final Environment BUILDLIVE;

    public final String name;

    final int id;

    Environment(String name, int id) {
        try {
            this.name = name;
            this.id = id * 311353513;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "iz.<init>(" + ')');
        }
    }

    static {
        // Built after LIVE, in the order BUILDLIVE, RC, WIP.
        BUILDLIVE = new Environment("BUILDLIVE", 3);
        RC = new Environment("RC", 1);
        WIP = new Environment("WIP", 2);
    }

}
