/* Stand-in for the ZJSoft ad library's interstitial listener (names as the app calls them):
   a(Context) loaded, b(Context) closed, c(Context) clicked, a(Context, AdError2) failed. */
package com.zjsoft.baseadlib.ads.e;

import android.content.Context;

import com.zjsoft.baseadlib.ads.AdError2;

public interface b_2 {

    void a(Context context);

    void b(Context context);

    void c(Context context);

    void a(Context context, AdError2 error);
}
