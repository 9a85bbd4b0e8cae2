/*
 * Collects non-empty flag values into new lists: zza gathers an experiment-id flag plus a fixed
 * series of zzagb flags, and zzb gathers only the zzagl flag, both through zzc.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class zzaer {
    private static void zzc(List<String> list, zzafs<String> flag) {
        String value = flag.zze();
        // Null or empty values are skipped, so the list can be shorter than the number of flags,
        // or empty.
        if(!TextUtils.isEmpty(value)) {
            list.add(value);
        }
    }

    static List<String> zzb() {
        ArrayList<String> list = new ArrayList<>();
        zzaer.zzc(list, zzagl.zza);
        return list;
    }

    static List<String> zza() {
        ArrayList<String> list = new ArrayList<>();
        zzaer.zzc(list, zzafs.zzd("gad:dynamite_module:experiment_id", ""));
        zzaer.zzc(list, zzagb.zza);
        zzaer.zzc(list, zzagb.zzb);
        zzaer.zzc(list, zzagb.zzc);
        zzaer.zzc(list, zzagb.zzd);
        zzaer.zzc(list, zzagb.zze);
        zzaer.zzc(list, zzagb.zzk);
        zzaer.zzc(list, zzagb.zzf);
        zzaer.zzc(list, zzagb.zzg);
        zzaer.zzc(list, zzagb.zzh);
        zzaer.zzc(list, zzagb.zzi);
        zzaer.zzc(list, zzagb.zzj);
        return list;
    }
}
