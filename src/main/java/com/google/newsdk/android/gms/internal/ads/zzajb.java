/*
 * Client-side proxy for the zzajd interface over an IBinder. Each method packs its arguments into
 * a parcel from zza and sends it under a fixed transaction code. Calls that have a result go
 * through zzbi, read the result from the reply parcel it returns, and then recycle that reply.
 * Calls without a result go through zzbj and read nothing back. The codes 2 to 32, and the order
 * of values written and read, match the switch in zzajc, which unpacks the same parcels on the
 * receiving side.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Built only from an IBinder through the package-private constructor, and every call can throw
 * RemoteException when the remote side fails or its process dies.
 */
public final class zzajb extends zzhw implements zzajd {
   zzajb(IBinder binder) {
      // zzajc passes the same descriptor string to its superclass, so both sides name one remote
      // interface.
      super(binder, "com.google.newsdk.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
   }

   @Override
   public final boolean zzA() throws RemoteException {
      // zzbi sends code 24 with a request that carries no arguments and returns the reply, and
      // zzhy.zza reads back the boolean that zzajc writes with zzhy.zzb.
      Parcel parcel = this.zzbi(24, this.zza());
      boolean result = zzhy.zza(parcel);
      // The result is read before recycle because a recycled parcel returns to the pool and must
      // not be read again; every method here keeps this read-then-recycle order.
      parcel.recycle();
      return result;
   }

   @Override
   public final void zzB(zzabt videoListener) throws RemoteException {
      Parcel parcel = this.zza();
      // The listener is written into the request, and zzajc case 25 reads it back with
      // readStrongBinder; zzbj then sends code 25 and no reply is read.
      zzhy.zzf(parcel, videoListener);
      this.zzbj(25, parcel);
   }

   @Override
   public final void zzC(zzabp adListener) throws RemoteException {
      Parcel parcel = this.zza();
      zzhy.zzf(parcel, adListener);
      this.zzbj(26, parcel);
   }

   @Override
   public final void zzD() throws RemoteException {
      // With no argument and no result, only code 27 and the empty request are sent.
      this.zzbj(27, this.zza());
   }

   @Override
   public final void zzE() throws RemoteException {
      this.zzbj(28, this.zza());
   }

   @Override
   public final zzahh zzF() throws RemoteException {
      Parcel parcel = this.zzbi(29, this.zza());
      IBinder binder = parcel.readStrongBinder();
      zzahh mediaContent;
      // A null binder in the reply gives a null result rather than a wrapper.
      if (binder == null) {
         mediaContent = null;
      } else {
         // queryLocalInterface returns the object itself when the binder belongs to this process
         // under that descriptor; otherwise the binder is wrapped in zzahf.
         IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IMediaContent");
         if (localInterface instanceof zzahh) {
            mediaContent = (zzahh)localInterface;
         } else {
            mediaContent = new zzahf(binder);
         }
      }

      parcel.recycle();
      return mediaContent;
   }

   @Override
   public final boolean zzG() throws RemoteException {
      Parcel parcel = this.zzbi(30, this.zza());
      boolean result = zzhy.zza(parcel);
      parcel.recycle();
      return result;
   }

   @Override
   public final zzacg zzH() throws RemoteException {
      Parcel parcel = this.zzbi(31, this.zza());
      // The binder is converted to zzacg by zzacf.zzb, rather than inline as in zzF.
      zzacg result = zzacf.zzb(parcel.readStrongBinder());
      parcel.recycle();
      return result;
   }

   @Override
   public final void zzI(zzacd controllerListener) throws RemoteException {
      Parcel parcel = this.zza();
      zzhy.zzf(parcel, controllerListener);
      this.zzbj(32, parcel);
   }

   @Override
   public final String zze() throws RemoteException {
      Parcel parcel = this.zzbi(2, this.zza());
      String result = parcel.readString();
      parcel.recycle();
      return result;
   }

   @Override
   public final List zzf() throws RemoteException {
      Parcel parcel = this.zzbi(3, this.zza());
      // zzhy.zzg reads the list that zzajc case 3 writes with writeList, so the raw List type is
      // kept.
      ArrayList result = zzhy.zzg(parcel);
      parcel.recycle();
      return result;
   }

   @Override
   public final String zzg() throws RemoteException {
      Parcel parcel = this.zzbi(4, this.zza());
      String result = parcel.readString();
      parcel.recycle();
      return result;
   }

   @Override
   public final zzahk zzh() throws RemoteException {
      Parcel parcel = this.zzbi(5, this.zza());
      IBinder binder = parcel.readStrongBinder();
      zzahk image;
      if (binder == null) {
         image = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdImage");
         if (localInterface instanceof zzahk) {
            image = (zzahk)localInterface;
         } else {
            image = new zzahi(binder);
         }
      }

      parcel.recycle();
      return image;
   }

   @Override
   public final String zzi() throws RemoteException {
      Parcel parcel = this.zzbi(6, this.zza());
      String result = parcel.readString();
      parcel.recycle();
      return result;
   }

   @Override
   public final String zzj() throws RemoteException {
      Parcel parcel = this.zzbi(7, this.zza());
      String result = parcel.readString();
      parcel.recycle();
      return result;
   }

   @Override
   public final double zzk() throws RemoteException {
      Parcel parcel = this.zzbi(8, this.zza());
      // Read as a double, matching writeDouble in zzajc case 8.
      double result = parcel.readDouble();
      parcel.recycle();
      return result;
   }

   @Override
   public final String zzl() throws RemoteException {
      Parcel parcel = this.zzbi(9, this.zza());
      String result = parcel.readString();
      parcel.recycle();
      return result;
   }

   @Override
   public final String zzm() throws RemoteException {
      Parcel parcel = this.zzbi(10, this.zza());
      String result = parcel.readString();
      parcel.recycle();
      return result;
   }

   @Override
   public final zzacj zzn() throws RemoteException {
      Parcel parcel = this.zzbi(11, this.zza());
      zzacj result = zzaci.zzb(parcel.readStrongBinder());
      parcel.recycle();
      return result;
   }

   @Override
   public final String zzo() throws RemoteException {
      Parcel parcel = this.zzbi(12, this.zza());
      String result = parcel.readString();
      parcel.recycle();
      return result;
   }

   @Override
   public final void zzp() throws RemoteException {
      this.zzbj(13, this.zza());
   }

   @Override
   public final zzahc zzq() throws RemoteException {
      Parcel parcel = this.zzbi(14, this.zza());
      IBinder binder = parcel.readStrongBinder();
      zzahc attributionInfo;
      // Same null, local or wrapped choice as zzF, here with zzaha as the wrapper.
      if (binder == null) {
         attributionInfo = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IAttributionInfo");
         if (localInterface instanceof zzahc) {
            attributionInfo = (zzahc)localInterface;
         } else {
            attributionInfo = new zzaha(binder);
         }
      }

      parcel.recycle();
      return attributionInfo;
   }

   @Override
   public final void zzr(Bundle bundle) throws RemoteException {
      Parcel parcel = this.zza();
      // zzhy.zzd writes the Bundle, and zzajc case 15 reads it back with zzhy.zzc and
      // Bundle.CREATOR.
      zzhy.zzd(parcel, bundle);
      this.zzbj(15, parcel);
   }

   @Override
   public final boolean zzs(Bundle bundle) throws RemoteException {
      Parcel parcel = this.zza();
      zzhy.zzd(parcel, bundle);
      // The reply returned by zzbi replaces the request in this variable, and the boolean is read
      // from that reply.
      parcel = this.zzbi(16, parcel);
      boolean result = zzhy.zza(parcel);
      parcel.recycle();
      return result;
   }

   @Override
   public final void zzt(Bundle bundle) throws RemoteException {
      Parcel parcel = this.zza();
      zzhy.zzd(parcel, bundle);
      this.zzbj(17, parcel);
   }

   @Override
   public final IObjectWrapper zzu() throws RemoteException {
      Parcel parcel = this.zzbi(18, this.zza());
      // IObjectWrapper.Stub.asInterface converts the returned binder, which zzajc case 18 writes
      // with zzhy.zzf.
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
      parcel.recycle();
      return wrapper;
   }

   @Override
   public final IObjectWrapper zzv() throws RemoteException {
      Parcel parcel = this.zzbi(19, this.zza());
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
      parcel.recycle();
      return wrapper;
   }

   @Override
   public final Bundle zzw() throws RemoteException {
      Parcel parcel = this.zzbi(20, this.zza());
      // zzhy.zzc with Bundle.CREATOR reads the Bundle that zzajc case 20 writes with zzhy.zze.
      Bundle bundle = zzhy.zzc(parcel, Bundle.CREATOR);
      parcel.recycle();
      return bundle;
   }

   @Override
   public final void zzx(zzaja unconfirmedClickListener) throws RemoteException {
      Parcel parcel = this.zza();
      zzhy.zzf(parcel, unconfirmedClickListener);
      // On the receiving side, case 21 rebuilds the listener from this binder as either the local
      // object or a zzaiy wrapper.
      this.zzbj(21, parcel);
   }

   @Override
   public final void zzy() throws RemoteException {
      this.zzbj(22, this.zza());
   }

   @Override
   public final List zzz() throws RemoteException {
      Parcel parcel = this.zzbi(23, this.zza());
      // Same list read as zzf, under code 23.
      ArrayList result = zzhy.zzg(parcel);
      parcel.recycle();
      return result;
   }
}
