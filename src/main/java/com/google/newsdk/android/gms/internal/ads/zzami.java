/*
 * Serves an HTTP request by asking a remote cache service for the response over binder. zza
 * flattens the request headers into parallel arrays and connects a new client whose callbacks feed
 * a sink. It chains the fetch onto that sink with a timeout taken from a config value and blocks
 * until a file descriptor arrives. A listener disconnects the client once the future settles, and
 * the elapsed time is logged on every path. The descriptor is read as a response parcel and turned
 * into a zzy, or a service-side error is rethrown as zzal.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.newsdk.android.gms.ads.internal.zzs;
import com.google.newsdk.android.gms.ads.internal.util.zze;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class zzami implements zzv {
  private final Context zzb;
  /**
   * This is the current cache client: it is replaced on each call to zza and read by the zzamg and
   * zzamf callbacks.
   */
  volatile zzalv zza;

  @Override
  public final zzy zza(zzac<?> request) throws zzal {
    // Names and values are filled in the same iteration, so index i pairs them; an empty map
    // yields two empty arrays.
    Map<String, String> headers = request.zzm();
    String[] headerNames = new String[headers.size()];
    String[] headerValues = new String[headers.size()];
    int i = 0;
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      headerNames[i] = entry.getKey();
      headerValues[i] = entry.getValue();
      i++;
    }
    Parcelable.Creator<zzalw> creator = zzalw.CREATOR;
    zzalw cacheRequest = new zzalw(request.zzh(), headerNames, headerValues);
    long elapsedRealtime = zzs.zzj().elapsedRealtime();
    ParcelFileDescriptor parcelFileDescriptor;
    try {
      zzbcb resultSink = new zzbcb<>();
      zzamg connectedCallback = new zzamg(this, resultSink);
      zzamh connectionFailedCallback = new zzamh(this, resultSink);
      this.zza = new zzalv(this.zzb, zzs.zzq().zza(), connectedCallback, connectionFailedCallback);
      this.zza.checkAvailabilityAndConnect();
      // The request is chained onto resultSink so it is sent once the connected service arrives,
      // and the whole wait is bounded by the configured number of milliseconds.
      zzefw descriptorFuture = zzefo.zzg(zzefo.zzh(resultSink, new zzame(this, cacheRequest), zzbbw.zza), (long) ((Integer) zzaaa.zzc().zzb(zzaeq.zzcG)).intValue(), TimeUnit.MILLISECONDS, zzbbw.zzd);
      // Disconnects from the cache service once the fetch has settled.
      descriptorFuture.zze(new zzamf(this), zzbbw.zza);
      // This blocks the calling thread until the descriptor arrives, the timeout passes or a
      // callback fails the sink; the last two end in null through the catch below.
      parcelFileDescriptor = (ParcelFileDescriptor) descriptorFuture.get();
    } catch (InterruptedException | ExecutionException e) {
      return null;
    } finally {
      // This runs on success and failure alike; for example, a start of 1000 and an end of 1250
      // logs "Http assets remote cache took 250ms".
      long elapsedRealtime2 = zzs.zzj().elapsedRealtime();
      StringBuilder stringBuilder = new StringBuilder(52);
      stringBuilder.append("Http assets remote cache took ");
      stringBuilder.append(elapsedRealtime2 - elapsedRealtime);
      stringBuilder.append("ms");
      zze.zza(stringBuilder.toString());
    }
    zzaly cacheResponse = new zzawa(parcelFileDescriptor).zza(zzaly.CREATOR);
    if (cacheResponse == null) {
      return null;
    }
    // A response flagged as an error has its zzb value passed to zzal, which is thrown to the
    // caller instead of returning a result.
    if (cacheResponse.zza) {
      throw new zzal(cacheResponse.zzb);
    }
    // Names and values that differ in length cannot be paired, so the response is dropped; for
    // example, 3 names with 2 values returns null.
    if (cacheResponse.zze.length != cacheResponse.zzf.length) {
      return null;
    }
    HashMap<String, String> responseHeaders = new HashMap<>();
    // A duplicate header name keeps its last value, since put overwrites.
    for (int j = 0; j < cacheResponse.zze.length; j++) {
      responseHeaders.put(cacheResponse.zze[j], cacheResponse.zzf[j]);
    }
    return new zzy(cacheResponse.zzc, cacheResponse.zzd, responseHeaders, cacheResponse.zzg, cacheResponse.zzh);
  }

  public zzami(Context context) {
    this.zzb = context;
  }
}
