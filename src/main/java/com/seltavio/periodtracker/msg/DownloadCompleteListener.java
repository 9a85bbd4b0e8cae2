package com.seltavio.periodtracker.msg;

import com.google.android.gms.tasks.e_2;
import com.google.android.gms.tasks.j;
import com.google.firebase.storage.d_2;

import java.io.File;

class DownloadCompleteListener implements e_2<d_2.a> {
	final DownloadTask task;
	final File file;

	DownloadCompleteListener(DownloadTask task,
							 File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public void a(j<d_2.a> task) {
		// Acts only when the task check passes. The shared flag skips it once the other listener
		// has run.
		if (task.e()) {
			if (MsgStore.downloading) {
				return;
			}
			MsgStore.downloading = true;
			MsgStore.finishDownload(this.task.context, file, this.task.list,
					this.task.msg);
		}
		
	}
}
