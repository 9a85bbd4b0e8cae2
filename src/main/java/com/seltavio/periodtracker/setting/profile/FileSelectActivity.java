/*
 * Shows a list of backup files supplied by the caller and lets the user pick one to import.
 * loadFileList reads two parallel lists from the intent, file paths and integer marks, and builds
 * the adapter over them. Tapping a row asks for confirmation and then returns the chosen file's
 * URI string as the result. showDeleteDialog deletes a file from disk and removes entries from
 * both lists together, so paths and marks keep the same indexes.
 */
package com.seltavio.periodtracker.setting.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.FileListAdapter;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.util.ArrayList;

public class FileSelectActivity extends ToolbarActivity {

	private ListView listView;

	/**
	 * The two lists are parallel: index n of markList describes index n of folderList. The adapter
	 * is passed in so it can be notified after entries are removed.
	 */
	public void showDeleteDialog(final int position, final ArrayList<String> folderList, final ArrayList<Integer> markList,
                                 final FileListAdapter adapter) {

		try {
			ThemedAlertDialog2.ThemedBuilder builder=new ThemedAlertDialog2.ThemedBuilder(this);
			final File target = new File(folderList.get(position));
			builder.setTitle(getString(R.string.tip));
			builder.setMessage(getString(R.string.delete_backup_files_tip, target.getName()));
			builder.setPositiveButton(getString(R.string.delete),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (target != null && target.exists() && target.isFile()) {
								// The lists change only if the file was really deleted; a failed
								// delete leaves the lists and the adapter untouched.
								if (target.delete()) {
									// When the entry before the deleted one is marked 1, and the
									// deleted entry was last or is followed by another entry
									// marked 1, that marked entry is removed as well, so it is not
									// left with nothing after it. For marks [1,0,1,0], deleting
									// position 1 removes indexes 1 and 0, leaving [1,0].
									if (markList.get(position-1) == 1) {
										if (folderList.size() == position+1) {
											// The higher index is removed first, so position-1
											// still points at the same entry afterwards.
											folderList.remove(position);
											markList.remove(position);
											folderList.remove(position-1);
											markList.remove(position-1);
										}
										else {
											if (markList.get(position+1)==1) {
												folderList.remove(position);
												markList.remove(position);
												folderList.remove(position-1);
												markList.remove(position-1);
											} else {
												folderList.remove(position);
												markList.remove(position);
											}
										}
									}
									else {
										folderList.remove(position);
										markList.remove(position);
									}
									adapter.notifyDataSetChanged();
								}
							}
						}
					});
			builder.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.create();
			builder.show();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}


	@Override
	public void setPageName() {
		pageName = "文件选择界面";
	}

	@Override
	public void setupViews() {
		super.setupViews();
		listView = (ListView)findViewById(R.id.file_list);
		TextView tvTip = (TextView) findViewById(R.id.tv_tip);
		tvTip.setTextColor(ThemeResources.getHintColor(this));
	}

	public void init() {

	}

	public void loadFileList() {
		setTitle(getString(R.string.import_text));
		Intent intent = getIntent();
		// Both extras are expected to be serializable lists of the same length.
		final ArrayList<String> folderList = (ArrayList<String>)intent.getSerializableExtra("folder_list");
		final ArrayList<Integer> markList = (ArrayList<Integer>)intent.getSerializableExtra("mark_list");
		// Without either list the list view gets no adapter and the screen stays empty.
		if (folderList == null || markList == null) {
			return;
		}
		FileListAdapter adapter = new FileListAdapter(this, folderList, markList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long id) {
				try {
					ThemedAlertDialog2.ThemedBuilder builder=new ThemedAlertDialog2.ThemedBuilder(FileSelectActivity.this);
					builder.setTitle(getString(R.string.tip));
					builder.setMessage(getString(R.string.is_cover_data_tip));

					builder.setPositiveButton(getString(R.string.import_text),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.putExtra("file", Uri.fromFile(new File(folderList.get(position))).toString());
									setResult(RESULT_OK, intent);
									finish();
									dialog.dismiss();
								}
							});
					builder.setNegativeButton(getString(R.string.cancel), null);
					builder.create();
					builder.show();
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npc_activity_restore_file_list);
        setupViews();
		init();
		loadFileList();
	}
}
