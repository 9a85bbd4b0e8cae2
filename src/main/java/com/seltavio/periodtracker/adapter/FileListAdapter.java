/*
 * Fills a list of files grouped under title rows, using two parallel lists: paths holds either a
 * heading text or a file path, and itemTypes holds the row type at the same index. File rows show
 * the name, an icon chosen by the ".pc" extension and a size rounded down to whole MB, KB or
 * bytes. Their delete button hands the lists and this adapter to the hosting FileSelectActivity.
 * Title rows are disabled so they cannot be clicked.
 */
package com.seltavio.periodtracker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavio.periodtracker.setting.profile.FileSelectActivity;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter{
	private ArrayList<String> paths;
	private ArrayList<Integer> itemTypes;
	private Context context;
	
	public FileListAdapter(Context context, ArrayList<String> paths, ArrayList<Integer> itemTypes){
		this.context = context;
		this.paths = paths;
		this.itemTypes = itemTypes;
	}
	
	@Override
	public int getCount() {
		// The row count comes from paths, so itemTypes must have at least as many entries.
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(context);

		// A new row is inflated on every call, and convertView is not reused.
		view = mInflater.inflate(R.layout.npc_file_list_text, null);
		
		TextView tvPath = (TextView) view.findViewById(R.id.path);
		// The path/title strip uses a dark or light fixed colour depending on the theme.
		tvPath.setBackgroundColor(Color.parseColor((ThemeResources.isDarkTheme(context)) ? "#261D40" : "#F1F2F4"));
		int hintColor = ThemeResources.getHintColor(context);
		tvPath.setTextColor(hintColor);

		RelativeLayout rlFile = (RelativeLayout)view.findViewById(R.id.file_layout);
		ImageView imgIcon = (ImageView)view.findViewById(R.id.icon);
		final TextView tvFileName = (TextView)view.findViewById(R.id.file_name);
		tvFileName.setTextColor(ThemeResources.getThemeColor(context));
		TextView tvFileSize = (TextView)view.findViewById(R.id.file_size);
		tvFileSize.setTextColor(hintColor);

		final RelativeLayout btnDelete = (RelativeLayout)view.findViewById(R.id.btn_delete_layout);

		ImageView divider = (ImageView)view.findViewById(R.id.divider);

		btnDelete.setVisibility(View.VISIBLE);
		// type 1 marks a title row
		if(itemTypes.get(position) == 1){
			tvPath.setVisibility(View.VISIBLE);
			rlFile.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			tvPath.setText(paths.get(position));
		}else{
			tvPath.setVisibility(View.GONE);
			rlFile.setVisibility(View.VISIBLE);

			// The divider is hidden under a file row that is followed by a title, because the
			// heading starts a new group. The last row always shows its divider.
			if(position < itemTypes.size() - 1 && itemTypes.get(position + 1) == 1){
				divider.setVisibility(View.GONE);
			}else{
				divider.setVisibility(View.VISIBLE);
			}

			File file = new File(paths.get(position));
			tvFileName.setText(file.getName());
			if(file.getName().endsWith(".pc")){
				imgIcon.setImageResource(R.drawable.icon_pc);
			}else{
				imgIcon.setImageResource(R.drawable.ic_app);
			}

			// Integer division rounds down. For example, 1572864 bytes shows "1MB" and 2048 shows
			// "2KB". Because the tests are strictly greater-than, exactly 1024 shows "1024bytes".
			if(file.length() > 1024*1024){
				tvFileSize.setText((file.length() )/(1024*1024) + "MB");
			}else if(file.length() > 1024){
				tvFileSize.setText((file.length() )/(1024) + "KB");
			}else{
				tvFileSize.setText((file.length() ) + "bytes");
			}

			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((FileSelectActivity)context).showDeleteDialog(position, paths, itemTypes, FileListAdapter.this);
				}
			});
		}

		return view;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Title rows (type 1) report themselves as disabled, so the list does not treat them as
		// selectable items.
		if(itemTypes.get(position) == 1){
			return false;
		}else{
			return true;
		}
	}
	
}
