/*
 * Builds a new zzdax on each zzb call by pulling one value from each of four providers and passing
 * them in constructor order. The constructor only stores the providers; nothing is fetched until
 * zzb runs.
 */
package com.google.newsdk.android.gms.internal.ads;

/** Factory that wires together an instance of zzdax. */
public final class zzday<AdT, AdapterT, ListenerT extends zzbvn>
    implements zzeyl<zzdax<AdT, AdapterT, ListenerT>> {

  private final zzeyw<zzdve> zza;
  private final zzeyw<zzefx> zzb;
  private final zzeyw<zzcvy<AdapterT, ListenerT>> zzc;
  private final zzeyw<zzcwe<AdT, AdapterT, ListenerT>> zzd;

  @Override
  public final zzdax<AdT, AdapterT, ListenerT> zzb() {
    // Each provider is read again on every call, so two zzb calls get whatever instances the
    // providers return each time.
    zzdve periodicExecutor = this.zza.zzb();
    zzefx executor = this.zzb.zzb();
    zzcvy<AdapterT, ListenerT> codesetLoader = this.zzc.zzb();
    zzcwe<AdT, AdapterT, ListenerT> adFactory = this.zzd.zzb();
    return new zzdax<AdT, AdapterT, ListenerT>(
        periodicExecutor, executor, codesetLoader, adFactory);
  }

  public zzday(
      zzeyw<zzdve> configProvider,
      zzeyw<zzefx> executorProvider,
      zzeyw<zzcvy<AdapterT, ListenerT>> adapterProvider,
      zzeyw<zzcwe<AdT, AdapterT, ListenerT>> listenerProvider) {
    this.zza = configProvider;
    this.zzb = executorProvider;
    this.zzc = adapterProvider;
    this.zzd = listenerProvider;
  }
}
