/*
 * Rebuilds a zzagy from a safe parcel. It reads the object header to find where the object ends,
 * then reads one field at a time up to that position, choosing the target by field id. The ids 1
 * to 8 mirror zzagy.writeToParcel. After the loop, ensureAtEnd checks that reading stopped at the
 * end, and the collected values go to the raw-value constructor.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzagz implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults for fields absent from the parcel; a missing version stays 0, so
        // zzagy.zza then applies none of its versioned options.
        int mediaAspectRatio = 0;
        boolean requestCustomMuteThisAd = false;
        int adChoicesPlacement = 0;
        boolean requestMultipleImages = false;
        int imageOrientation = 0;
        boolean returnUrlsForImageAssets = false;
        int version = 0;
        zzady videoOptionsParcel = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    returnUrlsForImageAssets = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 3:
                    imageOrientation = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    requestMultipleImages = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 5:
                    adChoicesPlacement = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 6:
                    videoOptionsParcel = SafeParcelReader.createParcelable(parcel, readHeader, zzady.CREATOR);
                    break;
                case 7:
                    requestCustomMuteThisAd = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 8:
                    mediaAspectRatio = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                // Ids this reader does not know are skipped using their header, so a parcel
                // carrying extra fields still reads.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzagy(version, returnUrlsForImageAssets, imageOrientation, requestMultipleImages, adChoicesPlacement, videoOptionsParcel, requestCustomMuteThisAd, mediaAspectRatio);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzagy[size];
    }
}
