/*
 * Rebuilds a zzayo from a SafeParcel-encoded Parcel and creates zzayo arrays for the Parcelable
 * framework. createFromParcel reads the object header to learn where the object ends, reads tagged
 * fields up to that position, and routes each field id to one local. It then passes all eight
 * locals to the zzayo constructor in field-id order, 2 through 9.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzayp implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Parcel position where this object's data ends, so the loop stops there and never reads
        // into data that follows it.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel keeps its default here: false for the four flags, and
        // null for the two strings and the two lists.
        boolean flag = false;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag4 = false;
        String str = null;
        String str2 = null;
        ArrayList<String> arrayList = null;
        ArrayList<String> arrayList2 = null;
        // Fields are read by their SafeParcel id; unknown ids are skipped.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    flag = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 5:
                    flag2 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 6:
                    arrayList = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 7:
                    flag3 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 8:
                    flag4 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 9:
                    arrayList2 = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Requires the reader to stop exactly at the recorded end; SafeParcelReader reports a
        // parse error if the position is anywhere else.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzayo(str, str2, flag, flag2, arrayList, flag3, flag4, arrayList2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzayo[i];
    }
}
