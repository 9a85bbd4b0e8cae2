/*
 * Checked exception that carries an integer error code, read back through zza(), beside the
 * optional message and cause handed to Exception.
 */
package com.google.newsdk.android.gms.internal.ads;

public class zzcql extends Exception {
	private final int zza;

	public zzcql(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.zza = errorCode;
	}

	public zzcql(int errorCode, String message) {
		super(message);
		this.zza = errorCode;
	}

	/**
	 * Message and cause both stay null here.
	 */
	public zzcql(int errorCode) {
		this.zza = errorCode;
	}

	public final int zza() {
		return zza;
	}
}
