/*
 * Holds the fields of an ad request and writes them into an Android Parcel, one numbered field at
 * a time. AdRequestParcelCreator reads the same field ids back and rebuilds an equal object. All
 * writes happen between beginObjectHeader and finishObjectHeader, so the reader can find where the
 * object ends. The ids run from 1 to 7 and then from 9 to 11, and the reader's switch follows that
 * same numbering.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An ad request.
 */
@ParametersAreNonnullByDefault
public final class AdRequestParcel extends AbstractSafeParcelable {
  public final Bundle extras;
  public final AdSettings versionInfo;
  public final ApplicationInfo applicationInfo;
  public final String packageName;
  public final List<String> keywords;
  public final PackageInfo packageInfo;
  public final String requestAgent;
  public final String querySuffix;
  /**
   * Unlike the other fields, these two are not final, so they can be replaced after the object is
   * built.
   */
  public CacheKeyRequest signalsParcel;
  public String signals;

  /**
   * Keeps each argument by reference, so the caller's keywords list and Bundle are the same
   * objects this parcel later writes.
   */
  public AdRequestParcel(
      Bundle extras,
      AdSettings versionInfo,
      ApplicationInfo applicationInfo,
      String packageName,
      List<String> keywords,
      PackageInfo packageInfo,
      String requestAgent,
      String querySuffix,
      CacheKeyRequest signalsParcel,
      String signals) {
    this.extras = extras;
    this.versionInfo = versionInfo;
    this.packageName = packageName;
    this.applicationInfo = applicationInfo;
    this.keywords = keywords;
    this.packageInfo = packageInfo;
    this.requestAgent = requestAgent;
    this.querySuffix = querySuffix;
    this.signalsParcel = signalsParcel;
    this.signals = signals;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The position returned here goes to finishObjectHeader after the last field, which closes the
    // header around everything written in between.
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
    // Each id must match a case in AdRequestParcelCreator, or the reader skips that field and
    // leaves it null.
    SafeParcelWriter.writeBundle(parcel, 1, extras, false);
    SafeParcelWriter.writeParcelable(parcel, 2, versionInfo, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 3, applicationInfo, flags, false);
    SafeParcelWriter.writeString(parcel, 4, packageName, false);
    SafeParcelWriter.writeStringList(parcel, 5, keywords, false);
    SafeParcelWriter.writeParcelable(parcel, 6, packageInfo, flags, false);
    SafeParcelWriter.writeString(parcel, 7, requestAgent, false);
    // Id 8 is skipped, and the reader also has no case 8.
    SafeParcelWriter.writeString(parcel, 9, querySuffix, false);
    SafeParcelWriter.writeParcelable(parcel, 10, signalsParcel, flags, false);
    SafeParcelWriter.writeString(parcel, 11, signals, false);
    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }

  /**
   * ParcelUtils.readParcelable in AdRequestServiceStub uses this creator to turn incoming request
   * data back into objects.
   */
  public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();
}
