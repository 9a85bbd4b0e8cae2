/*
 * Folder browser over external storage that returns the chosen directory path. currentPath is the
 * shared state. initPath loads the last saved folder, setupFolderView picks the start folder,
 * showFolder lists a folder's subdirectories and moves one level deeper on a tap, and navigateUp
 * climbs one level or reports that the top has been reached. The back key, the path text and the
 * back image all climb. The done menu item returns currentPath and saves it for the next visit.
 */
package com.seltavio.periodtracker.setting.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.ToastHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FolderSelectActivity extends ToolbarActivity {

    private ListView folderList;

    private ImageView backButton;

    private TextView pathText;

    private ArrayAdapter<String> folderAdapter;

    private String currentPath;

    /**
     * Cuts the path at its last slash: "/storage/emulated" gives "/storage", and "/storage" gives
     * "/" through the index-0 case. A path without a slash makes substring throw, and the method
     * then returns null.
     */
    private String parentPath(String path) {
        int index = path.lastIndexOf("/");
        String parent = null;
        if (index == 0) {
            parent = "/";
        } else {
            try {
                parent = path.substring(0, index);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return parent;
    }

    /**
     * Returns true only when currentPath is already the top level, which tells onKeyDown to
     * finish; otherwise it moves up one level and returns false.
     */
    private boolean navigateUp() {
        try {
            String topPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Takes the external storage path up to, but not including, its last separator:
            // "/storage/emulated/0" gives "/storage/emulated".
            String rootPath = topPath.substring(topPath.indexOf(File.separator), topPath.lastIndexOf(File.separator));
            // Counts the children of rootPath whose paths contain "sdcard", case-insensitively; a
            // failure while listing leaves the count at whatever was reached.
            int rootSDCardCount = 0;
            try {
                File file = new File(rootPath);
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            String path = f.getAbsolutePath();
                            if (path != null) {
                                if (path.toLowerCase().contains("sdcard")) {
                                    ++rootSDCardCount;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // with several sdcard folders the top level is their common parent
            if (rootSDCardCount > 1) {
                if (currentPath.equals(rootPath)) {
                    return true;
                }
            } else {
                if (currentPath.equals(topPath)) {
                    return true;
                }
            }

            currentPath = parentPath(currentPath);
            showFolder(currentPath);

            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastHelper.showToast(new WeakReference<Context>(FolderSelectActivity.this), getString(R.string.sd_unmount),
                        "显示toast/文件夹选择页/不能发现记忆卡");
            } else {
                String topPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (topPath != null) {
                    showFolder(topPath);
                }
            }
            return false;
        }
    }

    /**
     * Returns the segment after the last slash: "/a/b" gives "b", and a path with no slash is
     * returned whole because index + 1 is 0.
     */
    private String fileName(String path) {
        int index = path.lastIndexOf("/");
        String name = null;
        try {
            name = path.substring(index + 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return name;
    }

    /**
     * Returns plain subfolder names rather than full paths. When the card is not mounted it shows
     * a toast and returns an empty list.
     */
    private ArrayList<String> listSubfolders(String folder) {
        ArrayList<String> folders = new ArrayList<String>();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper.showToast(new WeakReference<Context>(FolderSelectActivity.this), getString(R.string.sd_unmount),
                    "显示toast/文件夹选择页/不能发现记忆卡");
            return folders;
        }
        String topPath = null;
        topPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String rootPath = topPath.substring(topPath.indexOf(File.separator), topPath.lastIndexOf(File.separator));

        File file = new File(folder);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        String name = fileName(f.getAbsolutePath());
                        if (name != null) {
                            // At rootPath only folders whose names contain "sdcard" are listed,
                            // which matches the top level that navigateUp uses when there are
                            // several such folders.
                            if (folder.equals(rootPath)) {
                                if (name.toLowerCase().contains("sdcard")) {
                                    folders.add(name);
                                }
                            } else {
                                folders.add(name);
                            }
                        }
                    }
                }
            }
        }
        return folders;
    }


    /**
     * Updates both the path label and currentPath before listing, so navigateUp and the done item
     * always work on the folder shown.
     */
    private void showFolder(String folder) {
        pathText.setText(folder);
        currentPath = folder;
        ArrayList<String> subFolders = listSubfolders(folder);
        // An empty folder hides the list, but the path label still shows where the user is.
        if (subFolders.size() == 0) {
            folderList.setVisibility(View.GONE);
        } else {
            folderList.setVisibility(View.VISIBLE);
        }
        // A new adapter and click listener are created for each folder shown, so the listener
        // always resolves names against the current list.
        folderAdapter = new ArrayAdapter<String>(this, R.layout.npc_folder_list_text, R.id.folder_name, subFolders);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Avoids a double slash when starting from "/": "/" plus "sdcard" gives "/sdcard",
                // while "/storage" plus "emulated" gives "/storage/emulated".
                if (currentPath.equals("/")) {
                    currentPath = currentPath + folderAdapter.getItem(position);
                } else {
                    currentPath = currentPath + "/" + folderAdapter.getItem(position);
                }
                showFolder(currentPath);
            }
        });
    }

    @Override
    public void setupViews() {
        super.setupViews();
        View v = (View) findViewById(R.id.ll_content);
        // The content background depends on whether the theme is dark.
        String color = ThemeResources.isDarkTheme(this) ? "#261D40" : "#F1F2F4";
        v.setBackgroundColor(Color.parseColor(color));
        pathText = (TextView) findViewById(R.id.current_path);
        pathText.setTextColor(ThemeResources.getHintColor(this));
        folderList = (ListView) findViewById(R.id.folder_list);
        backButton = (ImageView) findViewById(R.id.btn_back);
    }

    public void initPath() {
        // An empty saved value means no folder has been chosen before; setupFolderView treats it
        // as that case.
        currentPath = GlobalPrefs.getSelectFolder(this);
    }

    public void setupFolderView() {
        setTitle(R.string.select_folder);
        pathText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateUp();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateUp();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateUp();
            }
        });

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper.showToast(new WeakReference<Context>(FolderSelectActivity.this), getString(R.string.sd_unmount),
                    "显示toast/文件夹选择页/不能发现记忆卡");
        } else {
            // With no saved folder it starts in the backup directory from BackupUtils2, or in the
            // external storage root if that is null or empty.
            if (currentPath.equals("")) {
                String backupFolder = BackupUtils2.getBackupDir(this);
                currentPath = backupFolder;
                if (backupFolder != null && !backupFolder.equals("")) {
                    showFolder(backupFolder);
                } else {
                    backupFolder = Environment.getExternalStorageDirectory().getAbsolutePath();
                    if (backupFolder != null) {
                        showFolder(backupFolder);
                    }
                }
            } else {
                showFolder(currentPath);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must run before setupFolderView, which uses pathText, folderList and
        // backButton.
        setContentView(R.layout.activity_backup_folder_select);
        setupViews();
        initPath();
        setupFolderView();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_backup_folder_select, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back climbs one folder at a time and closes the screen only once navigateUp reports the
        // top; the key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (navigateUp()) {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            Intent intent = new Intent();
            intent.putExtra("folder", currentPath);
            // Saving currentPath lets initPath open this same folder the next time the screen
            // opens.
            GlobalPrefs.setSelectFolder(this, currentPath);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void setPageName() {
        pageName = "文件夹选择界面";
    }
}
