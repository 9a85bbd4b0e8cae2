package com.seltavio.periodtracker.msg;

import com.google.android.gms.tasks.g_2;
import com.google.firebase.storage.d_2;

import java.io.File;

class DownloadSuccessListener implements g_2<d_2.a> {
	final DownloadTask task;
	final File file;

	DownloadSuccessListener(DownloadTask task,
							File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public void a(d_2.a taskSnapshot) {
		// The shared flag lets only the first of the two listeners run finishDownload for a
		// download.
		if (MsgStore.downloading) {
			return;
		}
		MsgStore.downloading = true;
		MsgStore.finishDownload(task.context, file, task.list, task.msg);
	}
}
