/*
 * Rebuilds a zzbbq from a parcel by reading field records one at a time until the end offset given
 * by the object header, then passing the collected values to the constructor.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link zzbbq} from a parcel (field ids 2 to 6).
 */
public final class zzbbr implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field the parcel leaves out keeps these defaults (0, false or null), so a parcel
        // that omits fields still yields an object.
        int maxInit = 0;
        int minInit = 0;
        boolean videoAutoDownload = false;
        boolean videoAutoPlay = false;
        String placementId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields are matched by id rather than position, so they may arrive in any order, and
            // a repeated id overwrites the earlier value.
            switch (SafeParcelReader.getFieldId(header)) {
                case 3:
                    maxInit = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    minInit = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    videoAutoDownload = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    videoAutoPlay = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    placementId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so the loop stays aligned on
                    // the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that reading stopped exactly at the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbbq(placementId, maxInit, minInit, videoAutoDownload, videoAutoPlay);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbbq[size];
    }

}
