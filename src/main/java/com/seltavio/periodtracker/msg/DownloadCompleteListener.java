package com.seltavio.periodtracker.msg;

import com.google.newsdk.android.gms.tasks.OnCompleteListener;
import com.google.newsdk.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

class DownloadCompleteListener implements OnCompleteListener<FileDownloadTask.TaskSnapshot> {
	final DownloadTask task;
	final File file;

	DownloadCompleteListener(DownloadTask task,
							 File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
		// Acts only when the task check passes. The download's flag skips it once the other
		// listener has run.
		if (task.isSuccessful()) {
			if (this.task.downloading) {
				return;
			}
			this.task.downloading = true;
			MsgStore.finishDownload(this.task.context, file, this.task.list,
					this.task.msg);
		}
		
	}
}
