/*
 * Rebuilds an AdRequestParcel from data written by AdRequestParcel.writeToParcel. It reads the
 * object header, then reads field after field until the end position. It dispatches each field by
 * its id to fill a local variable, then passes all the locals to the constructor. Any field that
 * is missing from the parcel stays null in the result.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value i marks where this object's data ends: the loop stops there, and ensureAtEnd
        // checks against it.
        int i = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        AdSettings adSettings = null;
        ApplicationInfo applicationInfo = null;
        String str = null;
        ArrayList arrayList = null;
        PackageInfo packageInfo = null;
        String str2 = null;
        String str3 = null;
        // This local holds the CacheKeyRequest read from field 10; it is not related to the static
        // CREATOR fields it is read with.
        CacheKeyRequest CREATOR = null;
        String str4 = null;
        // Each pass consumes one field header and its value, which moves dataPosition forward
        // until it reaches i.
        while (parcel.dataPosition() < i) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // The ids match those in writeToParcel: for example, a header with id 4 fills str,
            // which becomes packageName.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                case 2:
                    adSettings = (AdSettings) SafeParcelReader.createParcelable(parcel, readHeader, AdSettings.CREATOR);
                    break;
                case 3:
                    applicationInfo = (ApplicationInfo) SafeParcelReader.createParcelable(parcel, readHeader, ApplicationInfo.CREATOR);
                    break;
                case 4:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    arrayList = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 6:
                    packageInfo = (PackageInfo) SafeParcelReader.createParcelable(parcel, readHeader, PackageInfo.CREATOR);
                    break;
                case 7:
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                // There is no case 8, so a field with id 8 would go to the default branch.
                case 9:
                    str3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 10:
                    CREATOR = (CacheKeyRequest) SafeParcelReader.createParcelable(parcel, readHeader, CacheKeyRequest.CREATOR);
                    break;
                case 11:
                    str4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                // Unknown ids are skipped by their declared size, so a parcel with extra fields
                // still parses.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Runs after the loop to check that reading stopped exactly at the end position i.
        SafeParcelReader.ensureAtEnd(parcel, i);
        // The arguments follow the constructor's order, so str2 becomes requestAgent, str3 becomes
        // querySuffix and str4 becomes signals.
        return new AdRequestParcel(bundle, adSettings, applicationInfo, str, arrayList, packageInfo, str2, str3, CREATOR, str4);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed AdRequestParcel array of length i, even though the declared return type
        // is Object[].
        return new AdRequestParcel[i];
    }
}
