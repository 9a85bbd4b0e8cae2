/*
 * Binder base class that is also its own IInterface: the constructor registers it under the given
 * descriptor, and onTransact routes incoming calls to the overridable zza, which returns false
 * here.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzc extends Binder implements IInterface {
   private static zze zza = null;

   protected zzc(final String interfaceName){
      // attachInterface makes queryLocalInterface with this descriptor return this object, and
      // sets the descriptor that getInterfaceDescriptor returns for the check below.
      this.attachInterface(this, interfaceName);
   }

   public IBinder asBinder(){
      return (IBinder) this;
   }

   public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flag) throws RemoteException{
      boolean handled = true;
      // Codes above the user range go to Binder; the rest only check the interface token here.
      if(code > 16777215) {
         handled = super.onTransact(code, data, reply, flag);
      }else {
         // Parcel.enforceInterface throws SecurityException when the caller's token differs from
         // this descriptor, so zza is never reached on a mismatch.
         data.enforceInterface(this.getInterfaceDescriptor());
         handled = false;
      }

      // So code 1 is token-checked and always reaches zza, while a code above 16777215
      // (IBinder.LAST_CALL_TRANSACTION) reaches zza only when Binder.onTransact returns false.
      return handled? true : this.zza(code, data, reply, flag);
   }

   /**
    * This is the override point for decoding a transaction; returning false reports the code as
    * not handled.
    */
   protected boolean zza(final int code, final Parcel data, final Parcel reply, final int flag) throws RemoteException{
      return false;
   }
}
