/*
 * Screen for restoring from Google Drive. On a tap it signs in if no account is saved, then lists
 * the app-data files on a background thread, fetching each file's revisions and sorting everything
 * newest first. Results and failures reach the UI thread as Handler messages with what 16 and a
 * status in arg1. A successful list opens GoogleDriveFileActivity, and the fileId and revisionId
 * chosen there are passed back to this activity's caller. A feedback link collects a debug log,
 * asking for storage permission first, and the handler's case 0 then opens the feedback dialog.
 */
package com.seltavio.periodtracker.googledrive;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.dialog.FeedbackDialogHelper;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.StoragePermissions;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FindDataActivity extends ToolbarActivity {
	
	/**
	 * Read once in initDriveHelper. An empty value makes the Drive row run a sign-in before
	 * listing.
	 */
	private String accountName = "";
	
	/**
	 * Shared by the feedback and Drive flows and replaced on each use. The handler dismisses it
	 * only if it is showing.
	 */
	private ProgressDialog progressDialog;

	@Override
	public void setupViews() {
		navIconStyle = 0;
		super.setupViews();
		TextView tip1 = findViewById(R.id.tv_tip1);
		tip1.setTextColor(ThemeResources.getDarkGrayTextColor(this));

		TextView tv_feedback = findViewById(R.id.tv_feedback);
		String underLineText3= "<u>" + getString(R.string.feedback)  + "</u>";
		tv_feedback.setText(Html.fromHtml(underLineText3));
		tv_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventLogger.logEvent(FindDataActivity.this, pageName, "Click-Feedback");
				// If permission is not already held, the listener asks for both storage
				// permissions with request code 0, and onRequestPermissionsResult resumes the log
				// collection.
				if (StoragePermissions.checkStoragePermission(FindDataActivity.this
						, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								androidx.core.app.ActivityCompat.requestPermissions(FindDataActivity.this,
										new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
										0);
							}
						}, false)) {
					// The dialog is built but not shown, so the handler's isShowing check leaves
					// it alone.
					progressDialog = new ProgressDialog(FindDataActivity.this, ThemeResources.getProgressDialogTheme(FindDataActivity.this));
					progressDialog.setMessage(getString(R.string.loading));
					progressDialog.setCancelable(false);
					FeedbackHelper.collectDebugLog(FindDataActivity.this, handler, 0);
				}
			}
		});

		findViewById(R.id.rl_gd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventLogger.logEvent(FindDataActivity.this, pageName, "Click-Google accout");
				// With no saved account, sign in first and list files on success. A sign-in error
				// does nothing, so the user stays on this page.
				if (accountName.equals("")) {
					driveHelper.setListener(new DriveSignIn.SignInListener() {
						@Override
						public void onSignInSuccess() {
							loadDriveFiles();
						}

						@Override
						public void onSignInError(String message) {

						}
					});
					driveHelper.startSignIn();
				} else {
					loadDriveFiles();
				}
			}
		});
		
	}
	private DriveSignIn driveHelper;
	/**
	 * Must run before setupViews, because the Drive click listener and onActivityResult both
	 * dereference driveHelper.
	 */
	public void initDriveHelper() {
		accountName = GlobalPrefs.getGoogleDriveAccountName(this);

		driveHelper = new DriveSignIn(this);

	}

	public void setupTitle() {
		setTitle("");
	}

	/**
	 * The dialog is shown on the UI thread before the worker starts. If the window is already gone
	 * (BadTokenException), the method returns and no listing happens.
	 */
	private void loadDriveFiles() {
		try {
			progressDialog = new ProgressDialog(FindDataActivity.this, ThemeResources.getProgressDialogTheme(this));
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// One message is prepared for the success path: what 16 with arg1 1. arg1 only
					// changes after the loop, so paging stops on a null result or an empty or null
					// next-page token.
					Message message = Message.obtain();
					message.what = 16;
					message.arg1 = 1;
					String pageToken;
					boolean hasMore = true;
					ArrayList<ShowFile> showFiles = new ArrayList<>();
					pageToken = null;
					do {
						FileList result = DriveHelper.listAppDataFiles(FindDataActivity.this, pageToken);
						if (result != null) {
							for (File file : result.getFiles()) {
								// Files without a description are skipped.
								// ShowFile.getAdjustedTime calls endsWith on the description, so
								// every kept file has a non-null one.
								if (file.getDescription() != null) {
									ShowFile showFile = new ShowFile();
									showFile.setFileId(file.getId());
									showFile.setDescription(file.getDescription());
									// One extra request per file, limited to the id, size and
									// modifiedTime of each revision.
									RevisionList revisions = DriveHelper.createDriveService(FindDataActivity.this).revisions()
											.list(file.getId()).setFields("revisions(id, size, modifiedTime)").execute();
									
									List<Revision> revisionList = revisions.getRevisions();
									ArrayList<HashMap<String,String>> fileRevisions = new ArrayList<HashMap<String,String>>();
									for (Revision item:revisionList) {
										HashMap<String,String> fileRevision = new HashMap<String, String>();
										// "title" holds the modified time in epoch millis as a
										// decimal string. Both sorts and getAdjustedTime parse it
										// back with Long.parseLong.
										fileRevision.put("title",String.valueOf(item.getModifiedTime().getValue()));
										fileRevision.put("id", item.getId());
										// Integer division means anything under 1 KB is shown as 1
										// KB: 500 bytes gives 0, which becomes 1, and 5000 bytes
										// gives 4.
										long sizeKB = item.getSize()/1024;
										if (sizeKB == 0) {
											sizeKB = 1;
										}
										fileRevision.put("size", sizeKB + " KB");
										fileRevisions.add(fileRevision);
									}
									// Descending by modified time, so index 0 is each file's
									// newest revision.
									Collections.sort(fileRevisions, new Comparator<HashMap<String,String>>()
									{
										@Override
										public int compare(HashMap<String,String> m1, HashMap<String,String> m2)
										{
											if (Long.parseLong(m1.get("title")) < Long.parseLong(m2.get("title"))) {
												return 1;
											} else {
												return -1;
											}
										}
									});
									
									showFile.setRevisions(fileRevisions);
									showFiles.add(showFile);
								}
							}
							pageToken = result.getNextPageToken();
						} else {
							hasMore = false;
						}
					} while (hasMore && message.arg1 == 1 && pageToken != null && pageToken.length() > 0);

					// An empty result becomes arg1 16, which shows error dialog 2210 and keeps the
					// user on this page.
					if (showFiles.size() == 0) {
						EventLogger.logEvent(FindDataActivity.this, pageName, "获取文件-无数据");
						message.arg1 = 16;
					} else {
						EventLogger.logEvent(FindDataActivity.this, pageName, "获取文件-有数据");
						// Files are ordered by their newest revision, which is at index 0 after
						// the earlier sort. A file with no revisions makes get(0) throw, which the
						// catch-all below reports as arg1 7.
						Collections.sort(showFiles, new Comparator<ShowFile>()
						{
							@Override
							public int compare(ShowFile m1, ShowFile m2)
							{
								long m1time = Long.parseLong((String)m1.getRevisions().get(0).get("title"));
								long m2time = Long.parseLong((String)m2.getRevisions().get(0).get("title"));

								if (m1time < m2time) {
									return 1;
								} else if (m1time == m2time) {
									return 0;
								} else {
									return -1;
								}
							}
						});
						message.obj = showFiles;
					}
					// The handler was built on the UI thread, so handleMessage runs there and can
					// touch views and start activities.
					handler.sendMessage(message);
				} catch (GooglePlayServicesAvailabilityIOException e) {
				    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = 16;
                    // arg1 19 makes the handler clear the saved account and leave the page.
                    message.arg1 = 19;
                    handler.sendMessage(message);
                } catch (UserRecoverableAuthIOException authException) {
					// The saved account is cleared and the listener is re-armed so that a
					// successful consent retries loadDriveFiles. The consent screen's result
					// returns through onActivityResult, where driveHelper gets the first look.
					GlobalPrefs.setGoogleDriveAccountName(FindDataActivity.this, "");
					driveHelper.setListener(new DriveSignIn.SignInListener() {
						@Override
						public void onSignInSuccess() {
							loadDriveFiles();
						}

						@Override
						public void onSignInError(String message) {

						}
					});
					Intent intent = authException.getIntent();
					if (intent != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									if (progressDialog != null && progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
								} catch (Exception exx) {
									exx.printStackTrace();
								}
								// Runs on the UI thread because starting an activity from the
								// worker thread is not allowed here.
								startActivityForResult(authException.getIntent(), 8888);
							}
						});
					} else {
						// Without a consent intent this is treated like any other failure (arg1 7)
						// and the exception is reported.
						Message message = Message.obtain();
						message.what = 16;
						message.arg1 = 7;
						message.obj = "intent_null";
						handler.sendMessage(message);
						CrashReporter2.getInstance().logException(FindDataActivity.this, authException);
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Message message = Message.obtain();
					message.what = 16;
					message.arg1 = 7;
					message.obj = "FileNotFound";
					handler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
					Message message = Message.obtain();
					message.what = 16;
					message.arg1 = 7;
					message.obj = "IO";
					handler.sendMessage(message);
				} catch (SecurityException e1) {
					e1.printStackTrace();
					Message message = Message.obtain();
					message.what = 16;
					message.arg1 = 7;
					message.obj = "Security";
					handler.sendMessage(message);
				} catch (Exception e1) {
					e1.printStackTrace();
					Message message = Message.obtain();
					message.what = 16;
					message.arg1 = 7;
					message.obj = "other";
					handler.sendMessage(message);
				} catch (NoSuchFieldError e) {
					e.printStackTrace();
					Message message = Message.obtain();
					message.what = 16;
					message.arg1 = 7;
					message.obj = "NoSuchFieldError";
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The result of collectDebugLog: dismiss the progress dialog, then offer the feedback
			// dialog. Submitted text is sent and logged, and skipping does nothing.
			case 0:
				try {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				new FeedbackDialogHelper(new FeedbackDialogHelper.FeedbackListener() {
					@Override
					public void onFeedbackSubmitted(String feedback) {
						FeedbackHelper.sendFeedback(FindDataActivity.this, null, feedback);
						EventLogger.logEvent(FindDataActivity.this, "feedback", "bug report");
					}

					@Override
					public void onFeedbackSkipped() {
						
					}
				}).showFeedbackDialog(FindDataActivity.this);
				break;
			case 16:
				try {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// arg1 1 opens the revision picker with request 6. Codes 5, 7 and 19 forget the
				// saved account and leave, and 16 explains that no backup was found.
				switch(msg.arg1) {
				case 1:
					Intent intent = new Intent(FindDataActivity.this,GoogleDriveFileActivity.class);
					// ShowFile is Serializable, so the whole list travels in the Intent extras.
					intent.putExtra("list", (ArrayList<ShowFile>)msg.obj);
					startActivityForResult(intent, 6);
				    break;
				case 5:
					GlobalPrefs.setGoogleDriveAccountName(FindDataActivity.this, "");
					EventLogger.logEvent(FindDataActivity.this, pageName, "获取文件-失败-网络问题");
					goBack();
					break;
				case 7:
					GlobalPrefs.setGoogleDriveAccountName(FindDataActivity.this, "");
					EventLogger.logEvent(FindDataActivity.this, pageName, "获取文件-失败-EXCEPTION");
					goBack();
					break;
				case 16:

					showErrorDialog(2210);
					break;
				case 19:
                    GlobalPrefs.setGoogleDriveAccountName(FindDataActivity.this, "");
                    EventLogger.logEvent(FindDataActivity.this, pageName, "获取文件-失败-GMS版本低");
                    goBack();
					break;
				}
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sign-in and consent results are handled by driveHelper first. Only results it does not
		// consume reach the request-6 branch.
		if (driveHelper.onActivityResult(requestCode, resultCode, data)) {
			return;
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 6:
				// GoogleDriveFileActivity sets both extras whenever it returns RESULT_OK. The null
				// check covers any other sender.
				String fileId = data.getExtras().getString("fileId");
				String revisionId = data.getExtras().getString("revisionId");
				if (fileId != null && revisionId != null) {
					Intent intent = new Intent();
					intent.putExtra("fileId", fileId);
					intent.putExtra("revisionId", revisionId);
					setResult(RESULT_OK, intent);
					FindDataActivity.this.finish();
				}
				break;
			default:
				break;
			}	
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (AppUtils.isSmallScreen(this)) {
			setContentView(R.layout.activity_find_data_s);
		} else {
			setContentView(R.layout.activity_find_data);
		}

		// initDriveHelper comes before setupViews so the listeners see a non-null driveHelper and
		// the saved account name.
		initDriveHelper();
		setupViews();
		setupTitle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through goBack, so the system never finishes the activity
		// directly.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			EventLogger.logEvent(FindDataActivity.this, pageName, "Click-key back");
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			EventLogger.logEvent(FindDataActivity.this, pageName, "Click-menu back");
			goBack();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (int i=0;i<permissions.length;i++) {
			String name = permissions[i];
			int result = grantResults[i];
			// Acts only on the WRITE entry of request 0. Log collection goes ahead whether or not
			// the permission was granted; only the success event depends on it.
			if (name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				if (requestCode == 0) {
					if (result == PackageManager.PERMISSION_GRANTED) {
						EventLogger.logEvent(FindDataActivity.this, "要读写权限-FindData页面-Feedback", "成功");
					}
					progressDialog = new ProgressDialog(FindDataActivity.this, ThemeResources.getProgressDialogTheme(FindDataActivity.this));
					progressDialog.setMessage(getString(R.string.loading));
					progressDialog.setCancelable(false);
					FeedbackHelper.collectDebugLog(FindDataActivity.this, handler, 0);
				}
			}
		}
	}

	@Override
	public void setPageName() {
		pageName = "FindData页面";
	}
	
private void showErrorDialog(int errorCode) {
    	
    	try {
	    	androidx.appcompat.app.AlertDialog.Builder builder;
	    	builder = new ThemedAlertDialog2.ThemedBuilder(this);
	    	builder.setTitle(getString(R.string.tip));
	    	// The error code appears in red after a line break. The event is logged only if show()
	    	// did not throw.
	    	String errorTips = "<br>" + getString(R.string.error_code) + " : <font color='red'>" + errorCode + "</font>";
	    	builder.setMessage(Html.fromHtml(getString(R.string.no_backup_file_tip) + errorTips));
			builder.setPositiveButton(getString(R.string.ok), null);
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
    	} catch (WindowManager.BadTokenException e) {
    		e.printStackTrace();
    	}
    }
}
