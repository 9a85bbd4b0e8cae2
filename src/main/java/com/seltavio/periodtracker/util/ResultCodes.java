/*
 * Holds integer codes as public instance fields of one shared, lazily created object, with named
 * aliases that reuse existing values. Some names share a value, such as code4001 and
 * secondCode4001, so a caller comparing codes cannot tell those names apart.
 */
package com.seltavio.periodtracker.util;

public class ResultCodes {
    public int code10000 = 10000;
    public int code20000 = 20000;
    public int code30000 = 30000;
    public int code40000 = 40000;
    public int code50000 = 50000;
    public int code60000 = 60000;
    public int code70000 = 70000;
    public int code90000 = 90000;
    public int code100000 = 100000;
    public int code120000 = 120000;
    public int code130000 = 130000;
    public int code150000 = 150000;

    public int code3001 = 3001;
    public int code3003 = 3003;
    public int code3004 = 3004;
    public int code3005 = 3005;
    public int code3006 = 3006;
    public int code3007 = 3007;
    public int code3008 = 3008;
    public int code3009 = 3009;
    public int code3011 = 3011;
    public int code3012 = 3012;
    public int code3013 = 3013;

    public int code4001 = 4001;
    public int code4002 = 4002;
    public int secondCode4001 = 4001;

    // The long-bleeding warning uses the same code as the other period-length checks (3008). The
    // codes below were otherwise unused and are given to the checks and pickers that show them.
    public int codeOffset = code3008;
    /**
     * Field initializers run in declaration order, so these aliases must stay below the fields
     * they copy; moved above them, they would read 0.
     */
    public int periodExistCode = code3005;
    public int shortCycleCode = code3009;
    public int vRingInsertCode = code70000;
    public int firstPillCode = code100000;
    public int insertDateCode = code120000;
    public int injectionDateCode = code130000;
    public int patchDateCode = code150000;

    private static ResultCodes instance;

    /**
     * Synchronized so concurrent first calls get one object. The fields are not final, so a write
     * by any caller is seen by all others.
     */
    public static synchronized ResultCodes getSharedInstance() {
        if (instance == null) {
            instance = new ResultCodes();
        }
        return instance;
    }

}
