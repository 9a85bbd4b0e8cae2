/*
 * Rebuilds an AdOverlayInfoParcel from a Parcel in safe-parcel form. createFromParcel reads the
 * object header to find where the object ends, then loops over tagged fields and sends each field
 * id to the matching reader. At the end it passes every collected value to the AdOverlayInfoParcel
 * constructor in a fixed order. newArray supplies typed arrays for the Parcelable machinery.
 */
package com.google.newsdk.android.gms.ads.internal.overlay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.newsdk.android.gms.internal.ads.zzbbq;

/**
 * Creates AdOverlayInfoParcel instances from a parcel.
 */
public final class zzo implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned value is the data position where this object ends, and the loop below stops
    // there.
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // A field that is absent from the parcel keeps its default of 0, false or null, so a parcel
    // with no fields yields an object made entirely of defaults.
    int intField11 = 0;
    boolean readBoolean = false;
    int readInt = 0;
    zzc config = null;
    IBinder clickListener = null;
    IBinder callbacks = null;
    IBinder overlayHost = null;
    IBinder controller = null;
    String launchUrl = null;
    String extraParams = null;
    IBinder versionInfo = null;
    String targetUrl = null;
    zzbbq config2 = null;
    String networkId = null;
    com.google.newsdk.android.gms.ads.internal.zzj size = null;
    IBinder binderField18 = null;
    String id = null;
    IBinder binderField20 = null;
    IBinder binderField21 = null;
    IBinder binderField22 = null;
    IBinder binderField23 = null;
    String stringField24 = null;
    String stringField25 = null;
    // Each header carries its own id and size, so fields may arrive in any order, and a repeated
    // id overwrites the value read earlier.
    while (parcel.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.readHeader(parcel);
      // No case exists for id 1 or 15, so those ids go to default and are skipped.
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          config = SafeParcelReader.createParcelable(parcel, header, zzc.CREATOR);
          break;
        case 3:
          clickListener = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 4:
          callbacks = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 5:
          overlayHost = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 6:
          controller = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 7:
          launchUrl = SafeParcelReader.createString(parcel, header);
          break;
        case 8:
          readBoolean = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 9:
          extraParams = SafeParcelReader.createString(parcel, header);
          break;
        case 10:
          versionInfo = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 11:
          // Ids 11 and 12 are both ints; id 11 becomes the constructor's tenth argument, ahead of
          // id 12, so swapping them changes meaning silently.
          intField11 = SafeParcelReader.readInt(parcel, header);
          break;
        case 12:
          readInt = SafeParcelReader.readInt(parcel, header);
          break;
        case 13:
          targetUrl = SafeParcelReader.createString(parcel, header);
          break;
        case 14:
          config2 = SafeParcelReader.createParcelable(parcel, header, zzbbq.CREATOR);
          break;
        case 16:
          networkId = SafeParcelReader.createString(parcel, header);
          break;
        case 17:
          size = SafeParcelReader.createParcelable(parcel, header,
              com.google.newsdk.android.gms.ads.internal.zzj.CREATOR);
          break;
        case 18:
          binderField18 = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 19:
          id = SafeParcelReader.createString(parcel, header);
          break;
        case 20:
          binderField20 = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 21:
          binderField21 = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 22:
          binderField22 = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 23:
          binderField23 = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 24:
          stringField24 = SafeParcelReader.createString(parcel, header);
          break;
        case 25:
          stringField25 = SafeParcelReader.createString(parcel, header);
          break;
        default:
          // An unknown id is skipped by its stated size, which keeps the read position aligned on
          // the next header.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Rejects the parcel if the loop did not land exactly on the end position taken from the
    // header.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    // The argument order must match the constructor's parameter order, since ids 3 to 6, 10, 18
    // and 20 to 23 are all raw IBinders that the compiler cannot tell apart.
    return new AdOverlayInfoParcel(config, clickListener, callbacks, overlayHost, controller,
                                   launchUrl, readBoolean, extraParams, versionInfo, intField11,
                                   readInt, targetUrl, config2, networkId, size, binderField18, id,
                                   binderField20, binderField21, binderField22, binderField23,
                                   stringField24, stringField25);
  }

  @Override
  public final Object[] newArray(int i) {
    // Returns an array of i nulls, as the Parcelable.Creator contract requires.
    return new AdOverlayInfoParcel[i];
  }
}
