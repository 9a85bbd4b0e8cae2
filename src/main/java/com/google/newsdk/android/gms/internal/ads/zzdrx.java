/*
 * Adapts a zzaqe delegate so that each call goes through one error path. Each public method
 * forwards to exactly one delegate method. Any Context argument is wrapped with
 * ObjectWrapper.wrap, and zza unwraps the returned object into a View. Any Throwable from the
 * delegate, checked or unchecked and including Errors, is rethrown as zzdrl with the original as
 * its cause, so callers handle a single checked exception type. The only state is the delegate
 * reference.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

import java.util.List;

public final class zzdrx
{
    /**
     * Target of every forwarded call; it is set once in the constructor and never replaced.
     */
    private final zzaqe zza;

    public zzdrx(final zzaqe delegate) {
        this.zza = delegate;
    }
    
    /**
     * Returns the delegate's zzI result; zzz below returns a value of the same type, but from a
     * different delegate method, zzH.
     */
    public final zzasv zzA() throws zzdrl {
        try {
            return this.zza.zzI();
        }
        catch (Throwable t) {
            // Catching Throwable rather than Exception means even an Error or RuntimeException
            // raised by the delegate surfaces as zzdrl, with the original still reachable as the
            // cause.
            throw new zzdrl(t);
        }
    }

    public final zzaqm zzB() throws zzdrl {
        try {
            return this.zza.zzM();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }

    public final zzaqn zzC() throws zzdrl {
        try {
            return this.zza.zzN();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * The delegate hands back a wrapped object. ObjectWrapper.unwrap extracts it and the cast
     * assumes it is a View. Any other type fails with ClassCastException inside the try, so the
     * catch below turns that into zzdrl as well.
     */
    public final View zza() throws zzdrl {
        try {
            return (View)ObjectWrapper.unwrap(this.zza.zzf());
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * The two request parcels, both strings and the listener pass through unchanged; only the
     * Context is wrapped, since the delegate takes it as a wrapped object.
     */
    public final void zzb(final Context context, final zzyx adRequestParcel3, final zzys adRequestParcel4, final String s, final String s2, final zzaqh adapterListener2) throws zzdrl {
        try {
            this.zza.zzJ(ObjectWrapper.wrap(context), adRequestParcel3, adRequestParcel4, s, s2, adapterListener2);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final zzaqk zzc() throws zzdrl {
        try {
            return this.zza.zzK();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * Calls the delegate's zzh with no arguments; converting failures to zzdrl is the only
     * behaviour added here.
     */
    public final void zzd() throws zzdrl {
        try {
            this.zza.zzh();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final void zze(final Context context) throws zzdrl {
        try {
            this.zza.zzL(ObjectWrapper.wrap(context));
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final void zzf() throws zzdrl {
        try {
            this.zza.zzi();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * Same argument shape as zzb, but routed to the delegate's zzj instead of zzJ.
     */
    public final void zzg(final Context context, final zzyx adRequestParcel3, final zzys adRequestParcel4, final String s, final String s2, final zzaqh adapterListener2) throws zzdrl {
        try {
            this.zza.zzj(ObjectWrapper.wrap(context), adRequestParcel3, adRequestParcel4, s, s2, adapterListener2);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * Variant without the first request parcel; it forwards to zzk.
     */
    public final void zzh(final Context context, final zzys adRequestParcel2, final String s, final String s2, final zzaqh adapterListener2) throws zzdrl {
        try {
            this.zza.zzk(ObjectWrapper.wrap(context), adRequestParcel2, s, s2, adapterListener2);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final void zzi() throws zzdrl {
        try {
            this.zza.zzl();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final void zzj() throws zzdrl {
        try {
            this.zza.zzm();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final void zzk(final Context context, final zzys adRequestParcel2, final String s, final zzaxd rewardedRequestParcel, final String s2) throws zzdrl {
        try {
            this.zza.zzn(ObjectWrapper.wrap(context), adRequestParcel2, null, rewardedRequestParcel, s2);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * The only request-forwarding method without a Context argument, so nothing is wrapped before
     * the call.
     */
    public final void zzl(final zzys adRequestParcel2, final String s) throws zzdrl {
        try {
            this.zza.zzo(adRequestParcel2, s);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final void zzm() throws zzdrl {
        try {
            this.zza.zzp();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * The boolean queries zzn and zzq return the delegate's answer directly; a failure produces
     * zzdrl, never a default false.
     */
    public final boolean zzn() throws zzdrl {
        try {
            return this.zza.zzq();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * The options parcel and the string list are passed as given; the list is neither copied nor
     * checked here.
     */
    public final void zzo(final Context context, final zzys adRequestParcel2, final String s, final String s2, final zzaqh adapterListener2, final zzagy nativeAdOptionsParcel, final List<String> list) throws zzdrl {
        try {
            this.zza.zzr(ObjectWrapper.wrap(context), adRequestParcel2, s, s2, adapterListener2, nativeAdOptionsParcel, list);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * Each Context-only call (zze, zzp, zzw) wraps the Context and forwards to a different
     * delegate method: zzL, zzw and zzE respectively.
     */
    public final void zzp(final Context context) throws zzdrl {
        try {
            this.zza.zzw(ObjectWrapper.wrap(context));
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final boolean zzq() throws zzdrl {
        try {
            return this.zza.zzx();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final void zzr(final Context context, final zzaxd rewardedRequestParcel, final List<String> list) throws zzdrl {
        try {
            this.zza.zzy(ObjectWrapper.wrap(context), rewardedRequestParcel, list);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * Forwards the flag to the delegate's zzA unchanged.
     */
    public final void zzs(final boolean b) throws zzdrl {
        try {
            this.zza.zzA(b);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * The delegate's result is returned without any null check.
     */
    public final zzacj zzt() throws zzdrl {
        try {
            return this.zza.zzB();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final zzaqq zzu() throws zzdrl {
        try {
            return this.zza.zzC();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final void zzv(final Context context, final zzys adRequestParcel2, final String s, final zzaqh adapterListener2) throws zzdrl {
        try {
            this.zza.zzD(ObjectWrapper.wrap(context), adRequestParcel2, s, adapterListener2);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final void zzw(final Context context) throws zzdrl {
        try {
            this.zza.zzE(ObjectWrapper.wrap(context));
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    public final void zzx(final Context context, final zzys adRequestParcel2, final String s, final zzaqh adapterListener2) throws zzdrl {
        try {
            this.zza.zzG(ObjectWrapper.wrap(context), adRequestParcel2, s, adapterListener2);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * Forwards the wrapped Context, the callback and the list to the delegate's zzF.
     */
    public final void zzy(final Context context, final zzamn adapterInitializationCallback, final List<zzamt> list) throws zzdrl {
        try {
            this.zza.zzF(ObjectWrapper.wrap(context), adapterInitializationCallback, list);
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
    
    /**
     * Counterpart of zzA that reads the delegate's zzH instead of zzI.
     */
    public final zzasv zzz() throws zzdrl {
        try {
            return this.zza.zzH();
        }
        catch (Throwable t) {
            throw new zzdrl(t);
        }
    }
}
