/*
 * Keeps the signed-in user's data in step with one Firebase Storage object at "<uid>/data.pc".
 * sync refuses to start without a user or while another run is active, then checkVersion reads the
 * object's metadata and compares its generation with the one saved locally after the last upload.
 * A match sends control to backupAndUpload, which writes a local backup and uploads it; a mismatch
 * sends it to downloadAndMerge, which downloads, merges through RestoreMerger and then uploads the
 * merged backup; a missing object goes straight to upload. Every outcome travels back through the
 * one MergeCallback that sync wraps, and the shared singleton holds the per-run flags.
 */
package com.seltavio.periodtracker.merge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.newsdk.android.gms.tasks.OnCompleteListener;
import com.google.newsdk.android.gms.tasks.OnFailureListener;
import com.google.newsdk.android.gms.tasks.OnSuccessListener;
import com.google.newsdk.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.StorageTask;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.BackupUtils;
import com.seltavio.periodtracker.util.BackupUtils2;

import java.io.File;

public class FirebaseSyncManager {
    /**
     * Created lazily on first use; every caller shares this instance and therefore the flags
     * below.
     */
    private static FirebaseSyncManager instance;

    /**
     * Synchronized so that two threads asking at once cannot each create an instance with its own
     * flags.
     */
    public static synchronized FirebaseSyncManager getInstance() {
        if(instance == null) {
            instance = new FirebaseSyncManager();
        }
        return instance;
    }

    /**
     * Set when a run starts and cleared only by the wrapped callback in sync, so a second sync
     * before the first has reported gets "is Sync".
     */
    private boolean syncInProgress = false;
    // Each step is reported by several listeners; only the first one to fire handles the result.
    private boolean versionChecked = false; 
    /**
     * Download and upload need their own flags because both steps run within one sync after the
     * version check has already claimed versionChecked.
     */
    private boolean downloadHandled = false;
    private boolean uploadHandled = false;

    /**
     * The callback is called directly on both early exits, so it must not be null; with no user
     * the run ends with "no login" before any flag changes.
     */
    public void sync(final Context context, SyncCallback callback){
        FirebaseUser fUser = FirebaseAuth.getInstance().getCurrentUser();
        if(fUser == null) {
            callback.onFailure("no login");
            return ;
        }

        if(syncInProgress) {
            callback.onFailure("is Sync");
            return;
        }

        // The flags are reset here, not per step, because a merge run chains download and then
        // upload; flags left over from the previous run would make every listener of this run
        // return early.
        syncInProgress = true;
        versionChecked = false;
        downloadHandled = false;
        uploadHandled = false;
        
        final SyncCallback syncCallback = callback;

        // The wrapper reports to the caller first and clears syncInProgress afterwards, so a
        // callback that immediately calls sync again still finds the run active and gets "is
        // Sync".
        checkVersion(context, new MergeCallback() {
            @Override
            public void onSuccess() {
                Log.e("firebase", "sync success");
                syncCallback.onSuccess();
                syncInProgress = false;
            }

            @Override
            public void onError(String error) {
                Log.e("firebase", "sync failed:" + error);
                syncCallback.onFailure(error);
                syncInProgress = false;
            }
        });
    }

    /**
     * Builds the reference to the user's object, trying a second time if the first lookup throws
     * and returning null if that also throws; both callers treat null as a failed step.
     */
    private StorageReference createStorageRef() {
        StorageReference ref = null;
        try {
            ref = FirebaseStorage.getInstance().getReference().child(getUserDataPath());
        } catch (Exception e) {
            try {
                FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
                ref = firebaseStorage.getReference().child(getUserDataPath());
            } catch (Exception e1) {
                ref = null;
            }
        }
        return ref;
    }

    /**
     * Runs on a new thread because writing the backup is file work; the upload listeners are
     * attached from that thread.
     */
    private void backupAndUpload(final Context context, final MergeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BackupUtils backup = new BackupUtils();
                // backupToDir returns either the backup file's path or one of the error codes
                // tested below; null or any of those codes ends the step with "backup failed:"
                // plus the returned value.
                String backupFullPath = backup.backupToDir(context, PeriodPrefs.noteStore,PeriodPrefs.periodStore, BackupUtils2.getCloudDir(context), false);
                boolean s = backupFullPath != null
                        && !backupFullPath.equals("UNKNOWN")
                        && !backupFullPath.equals("ENOSPC")
                        && !backupFullPath.equals("EROFS")
                        && !backupFullPath.equals("ENOENT");

                Log.e("firebase", "" + backupFullPath);
                if(!s) {
                    callback.onError("backup failed:" + backupFullPath);
                    return;
                }
                final File backupFile = new File(backupFullPath);
                Uri file = Uri.fromFile(backupFile);

                StorageReference ref = createStorageRef();
                if(ref != null) {
                    StorageTask uploadTask = ref.putFile(file);
                    uploadTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            if (uploadHandled) {
                                return;
                            }
                            uploadHandled = true;
                            callback.onError(exception.getMessage());
                            // The local backup file is deleted after failure as well as success,
                            // so every upload starts from a freshly written file.
                            if(backupFile.exists()){
                                backupFile.delete();
                            }
                        }
                    });

                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            if (uploadHandled) {
                                return;
                            }
                            uploadHandled = true;
                            if (taskSnapshot.getTask().isSuccessful()) {
                                String s = taskSnapshot.getMetadata().getGeneration();
                                Log.e("firebase", "save:" + s);
                                // Saving the new generation is what lets the next checkVersion
                                // find a match and skip the download; without it each sync takes
                                // the merge path.
                                GlobalPrefs.setFirebaseDataVersion(context, s);
                                callback.onSuccess();
                            } else {
                                callback.onError("upload failed");
                            }
                            if(backupFile.exists()){
                                backupFile.delete();
                            }
                        }
                    });

                    uploadTask.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onComplete(Task<UploadTask.TaskSnapshot> task) {
                            if (uploadHandled) {
                                return;
                            }
                            uploadHandled = true;
                            if (task.isSuccessful()) {
                                // A finished task counts as an upload only with no exception and a
                                // result to read the generation from.
                                if(task.getException() == null && task.getResult() != null) {
                                    String s = task.getResult().getMetadata().getGeneration();
                                    Log.e("firebase", "save:" + s);
                                    GlobalPrefs.setFirebaseDataVersion(context, s);
                                    callback.onSuccess();
                                } else {
                                    callback.onError("upload failed");
                                }
                            } else {
                                // Falls back to an empty message, so the error reads "upload
                                // failed:" instead of containing "null".
                                String errorMessage = task.getException() != null && !TextUtils.isEmpty(task.getException().getMessage()) ? task.getException().getMessage() : "";
                                callback.onError("upload failed:"+errorMessage);
                            }
                            if(backupFile.exists()){
                                backupFile.delete();
                            }
                        }
                    });
                } else {
                    downloadHandled = true;
                    callback.onError("download data failed");
                }
            }
        }).start();
    }

    /**
     * Downloads the cloud object into the cloud directory as firebase.fpc, merges it into local
     * data, then uploads the merged backup so device and cloud end with the same data and a new
     * generation. The same callback is passed on, so a merge run reports its final outcome from
     * the upload step.
     */
    private void downloadAndMerge(final Context context, final MergeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cloudDir = BackupUtils2.getCloudDir(context);
                final String path = cloudDir + "/firebase.fpc";

                StorageReference ref = createStorageRef();
                if(ref != null) {
                    StorageTask downloadTask = ref.getFile(new File(path));

                    downloadTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            if (downloadHandled) {
                                return;
                            }
                            downloadHandled = true;
                            // With a null exception the error is just "download data failed".
                            callback.onError("download data failed"+ (exception != null ? exception.getMessage() : ""));
                        }
                    });

                    downloadTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            if (downloadHandled) {
                                return;
                            }
                            downloadHandled = true;
                            try {
                                RestoreMerger restoreMerger = new RestoreMerger();
                                // restoreFromPath throws MergeException when the merge fails; then
                                // no upload happens and the exception's reason is reported.
                                restoreMerger.restoreFromPath(context, path);
                                backupAndUpload(context, callback);
                            } catch(MergeException e) {
                                e.getMessage();
                                callback.onError(e.reason);
                            }
                        }
                    });

                    downloadTask.addOnCompleteListener(new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                            if (downloadHandled) {
                                return;
                            }
                            downloadHandled = true;
                            if (task.isSuccessful()) {
                                if(task.getException() == null && task.getResult() != null) {
                                    try {
                                        RestoreMerger restoreMerger = new RestoreMerger();
                                        restoreMerger.restoreFromPath(context, path);
                                        backupAndUpload(context, callback);
                                    } catch(MergeException e) {
                                        e.getMessage();
                                        callback.onError(e.reason);
                                    }
                                } else {
                                    callback.onError("download data failed");
                                }
                            } else {
                                String errorMessage = task.getException() != null && !TextUtils.isEmpty(task.getException().getMessage()) ? task.getException().getMessage() : "";
                                callback.onError("download failed:"+errorMessage);
                            }
                        }
                    });
                } else {
                    downloadHandled = true;
                    callback.onError("download data failed");
                }
            }
        }).start();
    }

    private void checkVersion(final Context context, final MergeCallback callback){
        String userDataPath = getUserDataPath();
        // Without a user the path is empty, and the step reports an error without querying
        // storage.
        if( TextUtils.isEmpty(userDataPath)) {
            if(callback!=null) callback.onError("getVersion: path isEmpty");
            return;
        }
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // The 60000 ms (one minute) retry limits are set on the shared FirebaseStorage instance,
        // so they also apply to the download and upload that follow.
        long timeout = 60000;
        storage.setMaxDownloadRetryTimeMillis(timeout);
        storage.setMaxOperationRetryTimeMillis(timeout);
        storage.setMaxUploadRetryTimeMillis(timeout);
        // An unchanged cloud generation means only a fresh upload is needed; otherwise merge first.
        storage.getReference()
                .child(userDataPath)
                .getMetadata()
                .addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
                    @Override
                    public void onSuccess(StorageMetadata storageMetadata) {
                        if (versionChecked) {
                            return;
                        }
                        versionChecked = true;
                        if (storageMetadata != null) {
                            Log.e("firebase", "Generation:" + storageMetadata.getGeneration());
                            String g = storageMetadata.getGeneration();
                            // Equal values mean the object has not been rewritten since this
                            // device last uploaded, so uploading local data loses nothing; any
                            // difference, or a null generation, forces a download and merge first.
                            if (g != null && g.equals(GlobalPrefs.getFirebaseDataVersion(context))) {
                                Log.e("firebase", "uploadData");
                                backupAndUpload(context, callback);
                            } else {
                                Log.e("firebase", "mergeData");
                                downloadAndMerge(context, callback);
                            }
                        } else {
                            if(callback!=null) callback.onError("getVersion onSuccess:storageMetadata == null");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        if (versionChecked) {
                            return;
                        }
                        versionChecked = true;
                        // The missing-object case is recognised by its message text and means
                        // nothing has been uploaded for this user yet, so the local backup becomes
                        // the first copy; the "" + keeps a null message from throwing.
                        if(("" + exception.getMessage()).contains("Object does not exist at location")) {
                            backupAndUpload(context, callback);
                        } else {
                            if(callback!=null) callback.onError("getVersion onFailure:" + exception.getMessage());
                        }
                        exception.printStackTrace();
                        Log.e("firebase", "exception:" + exception.getMessage());
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<StorageMetadata>() {
                    @Override
                    public void onComplete(Task<StorageMetadata> task) {
                        if (versionChecked) {
                            return;
                        }
                        versionChecked = true;
                        // Makes the same upload-or-merge decision as the success and failure
                        // listeners when this listener is the first to run.
                        if (task.isSuccessful()) {
                            Exception exception = task.getException();
                            if(exception != null) {
                                exception.printStackTrace();
                                if(("" + exception.getMessage()).contains("Object does not exist at location")) {
                                    backupAndUpload(context, callback);
                                } else {
                                    if(callback!=null) callback.onError("getVersion onComplete onFailure:" + exception.getMessage());
                                }
                            } else {
                                StorageMetadata taskSnapshot = task.getResult();
                                if (taskSnapshot != null) {
                                    Log.e("firebase", "Generation:" + taskSnapshot.getGeneration());
                                    String g = taskSnapshot.getGeneration();
                                    if (g != null && g.equals(GlobalPrefs.getFirebaseDataVersion(context))) {
                                        Log.e("firebase", "uploadData");
                                        backupAndUpload(context, callback);
                                    } else {
                                        Log.e("firebase", "mergeData");
                                        downloadAndMerge(context, callback);
                                    }
                                } else {
                                    if(callback!=null) callback.onError("getVersion onSuccess:storageMetadata == null");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Gives "<uid>/data.pc" for the current user, or an empty string when signed out, which
     * checkVersion treats as an error.
     */
    private String getUserDataPath() {
        final String mergeExt = "/data.pc";
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user != null) {
            return user.getUid() + mergeExt;
        }

        return "";
    }
}
