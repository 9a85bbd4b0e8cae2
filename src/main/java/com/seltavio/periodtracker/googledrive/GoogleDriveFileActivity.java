/*
 * Two-level picker over the list built by FindDataActivity: mode 0 shows files, and mode 1 shows
 * the revisions of the file at the adapter's position. Choosing a revision asks for confirmation
 * before overwriting. It then returns that file's id and the revision id as RESULT_OK and
 * finishes. Back and the toolbar home button step from revisions back to files, or close the
 * screen at the file level or when there is only one file.
 */
package com.seltavio.periodtracker.googledrive;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GoogleDriveFileActivity extends ToolbarActivity{

	private FileListAdapter adapter;
	private ListView fileListView;
	private ArrayList<ShowFile> files;

	@Override
	public void setPageName() {
		pageName = "GoogleDrive文件列表页面";
	}

	@Override
	public void setupViews() {
		navIconStyle = 0;
		super.setupViews();
		fileListView = findViewById(R.id.file_list);
	}

	public void initAdapter() {
		// A missing extra becomes an empty list, so the adapter and the back handlers never see
		// null.
		files = (ArrayList<ShowFile>) getIntent().getSerializableExtra("list");
		if (files == null) {
			files = new ArrayList<>();
		}
		int mode = 0;
		// With a single file the file level is skipped and the screen opens on its revisions.
		if (files.size() == 1) {
			mode = 1;
		}
		adapter = new FileListAdapter(this,files,mode,0);
		fileListView.setAdapter(adapter);
	}

	public void initListeners() {
		setTitle(getString(R.string.import_text));
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// In mode 0, i is a file index that becomes the adapter position. In mode 1, i is
				// a revision index within the file at that position.
				switch (adapter.getMode()) {
					case 0:
						adapter.setMode(1);
						adapter.setPosition(i);
						adapter.notifyDataSetChanged();
						break;
					case 1:
						int position = adapter.getPosition();
						showImportConfirm(position,i);
						break;
					default:
						break;
				}
			}
		});
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npc_activity_restore_file_list);
		setupViews();
		initAdapter();
		initListeners();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// The key is always consumed. Revisions of one of several files go back to the file
			// list, and every other case finishes.
			switch (adapter.getMode()) {
			case 0:
				GoogleDriveFileActivity.this.finish();
				break;
			case 1:
				if (files.size() == 1) {
					GoogleDriveFileActivity.this.finish();
				} else {
					adapter.setMode(0);
					adapter.notifyDataSetChanged();
				}
				break;
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Mirrors onKeyDown so the toolbar arrow and the hardware back key behave the same.
			switch (adapter.getMode()) {
			case 0:
				GoogleDriveFileActivity.this.finish();
				break;
			case 1:
				if (files.size() == 1) {
					GoogleDriveFileActivity.this.finish();
				} else {
					adapter.setMode(0);
					adapter.notifyDataSetChanged();
				}
				break;
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * position selects the file and i selects its revision. Since revisions are sorted newest
	 * first, i 0 is the latest.
	 */
	private void showImportConfirm(final int position, final int i) {
		try {
			androidx.appcompat.app.AlertDialog.Builder builder;
			builder = new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(R.string.tip);
			builder.setMessage(R.string.is_cover_data_tip);
			builder.setPositiveButton(getString(R.string.import_text), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Intent intent = new Intent();
					intent.putExtra("fileId", files.get(position).getFileId());
					intent.putExtra("revisionId", files.get(position).getRevisions().get(i).get("id"));
					setResult(RESULT_OK, intent);
					GoogleDriveFileActivity.this.finish();
					try {
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			builder.create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
