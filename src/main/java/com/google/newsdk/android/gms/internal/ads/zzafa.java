/*
 * Merge strategy for comma-separated strings: zzb trims edge commas from each side, then an empty
 * side yields the other and two non-empty sides are joined by one comma.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.text.TextUtils;

final class zzafa extends zzafb {
    zzafa() {
        super();
    }

    // Strips leading and trailing commas; null when only commas were given.
    private static final String zzb(String value) {
        if(TextUtils.isEmpty(value)) {
            return value;
        }

        int start = 0;
        while(start < value.length() && value.charAt(start) == ',') {
            ++start;
        }

        int end = value.length();
        while(end > 0 && value.charAt(end - 1) == ',') {
            --end;
        }

        // For all-comma input such as ",,,", start reaches 3 and end falls to 0, so end < start
        // and null is returned.
        if(end < start) {
            return null;
        }
        // Input with no edge commas is returned as is, skipping the substring copy.
        if(start == 0 && end == value.length()) {
            return value;
        }

        return value.substring(start, end);
    }

    @Override
    public final String zza(String first, String second) {
        String trimmedFirst = zzafa.zzb(first);
        String trimmedSecond = zzafa.zzb(second);
        // TextUtils.isEmpty treats null as empty, so ",,," merged with "b" gives "b".
        if(TextUtils.isEmpty(trimmedFirst)) {
            return trimmedSecond;
        }
        if(TextUtils.isEmpty(trimmedSecond)) {
            return trimmedFirst;
        }
        // Example: ",a," and "b" trim to "a" and "b" and give "a,b".
        StringBuilder builder = new StringBuilder(String.valueOf(trimmedFirst).length() + 1 + String.valueOf(trimmedSecond).length());
        builder.append(trimmedFirst);
        builder.append(",");
        builder.append(trimmedSecond);
        return builder.toString();
    }
}
