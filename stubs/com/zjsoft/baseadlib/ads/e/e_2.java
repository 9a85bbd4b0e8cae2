/* Stand-in for the ZJSoft ad library's full-screen (rewarded) listener (names as the app calls
   them): a(Context, AdError2) failed, a(Context) shown, b(Context) clicked, c(Context), d(Context)
   closed. */
package com.zjsoft.baseadlib.ads.e;

import android.content.Context;

import com.zjsoft.baseadlib.ads.AdError2;

public interface e_2 {

    void a(Context context, AdError2 error);

    void a(Context context);

    void b(Context context);

    void c(Context context);

    void d(Context context);
}
