package com.seltavio.periodtracker.msg;

import android.content.Context;

import com.google.firebase.storage.c0;
import com.google.firebase.storage.e_2;
import com.google.firebase.storage.k;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the message's zip into the cache dir and passes it to finishDownload through two
 * listeners; whichever fires first does the work.
 */
final class DownloadTask implements Runnable {
	final Msg msg;
	final Context context;
	final ArrayList list;

	DownloadTask(Msg msg, Context context, ArrayList list) {
		this.msg = msg;
		this.context = context;
		this.list = list;
	}

	@Override
	public void run() {
		try {
			// Clears the shared flag so this download's listeners can run finishDownload once.
			MsgStore.downloading = false;
			e_2 storage = e_2.g();
			storage.a(60000L);
			storage.b(60000L);
			storage.c(60000L);
			k fileRef = storage.e()
					.a("0000000000_pubic_data_fpc/msg_" + msg.getId() + ".zip");
			String filePath = MsgStore.getMsgCacheDir(context) + "/msg_" + msg.getId()
					+ ".zip";
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			c0 downloadTask = fileRef.a(file);
			downloadTask.a_5(
					new DownloadSuccessListener(this, file));
			downloadTask.a_11(
					new DownloadCompleteListener(this, file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
