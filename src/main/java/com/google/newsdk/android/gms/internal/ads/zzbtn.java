/*
 * Generic interface whose three setters each return a zzbtn so calls can be chained, and whose zzf
 * returns the component.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbtn<RequestComponentT> {
  RequestComponentT zzf();

  zzbtn<RequestComponentT> zzg(zzdnn config);

  zzbtn<RequestComponentT> zzh(zzdol slot);

  zzbtn<RequestComponentT> zzi(zzdra size);
}
