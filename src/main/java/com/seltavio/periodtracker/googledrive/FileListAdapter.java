/*
 * Supplies list rows for Drive backups in one of two modes. Mode 0 shows one row per ShowFile with
 * its description, a device icon and a date. Mode 1 shows the revisions of the ShowFile at
 * position, each with a date and a size. getCount, getItem and getView all switch on mode, so
 * after setMode or setPosition the list must be told the data changed for counts and rows to
 * match.
 */
package com.seltavio.periodtracker.googledrive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FileListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShowFile> items;
    /**
     * 0 lists files and 1 lists the revisions of one file; any other value gives an empty list.
     */
    private int mode;
    /**
     * Index into items of the file whose revisions are shown in mode 1; mode 0 ignores it.
     */
    private int position;

    public int getPosition() {
        return this.position;
    }

    public int getMode() {
        return this.mode;
    }

    public FileListAdapter(Context context, ArrayList<ShowFile> items, int mode, int position) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.position = position;
    }

    /**
     * In mode 1, position must be a valid index into items, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public int getCount() {
        int i = this.mode;
        if (i == 0) {
            return this.items.size();
        }
        if (i != 1) {
            return 0;
        }
        return this.items.get(this.position).getRevisions().size();
    }

    public Object getItem(int index) {
        int i = this.mode;
        if (i == 0) {
            return this.items.get(index);
        }
        if (i != 1) {
            return null;
        }
        return this.items.get(this.position).getRevisions().get(index);
    }

    public long getItemId(int index) {
        return (long) index;
    }

    /**
     * A new row is inflated on every call and convertView is not reused. The context must be a
     * BaseActivity, because its locale is read to format dates.
     */
    public View getView(int index, View convertView, ViewGroup parent) {
        int i = this.mode;
        if (i == 0) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_googledrive_device_list, (ViewGroup) null);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView file_name = (TextView) convertView.findViewById(R.id.file_name);
            TextView modified_date = (TextView) convertView.findViewById(R.id.file_time);
            String type = this.items.get(index).getDescription();
            file_name.setText(type);
            // Descriptions ending in ",FPC" get the app icon, and every other description gets the
            // PC icon.
            if (type.endsWith(",FPC")) {
                icon.setImageResource(R.drawable.ic_app);
            } else {
                icon.setImageResource(R.drawable.icon_pc);
            }
            // Mode 0 passes 0 to getAdjustedTime, while mode 1 passes the row index.
            modified_date.setText(PeriodPrefs.DateUtils.formatDate(this.context, this.items.get(index).getAdjustedTime(0), ((BaseActivity) this.context).locale));
        } else if (i == 1) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.npc_file_list_text, (ViewGroup) null);
            TextView path = (TextView) convertView.findViewById(R.id.path);
            RelativeLayout header = (RelativeLayout) convertView.findViewById(R.id.file_layout);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView file_name = (TextView) convertView.findViewById(R.id.file_name);
            TextView file_date = (TextView) convertView.findViewById(R.id.file_size);
            RelativeLayout delete_file = (RelativeLayout) convertView.findViewById(R.id.btn_delete_layout);
            ImageView bar = (ImageView) convertView.findViewById(R.id.divider);
            // 8, 0 and 4 are View.GONE, VISIBLE and INVISIBLE: the path is removed, the header and
            // divider are shown, and the delete button is hidden but still takes up space.
            path.setVisibility(8);
            header.setVisibility(0);
            delete_file.setVisibility(4);
            bar.setVisibility(0);
            String type = this.items.get(this.position).getDescription();
            if (type.endsWith(",FPC")) {
                icon.setImageResource(R.drawable.ic_app);
            } else {
                icon.setImageResource(R.drawable.icon_pc);
            }
            file_name.setText(PeriodPrefs.DateUtils.formatDate(this.context, this.items.get(this.position).getAdjustedTime(index), ((BaseActivity) this.context).locale));
            // Each revision is cast to a HashMap, and its "size" entry must be a CharSequence or
            // the cast throws ClassCastException.
            file_date.setText((CharSequence) ((HashMap) this.items.get(this.position).getRevisions().get(index)).get("size"));
        }
        return convertView;
    }

    /**
     * Neither setter notifies observers, so the list keeps its old rows until notifyDataSetChanged
     * is called.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
