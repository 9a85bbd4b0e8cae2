/* Stand-in for the ZJSoft ad library's ad source: which kind of ad, its slot tag ("h", "m", "r",
   "n") and its config. */
package com.zjsoft.baseadlib.ads;

public class AdSource {

    private final String type;
    private final String tag;
    private final AdConfig config;

    public AdSource(String type, String tag, AdConfig config) {
        this.type = type;
        this.tag = tag;
        this.config = config;
    }
}
