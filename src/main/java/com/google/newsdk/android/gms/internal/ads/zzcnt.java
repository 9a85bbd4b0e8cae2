/*
 * While the zzage.zza flag is on, writes a one-line JSON record of an event, its component list
 * and its parameters, then logs it with an AD-DBG prefix. With the flag off it does nothing and
 * does not read the clock.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.util.JsonWriter;

import com.google.newsdk.android.gms.ads.internal.util.zze;
import com.google.newsdk.android.gms.common.util.Clock;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

public final class zzcnt {
    private final Clock zza;

    /**
     * Every handlerTree element must be non-null, since each is turned into text with toString,
     * while payload entries may be null.
     */
    public final void zza(List<Object> handlerTree, String event, String targetEventType, Object... payload) {
        if (zzage.zza.zze().booleanValue()) {
            long timestamp = this.zza.currentTimeMillis();
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            try {
                jsonWriter.beginObject();
                jsonWriter.name("timestamp").value(timestamp);
                jsonWriter.name("source").value(event);
                jsonWriter.name("event").value(targetEventType);
                jsonWriter.name("components").beginArray();
                for (Object obj : handlerTree) {
                    jsonWriter.value(obj.toString());
                }
                jsonWriter.endArray();
                jsonWriter.name("params").beginArray();
                for (Object param : payload) {
                    // Null entries become JSON null so positions match the arguments: payload (1,
                    // null) with tree [x] gives "components":["x"],"params":["1",null].
                    jsonWriter.value(param != null ? param.toString() : null);
                }
                jsonWriter.endArray();
                jsonWriter.endObject();
                jsonWriter.flush();
                jsonWriter.close();
            } catch (IOException e) {
                // On failure, whatever JSON was already written is still logged below.
                zze.zzg("unable to log", e);
            }
            String message = String.valueOf(stringWriter.toString());
            zze.zzh(message.length() != 0 ? "AD-DBG ".concat(message) : new String("AD-DBG "));
        }
    }

    public zzcnt(Clock clock) {
        this.zza = clock;
    }
}
