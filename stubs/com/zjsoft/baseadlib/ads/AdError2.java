/* Stand-in for the ZJSoft ad library's load error, handed to a listener's failure callback. */
package com.zjsoft.baseadlib.ads;

public class AdError2 {

    private final String message;

    public AdError2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
