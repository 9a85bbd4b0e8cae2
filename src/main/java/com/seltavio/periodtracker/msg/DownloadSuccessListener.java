/*
 * Success callback for a storage download of a message zip: unless its DownloadTask's shared flag
 * shows the complete listener already ran, it sets that flag and hands the file to
 * MsgStore.finishDownload.
 */
package com.seltavio.periodtracker.msg;

import com.google.newsdk.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

class DownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
	final DownloadTask task;
	final File file;

	DownloadSuccessListener(DownloadTask task,
							File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
		// The task's flag lets only the first of its two listeners run finishDownload.
		if (task.downloading) {
			return;
		}
		task.downloading = true;
		MsgStore.finishDownload(task.context, file, task.list, task.msg);
	}
}
