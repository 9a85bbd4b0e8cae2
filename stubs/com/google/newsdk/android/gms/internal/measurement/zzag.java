/* Stand-in for the measurement frontend, missing from the com.google.newsdk slice: it holds the
   service (zzm) its tasks (zzb) call, and the types those tasks hand over. */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;
import android.os.SystemClock;

import com.google.newsdk.android.gms.measurement.internal.EventInterceptor;
import com.google.newsdk.android.gms.measurement.internal.EventListener;

public final class zzag {
  final MeasurementService zzm;

  zzag(MeasurementService service) {
    this.zzm = service;
  }

  /** An event interceptor, as the service takes it. */
  public interface zza extends EventInterceptor {}

  /** An event listener, as the service takes it. */
  public interface zzd extends EventListener {}

  /** Activity callbacks of a frontend; its tasks are built on that frontend. */
  static final class zzc {
    final zzag frontend;

    zzc(zzag frontend) {
      this.frontend = frontend;
    }
  }

  /**
   * A call to the service. zza is the wall-clock time and zzb the elapsed realtime at which the
   * task was made. When the call fails, zzb() runs instead of an answer, after the failure is
   * reported to the service unless the task was made with false.
   */
  abstract class zzb implements Runnable {
    final long zza;
    final long zzb;
    private final boolean zzc;

    zzb() {
      this(true);
    }

    zzb(boolean reportFailure) {
      this.zza = System.currentTimeMillis();
      this.zzb = SystemClock.elapsedRealtime();
      this.zzc = reportFailure;
    }

    @Override
    public final void run() {
      try {
        zza();
      } catch (Exception e) {
        if (zzc) {
          new zzbd(zzag.this, false, 5, "Measurement call failed", e, null, null).run();
        }
        zzb();
      }
    }

    abstract void zza() throws RemoteException;

    protected void zzb() {}
  }
}
