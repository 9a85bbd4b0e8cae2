/*
 * Receiving side of the zzajd interface. zzbA takes an incoming transaction code with its data and
 * reply parcels, calls the matching zzajd method that a subclass implements, and writes the
 * outcome into reply. Each code from 2 to 32 returns true, and any other code returns false. The
 * codes and the order of values written mirror the reads in zzajb, so a change on one side needs
 * the same change on the other.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Kept abstract because it leaves every zzajd method to a subclass and only routes calls to them.
 */
public abstract class zzajc extends zzhx implements zzajd {
   public zzajc() {
      super("com.google.newsdk.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
   }

   @Override
   protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      case 2:
         String headline = this.zze();
         // writeNoException is written only after the method returns and before any result, so the
         // reply starts with the no-error marker that zzajb reads past; if the method throws, the
         // case is left before this marker is written.
         reply.writeNoException();
         reply.writeString(headline);
         return true;
      case 3:
         List images = this.zzf();
         reply.writeNoException();
         reply.writeList(images);
         return true;
      case 4:
         String body = this.zzg();
         reply.writeNoException();
         reply.writeString(body);
         return true;
      case 5:
         zzahk icon = this.zzh();
         reply.writeNoException();
         // Binder-typed results are written with zzhy.zzf, and zzajb reads them back with
         // readStrongBinder.
         zzhy.zzf(reply, icon);
         return true;
      case 6:
         String callToAction = this.zzi();
         reply.writeNoException();
         reply.writeString(callToAction);
         return true;
      case 7:
         String advertiser = this.zzj();
         reply.writeNoException();
         reply.writeString(advertiser);
         return true;
      case 8:
         double starRating = this.zzk();
         reply.writeNoException();
         reply.writeDouble(starRating);
         return true;
      case 9:
         String store = this.zzl();
         reply.writeNoException();
         reply.writeString(store);
         return true;
      case 10:
         String price = this.zzm();
         reply.writeNoException();
         reply.writeString(price);
         return true;
      case 11:
         zzacj videoController = this.zzn();
         reply.writeNoException();
         zzhy.zzf(reply, videoController);
         return true;
      case 12:
         String mediationAdapter = this.zzo();
         reply.writeNoException();
         reply.writeString(mediationAdapter);
         return true;
      case 13:
         this.zzp();
         reply.writeNoException();
         return true;
      case 14:
         zzahc attributionInfo = this.zzq();
         reply.writeNoException();
         zzhy.zzf(reply, attributionInfo);
         return true;
      case 15:
         // The Bundle argument is read from data with Bundle.CREATOR; the call has no result, so
         // only the no-error marker goes into the reply.
         this.zzr(zzhy.zzc(data, Bundle.CREATOR));
         reply.writeNoException();
         return true;
      case 16:
         boolean clicked = this.zzs(zzhy.zzc(data, Bundle.CREATOR));
         reply.writeNoException();
         // The boolean is written with zzhy.zzb, and zzajb's zzs reads it with zzhy.zza.
         zzhy.zzb(reply, clicked);
         return true;
      case 17:
         this.zzt(zzhy.zzc(data, Bundle.CREATOR));
         reply.writeNoException();
         return true;
      case 18:
         IObjectWrapper adWrapper = this.zzu();
         reply.writeNoException();
         zzhy.zzf(reply, adWrapper);
         return true;
      case 19:
         IObjectWrapper overlayWrapper = this.zzv();
         reply.writeNoException();
         zzhy.zzf(reply, overlayWrapper);
         return true;
      case 20:
         Bundle extras = this.zzw();
         reply.writeNoException();
         zzhy.zze(reply, extras);
         return true;
      case 21:
         IBinder binder = data.readStrongBinder();
         zzaja listener;
         // A null binder gives a null listener; a binder from this process under the listener
         // descriptor is used directly, otherwise it is wrapped in zzaiy.
         if (binder == null) {
            listener = null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
            if (localInterface instanceof zzaja) {
               listener = (zzaja)localInterface;
            } else {
               listener = new zzaiy(binder);
            }
         }

         this.zzx(listener);
         reply.writeNoException();
         return true;
      case 22:
         this.zzy();
         reply.writeNoException();
         return true;
      case 23:
         List availableAssets = this.zzz();
         reply.writeNoException();
         reply.writeList(availableAssets);
         return true;
      case 24:
         boolean hasVideoContent = this.zzA();
         reply.writeNoException();
         zzhy.zzb(reply, hasVideoContent);
         return true;
      case 25:
         // Listener arguments for codes 25, 26 and 32 are converted by zzabs.zzb, zzabo.zzb and
         // zzacc.zzb, rather than inline as in case 21.
         this.zzB(zzabs.zzb(data.readStrongBinder()));
         reply.writeNoException();
         return true;
      case 26:
         this.zzC(zzabo.zzb(data.readStrongBinder()));
         reply.writeNoException();
         return true;
      case 27:
         this.zzD();
         reply.writeNoException();
         return true;
      case 28:
         this.zzE();
         reply.writeNoException();
         return true;
      case 29:
         zzahh mediaContent = this.zzF();
         reply.writeNoException();
         zzhy.zzf(reply, mediaContent);
         return true;
      case 30:
         boolean hasCustomClick = this.zzG();
         reply.writeNoException();
         zzhy.zzb(reply, hasCustomClick);
         return true;
      case 31:
         zzacg responseInfo = this.zzH();
         reply.writeNoException();
         zzhy.zzf(reply, responseInfo);
         return true;
      case 32:
         this.zzI(zzacc.zzb(data.readStrongBinder()));
         reply.writeNoException();
         return true;
      // Codes outside 2 to 32 write nothing to reply.
      default:
         return false;
      }
   }
}
