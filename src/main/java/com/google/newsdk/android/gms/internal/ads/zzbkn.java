/*
 * Builds, in the constructor, a fixed graph of zzeyw providers in which each field is made from
 * the request component, the signal module, the context module, fields of the zzbko passed in, and
 * fields assigned before it. Many providers are wrapped with zzeyk.zza, and some are gathered into
 * a keyed map or into sets through zzeyp and zzeyu builders. The 29 providers in zzay feed zzaz,
 * which with other providers feeds zzaA, and zzaA, zzA and zzE feed zzaB. Calling zza asks zzaB
 * for its value.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;

// Wires the providers used for signal generation.
final class zzbkn extends com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzb {
  /**
   * Kept as a field because later constructor steps read zzbko providers through it, such as
   * zza.zzg and zza.zzM, as well as through the componentModule parameter.
   */
  final zzbko zza;

  private final zzeyw<Context> zzb;

  private final zzeyw<String> zzc;

  private final zzeyw<zzuq> zzd;

  private final zzeyw<String> zze;

  private final zzeyw<zzug> zzf;

  private final zzeyw<zzcmr> zzg;

  private final zzeyw<zzcmr> zzh;

  private final zzeyw<Map<zzduy, zzcmr>> zzi;

  private final zzeyw<zzcms> zzj;

  private final zzeyw<Set<zzcav<zzdvf>>> zzk;

  private final zzeyw<zzbaz> zzl;

  private final zzeyw<zzcne> zzm;

  private final zzeyw zzn;

  private final zzeyw<zzcnl> zzo;

  private final zzeyw zzp;

  private final zzeyw<zzdvn> zzq;

  private final zzeyw<zzcub> zzr;

  private final zzeyw<zzcav<zzdvf>> zzs;

  private final zzeyw<zzcoe> zzt;

  private final zzeyw<Set<zzcav<zzdvf>>> zzu;

  private final zzeyw<zzcuo> zzv;

  private final zzeyw<zzcur> zzw;

  private final zzeyw<zzcav<zzdvf>> zzx;

  private final zzeyw<Set<zzcav<zzdvf>>> zzy;

  private final zzeyw zzz;

  private final zzeyw<zzdve> zzA;

  private final zzeyw<zzcrz> zzB;

  private final zzeyw<zzctk> zzC;

  private final zzeyw<zzcrj> zzD;

  private final zzeyw<com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzz> zzE;

  private final zzeyw<Context> zzF;

  private final zzeyw<ApplicationInfo> zzG;

  private final zzeyw<PackageInfo> zzH;

  private final zzeyw<zzefw<String>> zzI;

  private final zzeyw<com.google.newsdk.android.gms.ads.internal.util.zzg> zzJ;

  private final zzeyw<zzdrg> zzK;

  private final zzeyw<zzbaq> zzL;

  private final zzeyw<zzbrx> zzM;

  private final zzeyw<String> zzN;

  private final zzeyw<zzdsg> zzO;

  private final zzeyw<zzdfh> zzP;

  private final zzeyw<zzdek> zzQ;

  private final zzeyw<zzdec> zzR;

  private final zzeyw<Set<String>> zzS;

  private final zzeyw<zzdho> zzT;

  private final zzeyw<zzdes> zzU;

  private final zzeyw<zzdgj> zzV;

  private final zzeyw zzW;

  private final zzeyw<Bundle> zzX;

  private final zzeyw<zzdhw> zzY;

  private final zzeyw<zzdgg> zzZ;

  private final zzeyw<zzdht> zzaa;

  private final zzeyw<zzdol> zzab;

  private final zzeyw<zzdis> zzac;

  private final zzeyw<zzdez> zzad;

  private final zzeyw<zzdfk> zzae;

  private final zzeyw<zzefw<String>> zzaf;

  private final zzeyw<zzdeh> zzag;

  private final zzeyw<zzdio> zzah;

  private final zzeyw<zzdjk> zzai;

  private final zzeyw<zzdgz> zzaj;

  private final zzeyw<zzdik> zzak;

  private final zzeyw<zzdgn> zzal;

  private final zzeyw<zzdhd> zzam;

  private final zzeyw<zzdfe> zzan;

  private final zzeyw<String> zzao;

  private final zzeyw<zzdbu> zzap;

  private final zzeyw<zzdig> zzaq;

  private final zzeyw<zzdiw> zzar;

  private final zzeyw<zzdnn> zzas;

  private final zzeyw<zzdfs> zzat;

  private final zzeyw<String> zzau;

  private final zzeyw<zzdhz> zzav;

  private final zzeyw<zzdfx> zzaw;

  private final zzeyw<zzdgv> zzax;

  private final zzeyw<Set<zzdiz<? extends zzdiy<Bundle>>>> zzay;

  private final zzeyw<zzdjc<Bundle>> zzaz;

  private final zzeyw<zzbtl> zzaA;

  private final zzeyw<zzefw<com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzab>> zzaB;

  /**
   * Order matters: each final field is read by steps after it, and Java rejects reading a blank
   * final field before it is assigned, so an assignment cannot be moved below its first use.
   */
  zzbkn(zzbko componentModule,
      com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzt signalModuleParam,
      zzbrq adViewModuleParam, zzcnv eventListenerModuleParam,
      zzbtr requestComponentParam, zzdsi contextModuleParam,
      zzdol bundleConfigParam, zzdnn webViewFactory, zzbjd tag) {
    // Assigned first because later steps read zzbko fields through zza.
    this.zza = componentModule;

    // zzb is the Context provider built from the context module and componentModule.zzf; zzc, zzO,
    // zzT and several signal sources below depend on it.
    this.zzb = new zzdsk(contextModuleParam, componentModule.zzf);

    this.zzc = new zzcrd(zzb);

    this.zzd = zzeyk.zza(new com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzu(signalModuleParam));

    this.zze = zzeyk.zza(zzcrg.zza());

    this.zzf = zzeyk.zza(new zzclp(componentModule.zzf, zzc, componentModule.zzg, zzd, zze));

    this.zzg = zzeyk.zza(zzclx.zza());

    this.zzh = zzeyk.zza(zzclz.zza());

    // The argument 2 equals the number of entries put below, one for each of the zzduy keys
    // SIGNALS and RENDERER.
    zzeyo signalSourceMapBuilder = zzeyp.zzc(2);
    signalSourceMapBuilder.zza(zzduy.SIGNALS, zzg);
    signalSourceMapBuilder.zza(zzduy.RENDERER, zzh);
    this.zzi = signalSourceMapBuilder.zzb();

    this.zzj = new zzcmt(zzf, zzi);

    // zzk wraps zzcma, built from zzdua.zza() and zzj, the provider that combines zzf with the
    // two-entry zzduy map.
    this.zzk = zzeyk.zza(new zzcma((zzeyw) zzdua.zza(), zzj));

    this.zzl = new zzdsl(contextModuleParam, componentModule.zzW);

    this.zzm = zzeyk.zza(new zzcnf(componentModule.zzw, zzl));

    // zzeyu.zza takes two counts that match the calls that follow: here 1 call to zza and 0 to
    // zzb, giving a set with the one provider zzcnd.zza().
    zzeyt processorSetBuilder = zzeyu.zza(1, 0);
    processorSetBuilder.zza(zzcnd.zza());
    this.zzn = processorSetBuilder.zzc();

    this.zzo = zzeyk.zza(new zzcnm(zzm, zzn, componentModule.zzp));

    // Same pattern as above: counts 1 and 0 for the single provider zzctz.zza().
    zzeyt configSetBuilder = zzeyu.zza(1, 0);
    configSetBuilder.zza(zzctz.zza());
    this.zzp = configSetBuilder.zzc();

    this.zzq = zzeyk.zza(new zzcrh(zze));

    this.zzr = zzeyk.zza(new zzcuc(zzp, zzq));

    this.zzs = zzeyk.zza(new zzcnb(zzo, (zzeyw) zzdua.zza(), zzr));

    this.zzt = zzeyk.zza(new zzcof(componentModule.zzX, componentModule.zzL));

    this.zzu = new zzcod(eventListenerModuleParam, this.zzt, (zzeyw) zzdua.zza());

    this.zzv = zzeyk.zza(zzcuq.zza());

    this.zzw = new zzcus(zzv);

    this.zzx = zzeyk.zza(new zzcuf(zzw, (zzeyw) zzdua.zza()));

    // Counts 2 and 2 match two zza calls, zzs and zzx, which are typed as single zzcav<zzdvf>
    // providers, and two zzb calls, zzk and zzu, which are typed as providers of
    // Set<zzcav<zzdvf>>; zza adds one element and zzb adds a whole set.
    zzeyt listenerSetBuilder = zzeyu.zza(2, 2);
    listenerSetBuilder.zzb(zzk);
    listenerSetBuilder.zza(zzs);
    listenerSetBuilder.zzb(zzu);
    listenerSetBuilder.zza(zzx);
    this.zzy = listenerSetBuilder.zzc();

    // zzz wraps the combined listener set and goes into zzA, which is reused by zzI, zzaA and
    // zzaB.
    this.zzz = new zzdvh(zzy);

    this.zzA = zzeyk.zza(new zzdvg(zzdua.zza(), componentModule.zzl, zzz));

    this.zzB = new zzcsa(componentModule.zzf);

    this.zzC = new zzctl(componentModule.zzf, componentModule.zzn, zzbja.zza, componentModule.zzai, componentModule.zzaj, componentModule.zzak, zzbix.zza);

    this.zzD = new zzcrk(componentModule.zzl, zzdua.zza(), zzB, zzC);

    // zzE joins zzdua.zza() with zzD, which in turn draws on zzB and zzC; zzE is used only by
    // zzaB.
    this.zzE = new com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzaa((zzeyw) zzdua.zza(), zzD);

    // zzF derives a Context from the request component and zzb; zzG, zzH, zzI, zzV and zzaq build
    // on it.
    this.zzF = zzeyk.zza(new zzbts(requestComponentParam, zzb));

    this.zzG = new zzcqx(zzF);

    this.zzH = zzeyk.zza(new zzcrc(zzF, zzG));

    // zzI is one of two zzefw<String> providers; it pairs zzA with zzF, while zzaf below comes
    // from zza.zzM, zzb and zzdua.zza().
    this.zzI = zzeyk.zza(new zzcqv(zzA, zzF));

    this.zzJ = new zzdsj(contextModuleParam, componentModule.zzW);

    // zzK reads from the request component and is shared by zzL, zzP, zzQ, zzR, zzad, zzaq and
    // zzaw.
    this.zzK = new zzbtw(requestComponentParam);

    this.zzL = zzeyk.zza(new zzbrw(componentModule.zzp, zzl, zzK));

    this.zzM = zzeyk.zza(new zzbry(componentModule.zzp, zzL));

    this.zzN = new zzbtu(requestComponentParam, zzM);

    this.zzO = zzeyk.zza(new zzdsh(zzb, zzl));

    this.zzP = new zzdfi(zzN, componentModule.zzv, zzM, zzO, zzK);

    this.zzQ = new zzdem(componentModule.zzaa, zzK, zzb, componentModule.zzW);

    this.zzR = new zzdee(componentModule.zzp, zzK);

    // zzS provides a Set<String> from the signal module and is shared by zzT and zzW.
    this.zzS = zzeyk.zza(new com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzw(signalModuleParam));

    this.zzT = new zzdhq(componentModule.zzY, zzb, zzS);

    this.zzU = new zzdex(
            componentModule.zzY,
            componentModule.zzr,
            componentModule.zzC,
            componentModule.zzab);

    this.zzV = new zzdgl(zzF, zzdua.zza());

    this.zzW = new zzdep(zzS);

    this.zzX = new zzbtt(requestComponentParam);

    this.zzY = new zzdhy(zzdua.zza(), zzX);

    this.zzZ = new zzdgh(zzb, zzdua.zza());

    this.zzaa = new zzdhu(zzG, zzH);

    // Provider of a null zzdol value, consumed only by zzac.
    this.zzab = zzeym.zzc(null);

    this.zzac = new zzdit(zzab);

    this.zzad = new zzdfb(zzdua.zza(), zzK, zza.zzg, zzl);

    this.zzae = new zzdfm(zzdua.zza(), zzb);

    this.zzaf = zzeyk.zza(new zzcqu(zza.zzM, zzb, zzdua.zza()));

    this.zzag = new zzdei(zzaf, (zzeyw) zzdua.zza());

    this.zzah = new zzdiq(zzdua.zza(), zzb, zza.zzg);

    this.zzai = new zzdjl(zzdua.zza(), zzb);

    this.zzaj = new zzdhb(zzdua.zza());

    this.zzak = new zzdim(zza.zzD, zzdua.zza(), zzb);

    this.zzal = new zzdgp(zzdua.zza());

    this.zzam = new zzdhf(zzdua.zza(), zza.zzae);

    this.zzan = new zzdff((zzeyw) zzdua.zza(), zza.zzW);

    this.zzao = zzeyk.zza(new com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzv(signalModuleParam));

    this.zzap = zzeyk.zza(new zzdbv(zza.zzr));

    this.zzaq = new zzdii(zzdua.zza(), zza.zzl, zzao, zza.zzt, zzF, zzK, zzap);

    this.zzar = new zzdix(zzdua.zza(), zzb);

    // Provider of a null zzdnn value, consumed only by zzat.
    this.zzas = zzeym.zzc(null);

    this.zzat = new zzdft(zzas);

    this.zzau = zzeyk.zza(zzcrb.zza());

    this.zzav = new zzdib(zze, zzau);

    this.zzaw = new zzdfz(zzdua.zza(), zza.zzE, zzK, zzao);

    this.zzax = new zzdgx(zza.zzY, zza.zzJ);

    // 29 matches the 29 zza calls below and 0 the absence of zzb calls; two entries, zza.zzaa and
    // zza.zzad, come straight from zzbko while the rest are fields built above.
    zzeyt signalSetBuilder = zzeyu.zza(29, 0);
    signalSetBuilder.zza(zzP);
    signalSetBuilder.zza(zzQ);
    signalSetBuilder.zza(zzR);
    signalSetBuilder.zza(zzT);
    signalSetBuilder.zza(zzU);
    signalSetBuilder.zza(zzV);
    signalSetBuilder.zza(zzW);
    signalSetBuilder.zza(zzY);
    signalSetBuilder.zza(zzZ);
    signalSetBuilder.zza(zzaa);
    signalSetBuilder.zza(zzac);
    signalSetBuilder.zza(zzad);
    signalSetBuilder.zza(zzae);
    signalSetBuilder.zza(zzag);
    signalSetBuilder.zza(zzah);
    signalSetBuilder.zza(zza.zzaa);
    signalSetBuilder.zza(zzai);
    signalSetBuilder.zza(zza.zzad);
    signalSetBuilder.zza(zzaj);
    signalSetBuilder.zza(zzak);
    signalSetBuilder.zza(zzal);
    signalSetBuilder.zza(zzam);
    signalSetBuilder.zza(zzan);
    signalSetBuilder.zza(zzaq);
    signalSetBuilder.zza(zzar);
    signalSetBuilder.zza(zzat);
    signalSetBuilder.zza(zzav);
    signalSetBuilder.zza(zzaw);
    signalSetBuilder.zza(zzax);
    this.zzay = signalSetBuilder.zzc();

    // zzaz is built from zzdua.zza() and the 29-entry set and is passed to zzaA as its last
    // argument.
    this.zzaz = new zzdjd<>((zzeyw) zzdua.zza(), zzay);

    // zzaA draws on ten providers, among them zzA, the ApplicationInfo and PackageInfo providers
    // zzG and zzH, and zzaz.
    this.zzaA = new zzbtm(zzA, zza.zzg, zzG, zzc, zzcqz.zza(), zzH, zzI, zzJ, zze, zzaz);

    // zzaB is the only field that zza reads; it joins zzA, zzE and zzaA.
    this.zzaB = zzeyk.zza(new com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzx(zzA, zzE, zzaA));
  }

  /**
   * Each call goes through zzaB.zzb(); this class stores no result between calls, and the provider
   * graph is built once per instance, in the constructor.
   */
  @Override
  public final zzefw<com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzab> zza() {
    return zzaB.zzb();
  }
}
