package com.google.newsdk.android.gms.internal.ads;

import java.util.Comparator;

/** Orders byte arrays by their length, shortest first. */
final class zzas implements Comparator<byte[]> {
    @Override
    public final int compare(byte[] bArr, byte[] bArr2) {
        // Array lengths are never negative, so this subtraction cannot overflow. For example,
        // lengths 3 and 5 give -2, which puts the shorter array first.
        return bArr.length - bArr2.length;
    }
}
