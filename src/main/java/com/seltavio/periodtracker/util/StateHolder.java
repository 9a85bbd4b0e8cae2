/*
 * Holds one lazily created shared instance that carries no state and offers no members beyond
 * getInstance.
 */
package com.seltavio.periodtracker.util;

public class StateHolder {

    private StateHolder(){

    }
    private static StateHolder mInstance;
    public static synchronized StateHolder getInstance() {
        if (mInstance == null) {
            mInstance = new StateHolder();
        }
        return mInstance;
    }



}
