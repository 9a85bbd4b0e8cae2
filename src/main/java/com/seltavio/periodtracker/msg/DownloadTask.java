package com.seltavio.periodtracker.msg;

import android.content.Context;

import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the message's zip into its own cache dir and passes it to finishDownload through two
 * listeners; whichever fires first does the work.
 */
final class DownloadTask implements Runnable {
	final Msg msg;
	final Context context;
	final ArrayList list;
	/**
	 * Shared by this download's two listeners so that only the first one to fire unpacks it.
	 */
	boolean downloading = false;

	DownloadTask(Msg msg, Context context, ArrayList list) {
		this.msg = msg;
		this.context = context;
		this.list = list;
	}

	@Override
	public void run() {
		try {
			FirebaseStorage storage = FirebaseStorage.getInstance();
			storage.setMaxDownloadRetryTimeMillis(60000L);
			storage.setMaxOperationRetryTimeMillis(60000L);
			storage.setMaxUploadRetryTimeMillis(60000L);
			StorageReference fileRef = storage.getReference()
					.child("0000000000_pubic_data_fpc/msg_" + msg.getId() + ".zip");
			String filePath = MsgStore.getMsgCacheDir(context, msg) + "/msg_" + msg.getId()
					+ ".zip";
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			StorageTask downloadTask = fileRef.getFile(file);
			downloadTask.addOnSuccessListener(
					new DownloadSuccessListener(this, file));
			downloadTask.addOnCompleteListener(
					new DownloadCompleteListener(this, file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
