/*
 * Declares the calls of a remote interface, shared by zzajb, which sends each call under a fixed
 * transaction code, and by the abstract zzajc, which maps those codes back to these methods; every
 * method can throw RemoteException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface zzajd extends IInterface {
   /**
    * zzajb sends this as code 24 and reads a boolean from the reply.
    */
   boolean zzA() throws RemoteException;

   void zzB(zzabt videoListener) throws RemoteException;

   void zzC(zzabp adListener) throws RemoteException;

   void zzD() throws RemoteException;

   void zzE() throws RemoteException;

   zzahh zzF() throws RemoteException;

   boolean zzG() throws RemoteException;

   zzacg zzH() throws RemoteException;

   void zzI(zzacd controllerListener) throws RemoteException;

   String zze() throws RemoteException;

   /**
    * A raw List, since zzajb reads the elements back with zzhy.zzg and no element type is fixed
    * here.
    */
   List zzf() throws RemoteException;

   String zzg() throws RemoteException;

   zzahk zzh() throws RemoteException;

   String zzi() throws RemoteException;

   String zzj() throws RemoteException;

   double zzk() throws RemoteException;

   String zzl() throws RemoteException;

   String zzm() throws RemoteException;

   zzacj zzn() throws RemoteException;

   String zzo() throws RemoteException;

   void zzp() throws RemoteException;

   zzahc zzq() throws RemoteException;

   void zzr(Bundle bundle) throws RemoteException;

   /**
    * The only method that takes a Bundle and also returns a value, sent as code 16.
    */
   boolean zzs(Bundle bundle) throws RemoteException;

   void zzt(Bundle bundle) throws RemoteException;

   IObjectWrapper zzu() throws RemoteException;

   IObjectWrapper zzv() throws RemoteException;

   Bundle zzw() throws RemoteException;

   void zzx(zzaja unconfirmedClickListener) throws RemoteException;

   void zzy() throws RemoteException;

   List zzz() throws RemoteException;
}
