/*
 * Finds and creates the app's storage folders. Most of them choose between a folder under external
 * storage and one inside the app's own cache or files area. readFileGeneration reads a backup
 * file's header, copies the zip data after it into the "gen" cache folder, unzips it with
 * unzipBackup and reads the .user and .generation entries. copyLatestAutoBackup uses that result
 * to rank auto backups, then copies the winner into the AutoBackup folder. findBackupFiles walks
 * storage through scanDirectory, reports progress to a Handler and collects matching files per
 * folder; other helpers copy files, check SQLite copies for tables, and read or write
 * backup.index.
 */
package com.seltavio.periodtracker.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import ltd.simpledesign.encryptlib.EncryptUtils;

import org.json.JSONArray;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.model_compat.ScheduledItem;

public class BackupUtils2 {
    /**
     * Built once when the class loads, so every external folder below shares this base even if
     * storage state changes later; findBackupFiles declares a local of the same name that hides
     * it.
     */
    private static String storageRootPath = Environment.getExternalStorageDirectory() + "/OvulationTracker";

    /**
     * Deletes only the direct children of the named cache folder; a child folder that still has
     * contents is left, since File.delete fails on a non-empty folder. getFpcCacheDir creates the
     * folder when missing, so this call also makes sure it exists.
     */
    public static void clearCacheDir(Context context,String cacheName) {
        String cacheDirPath = getFpcCacheDir(context,cacheName);
        File cacheDir = new File(cacheDirPath);
        if (cacheDir.exists()){
            File[] files = cacheDir.listFiles();
            if(files != null){
                for(File f : files){
                    f.delete();
                }
            }
        }

    }

    /**
     * 逐级截取路径，直到只剩第一级目录，例如 "/storage/emulated/0" 得到 "/storage"
     */
    public static String getRootSegment(String value) {
        // Each pass keeps the text from the first separator up to, but not including, the last
        // one. Example "/storage/emulated/0": separators at 0 and 17 give "/storage/emulated",
        // then 0 and 8 give "/storage", where both indexes match and the loop stops. A value with
        // one separator or none is returned unchanged, and each step is logged at error level.
        String str = value;
        while (str.indexOf(File.separator) != str.lastIndexOf(File.separator)) {
            str = str.substring(str.indexOf(File.separator), str.lastIndexOf(File.separator));
            Log.e("root", str);
        }
        return str;
    }
    private static boolean isExternalStorageMounted(){
        // Only the fully mounted state counts; a read-only mount reports a different state, so
        // callers fall back to their internal folders.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * writeBackupIndex, readBackupIndex and copyLatestAutoBackup all resolve their files here, so
     * they share one folder only while the mount state stays the same.
     */
    public static String getBackupDir(Context context) {
        File dir = null;
        if (isExternalStorageMounted()){
            dir = new File(storageRootPath+"/Backup/");
        }else {
            dir = new File(context.getCacheDir().getAbsolutePath()+"/Backup/");
        }

        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.isDirectory()){
                dir.mkdirs();
            }
        }
        return dir.getAbsolutePath();
    }

    public static String getInternalBackupDbDir(Context context){
        // Context.getDir creates the private folder when needed, so this path stays inside app
        // storage whatever the external mount state.
        File dir = new File(context.getDir("Backup_db",Context.MODE_PRIVATE).getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getFpcCacheDir(Context context,String cacheName) {
        // Per-name scratch folder under the files area. Example: cacheName "gen" gives
        // .../FPCCache/gen. readFileGeneration and unzipBackup rely on the same name giving the
        // same path for temp.zip.
        File dir = new File(context.getFilesDir()+"/FPCCache/"+cacheName+"/");
        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
        }
        return dir.getAbsolutePath();
    }

    public static String getCrashLogDir(Context context) {
        // Unlike getBackupDir, the external folder is used only when storage is mounted and write
        // permission is granted; missing either one selects the cache folder.
        boolean hasPermission  = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        File dir = null;
        if (isExternalStorageMounted()&&hasPermission){
            dir = new File(storageRootPath+"/CrashLog/");
        }else {
            dir = new File(context.getCacheDir().getAbsolutePath()+"/CrashLog/");
        }
        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.isDirectory()){
                dir.mkdirs();
            }
        }
        return dir.getAbsolutePath();
    }

    public static String getDebugDir(Context context) {
        // Same rule as getCrashLogDir, mounted storage plus granted write permission, applied to
        // the Debug folder.
        boolean hasPermission  = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        File dir = null;
        if (isExternalStorageMounted()&&hasPermission){
            dir = new File(storageRootPath+"/Debug/");
        }else {
            dir = new File(context.getCacheDir().getAbsolutePath()+"/Debug/");
        }

        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.isDirectory()){
                dir.mkdirs();
            }
        }
        return dir.getAbsolutePath();
    }

    public static String getPdfDir(Context context) {
        // Chooses by mount state alone, like getBackupDir, with no permission check.
        File dir = null;
        if (isExternalStorageMounted()){
            dir = new File(storageRootPath+"/PDF/");
        }else {
            dir = new File(context.getCacheDir().getAbsolutePath()+"/PDF/");
        }
        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.isDirectory()){
                dir.mkdirs();
            }
        }
        return dir.getAbsolutePath();
    }

    public static String getAutoBackupDir(Context context) {
        // Destination folder for copyLatestAutoBackup; mount state alone picks external or cache.
        File dir = null;
        if (isExternalStorageMounted()){
            dir = new File(storageRootPath+"/AutoBackup/");
        }else {
            dir = new File(context.getCacheDir().getAbsolutePath()+"/AutoBackup/");
        }
        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.isDirectory()){
                dir.mkdirs();
            }
        }
        return dir.getAbsolutePath();
    }

    public static String getExternalBackupDbDir(){
        // Always under the external root, with no mount or permission check, unlike the other
        // folder getters.
        File dir = new File(storageRootPath+"/Backup_db/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void copyLatestAutoBackup(Context context){
        // Starts at 0, so a file whose generation is negative is never chosen, while a file at 0
        // can still win through the tie rule below on its modification time.
        int maxVersion = 0;
        File srcFile = new File(getBackupDir(context));
        String srcPath = null;
        String srcName = null;
        long lastModifyTime = 0;
        if (srcFile.exists()){
            File[] files = srcFile.listFiles();
            if (files!=null){
                for (File f:files){
                    // Candidates are names containing ".auto.fpc" in the backup folder. Each one
                    // is opened through readFileGeneration, which also empties the "gen" cache on
                    // every call.
                    if (f.getName().contains(".auto.fpc")){
                        String filePath = f.getAbsolutePath();
                        ScheduledItem si = readFileGeneration(context,filePath);
                        int version = si.getPriority();
                        // The highest generation wins, and among equal generations the latest
                        // modification time wins. Example: a.auto.fpc at 3 and b.auto.fpc at 3 but
                        // modified later gives b; a c.auto.fpc at 4 then replaces both.
                        if (version>maxVersion){
                            srcPath = f.getAbsolutePath();
                            srcName = f.getName();
                            maxVersion = version;
                            lastModifyTime = f.lastModified();
                            // Skips the tie check, which would otherwise compare the file with the
                            // time just stored from itself.
                            continue;
                        }
                        if (version==maxVersion){
                            if (f.lastModified()>lastModifyTime){
                                srcPath = f.getAbsolutePath();
                                srcName = f.getName();
                                lastModifyTime = f.lastModified();
                            }
                        }
                    }
                }
            }
        }
        if (srcPath==null||srcName==null){
            return;
        }
        boolean nameRepeat = true;
        File autoFileDir = new File(BackupUtils2.getAutoBackupDir(context));
        int repeatCount = 0;
        // Renames until the name is free in the AutoBackup folder. The prefix is cut at the first
        // "(" if there is one, else at the first dot, and the suffix runs from the last dot.
        // Example: if "a.auto.fpc" is taken, the next try is "a(1).auto.fpc"; if that is taken
        // too, the "(" cut keeps "a" and the try after is "a(2).auto.fpc".
        while (nameRepeat){
            nameRepeat = containsFileNamed(autoFileDir,srcName);
            if (nameRepeat){
                String tempName = srcName;
                // A name with no dot would make the substrings below fail, so the loop stops and
                // the current name is kept.
                if (tempName.indexOf(".")==-1){
                    break;
                }
                repeatCount++;
                String prefix = tempName.substring(0,tempName.indexOf("."));
                String suffix = tempName.substring(tempName.lastIndexOf("."));
                if (tempName.contains("(")){
                    prefix = tempName.substring(0,tempName.indexOf("("));
                }
                tempName = prefix+"("+repeatCount+").auto"+suffix;
                srcName = tempName;
            }
        }
        if (srcName==null){
            return;
        }

        File destFile = new File(BackupUtils2.getAutoBackupDir(context)+"/"+srcName);
        if (!destFile.exists()){
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        // Copies in 8 KB chunks. An IOException stops the copy and is only printed, which can
        // leave a partly written file under the new name.
        try {
            outputStream = new FileOutputStream(destFile);
            inputStream  = new FileInputStream(new File(srcPath));
            byte[] buffer = new byte[8 * 1024];
            int c;
            while ((c = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, c);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream!=null){
                    outputStream.flush();
                    outputStream.close();
                }
                if (inputStream!=null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<Uri> getFileUris(Context context, String targetDir){
        // The list holds at most one Uri, for targetDir itself. It is empty when the path does not
        // exist or building the Uri throws.
        ArrayList<Uri> uris = new ArrayList<>();
        try {
            File file = new File(targetDir);
            if (file.exists()){
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context,
                            context.getString(R.string.fileprovider),
                            file);

                } else {
                    uri = Uri.fromFile(file);
                }
                uris.add(uri);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            // Errors such as a path outside the provider's configured roots are printed and
            // reported through CrashReporter2 instead of being thrown.
            CrashReporter2.getInstance().logException(context,ex);
        }
        return uris;
    }

    public static String getCloudDir(Context context){
        // Sits in the app's files area, so unlike the backup folders it does not depend on
        // external storage.
        File dir = new File(context.getFilesDir()+"/Cloud/");
        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.isDirectory()){
                dir.mkdirs();
            }
        }
        return dir.getAbsolutePath();
    }

    /**
     * 复制备份数据库并判断其是否包含 period、user、note 表
     */
    public static boolean isValidBackupDb(File struckFile,String targetFilePath){
        // The source is first copied to targetFilePath, and only the copy is opened by SQLite. The
        // target is created if missing, and any existing content is replaced.
        boolean valid = false;
        if (!struckFile.exists()){
            return valid;
        }
        File targetFile = new File(targetFilePath);
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        SQLiteDatabase localDatabase = null;
        Cursor c = null;
        try {
            targetFile.createNewFile();
            outputStream = new FileOutputStream(targetFile);
            inputStream  = new FileInputStream(new File(struckFile.getAbsolutePath()));
            byte[] buffer = new byte[8 * 1024];
            int c2;
            while ((c2 = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, c2);
            }
            // Set true only once the copy has finished. Each table check below can only turn it
            // false, and an IOException during the copy leaves it false.
            valid = true;
            String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='period';";
            // If the copy is not a SQLite file, the open or the query throws, and the generic
            // catch turns that into false.
            localDatabase = SQLiteDatabase.openOrCreateDatabase(targetFilePath, null);
            c = localDatabase.rawQuery(sql, null);
            if(c != null) {
                // count(*) is read from the first row and must be above 0; an empty cursor also
                // fails the check.
                if (!c.moveToNext()||c.getInt(0) <= 0) {
                    valid = false;
                }
                c.close();
            } else {
                valid = false;
            }
            // Checks run in the order period, user, note and stop at the first missing table, so a
            // file without period never queries the other two.
            if (valid){
                sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='user';";
                c = localDatabase.rawQuery(sql, null);
                if(c != null) {
                    if (!c.moveToNext()||c.getInt(0) <= 0) {
                        valid = false;
                    }
                    c.close();
                } else {
                    valid = false;
                }
            }
            if (valid){
                sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='note';";
                c = localDatabase.rawQuery(sql, null);
                if(c != null) {
                    if (!c.moveToNext()||c.getInt(0) <= 0) {
                        valid = false;
                    }
                    c.close();
                } else {
                    valid = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex){
            ex.printStackTrace();
            valid = false;
        } finally {
            try {
                if (outputStream!=null){
                    outputStream.flush();
                    outputStream.close();
                }
                if (inputStream!=null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Covers a query that threw before its own close; a cursor already closed above is
            // simply closed again.
            if(c != null) {
                c.close();
            }
            if(localDatabase != null) {
                localDatabase.close();
            }
        }
        return valid;
    }

    public static ScheduledItem readFileGeneration(Context context,String filePath) {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        // Default result for any file that fails the header checks or throws. Only the setInterval
        // and setPriority calls below change it.
        ScheduledItem lastScheduledItem = new ScheduledItem("", 0, 0L, -1);
        // The recorded path is reset to empty only when a read reaches its end without an
        // exception. So a leftover value marks an earlier read that did not finish, and the file
        // at that path is deleted before the new path is recorded.
        String oldTempPath = GlobalPrefs.getTempBackupFilePath(context);
        if (!oldTempPath.equals("")) {
            File none_unzip_temp_file = new File(oldTempPath);
            if (none_unzip_temp_file.exists()) {
                none_unzip_temp_file.delete();
                Log.e("BackupUtils", "getFileGeneration...tempFile.delete()");
            }
        }
        GlobalPrefs.setTempBackupFilePath(context, filePath);
        try {
            fis = new FileInputStream(filePath);
            ois = new ObjectInputStream(fis);
            // Header layout: an int that must be -1, then a flag that BackupHelper.normalizeFlag
            // must map to 0 or 1, then one more int that is read and ignored. Everything after
            // those three ints is treated as zip data. Any other header returns the default item.
            int flag = ois.readInt();
            if (flag == -1) {
                flag = ois.readInt();
                int normalizedFlag = BackupHelper.normalizeFlag(flag);
                if (normalizedFlag != 0 && normalizedFlag != 1) {
                    ois.close();
                    fis.close();
                } else {
                    ois.readInt();

                    int catchGeneration = -1;

                    String tempZipPath = "";
                    //删除以前的临时目录
                    clearCacheDir(context,"gen");
                    String cacheDir = getFpcCacheDir(context,"gen");
                    tempZipPath = cacheDir + "/temp.zip";
                    File none_unzip_temp_file = new File(tempZipPath);
                    if (!none_unzip_temp_file.exists()) {
                        none_unzip_temp_file.createNewFile();
                    }
                    FileOutputStream outputStream = new FileOutputStream(none_unzip_temp_file);
                    byte[] buffer = new byte[8 * 1024];
                    int c;
                    // Reads through the ObjectInputStream, so the bytes copied are those after the
                    // three header ints, streamed in 8 KB chunks into temp.zip.
                    while ((c = ois.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, c);
                    }
                    //temp.zip has been created.
                    outputStream.flush();
                    outputStream.close();
                    ois.close();
                    fis.close();
                    // Streams are closed before unzipping. The unzip result is not checked; a
                    // failed unzip simply leaves no .user or .generation files to find.
                    unzipBackup(context,"gen");
                    File genFile = new File(cacheDir);
                    File[] user_Files = genFile.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.endsWith(".user");
                        }
                    });
                    // Each .user file is read, passed through decryptContent and parsed as a JSON
                    // array. The first non-empty array sets interval 1 and stops the loop. Text
                    // that is not a JSON array throws and ends the whole read with whatever was
                    // set so far.
                    if (user_Files != null) {
                        for (File f : user_Files) {
                            String content = readFileToString(f);
                            content = decryptContent(context, content);
                            JSONArray users = new JSONArray(content);
                            if (users.length() > 0) {
                                lastScheduledItem.setInterval(1);
                                break;
                            }
                        }
                    }

                    File[] gen_Files = genFile.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.endsWith(".generation");
                        }
                    });
                    // An empty .generation file is skipped; otherwise its text must be a plain
                    // integer, which becomes the priority. With several such files the last one
                    // listed wins, and non-numeric text throws out of the try.
                    if (gen_Files != null) {
                        for (File f : gen_Files) {
                            String generationContent = readFileToString(f);
                            if (generationContent != null && !generationContent.equals("")) {

                                catchGeneration = Integer.parseInt(generationContent);
                                lastScheduledItem.setPriority(catchGeneration);
                            }
                        }
                    }
                    clearCacheDir(context,"gen");
                }
            }
            // Reached only when nothing above threw, including the early header rejections. It
            // clears the recorded path, so the next call deletes nothing.
            GlobalPrefs.setTempBackupFilePath(context, "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every exit, so unpacked entries never outlive the call.
            clearCacheDir(context,"gen");
        }
        return lastScheduledItem;
    }

    public static boolean unzipBackup(Context context,String cacheName) {
        // Unzips cacheDir/temp.zip into the same cache folder, so temp.zip and its entries sit
        // side by side. ZipHelper's result is passed back unchanged.
        boolean unzipsuccess;
        ZipHelper helper = new ZipHelper();
        String cacheDir = getFpcCacheDir(context,cacheName);
        String tempZipPath = cacheDir + "/temp.zip";
        unzipsuccess = helper.unzipFiles(tempZipPath,cacheDir);
        return unzipsuccess;
    }

    /**
     * 写备份索引数据
     * @param jsonObjectString 索引数据
     */
    public static void writeBackupIndex(Context context,String jsonObjectString){
        // Writes the string's bytes in the platform default charset and replaces any earlier
        // index; errors are only printed. readBackupIndex reads the file back with the same
        // default charset.
        File file = new File(getBackupDir(context)+"/backup.index");
        FileOutputStream outputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(jsonObjectString.getBytes());
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            try {
                if (outputStream!=null){
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断文件夹里是不是包含了某个文件
     */
    private static boolean containsFileNamed(File parentDir,String name){
        // Exact, case-sensitive match among direct children only. A missing or unlistable folder
        // counts as not containing the name.
        File[] files = parentDir.listFiles();
        if(files!=null){
            for(File f:files){
                if(f.getName().equals(name)){
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasLegacyPeriodData(){
        // Looks exactly one level below the external PeriodCalendar folder. Files directly inside
        // it are skipped, because listFiles on a file returns null, and deeper folders are never
        // visited.
        boolean has = false;
        File parentDir = null;
        if (isExternalStorageMounted()){
            parentDir = new File(Environment.getExternalStorageDirectory()+"/PeriodCalendar/");
        }
        if (parentDir==null||!parentDir.exists()){
            return has;
        }
        File[] files = parentDir.listFiles();
        if (files==null||files.length<=0){
            return has;
        }
        for (File f:files){
            File[] ff = f.listFiles();
            if (ff==null||ff.length<=0){
                continue;
            }
            for (File file:ff){
                String name = file.getAbsolutePath();
                // Case-sensitive; the first path ending in ".pc" returns true at once.
                if (name.endsWith(".pc")){
                    return true;
                }
            }
        }
        return has;
    }

    /**
     * 读取备份索引数据
     */
    public static String readBackupIndex(Context context){
        // Returns "" when the file is missing or a read error occurs, because the result is
        // assigned only after the whole file has been read in 1024-char chunks.
        File file = new File(getBackupDir(context)+"/backup.index");
        String backup_index_data = "";
        FileInputStream storageStream = null;
        InputStreamReader inputStream = null;
        try {
            if (!file.exists()) {
                return backup_index_data;
            }
            storageStream = new FileInputStream(file);
            inputStream = new InputStreamReader(storageStream);
            char[] input = new char[1024];
            StringBuffer buffer = new StringBuffer();
            int c;
            while ((c = inputStream.read(input)) != -1) {
                buffer.append(input, 0, c);
            }
            backup_index_data = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (storageStream!=null){
                try {
                    storageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return backup_index_data;
    }

    public static String decryptContent(Context context,String content){
        // Passes the content through EncryptUtils and returns that result unchanged. If the result
        // contains the phrase checked below, an event is logged first, and callers such as
        // readFileGeneration still receive the text as it is.
        EncryptUtils encryptUtils = new EncryptUtils();
        String decryptResult = encryptUtils.a(context,content);

        if (decryptResult.contains("Please contact the developer")) {
            EventLogger.logEvent(context,"加密解密","解密-失败-签名错误");
        }

        return decryptResult;

    }

    public static String readFileToString(File f){
        StringBuffer stringBuffer = new StringBuffer();
        FileInputStream storageStream = null;
        try {
            storageStream = new FileInputStream(f);
            // The buffer is sized to the file length, filled by a single read and decoded with the
            // platform default charset. If opening or reading fails, an empty string is returned.
            byte[] buffer = new byte[(int)f.length()];
            storageStream.read(buffer);
            stringBuffer.append(new String(buffer));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (storageStream!=null){
                    storageStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 查找备份文件
     *
     * @return 结构：{备份目录：备份文件路径列表}
     */
    public static LinkedHashMap<String, ArrayList<String>> findBackupFiles(Handler handler, int baseMessage,
                                                                           String backupTypeName){
        // The result maps each folder path to its matching file paths, newest first. Progress goes
        // to the handler: baseMessage alone when storage is not mounted, otherwise baseMessage+1
        // and baseMessage+2 from scanDirectory.
        LinkedHashMap<String, ArrayList<String>> backupFiles = new LinkedHashMap<>();
        if (!isExternalStorageMounted()){
            handler.sendEmptyMessage(baseMessage);
            return backupFiles;
        }
        boolean haveExternal = false;
        String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        try{
            // This local hides the field. Example: "/storage/emulated/0" gives "/storage", and
            // each entry there whose lowercase path contains "sdcard" is scanned to depth 5.
            String storageRootPath = getRootSegment(externalStoragePath);
            File contentDir = new File(storageRootPath);
            if (contentDir.exists() && contentDir.isDirectory()) {
                File[] contents = contentDir.listFiles();
                if (contents == null) {
                    haveExternal = false;
                } else {
                    for (File realfile : contents) {
                        String path = realfile.getAbsolutePath();
                        if (path != null) {
                            String name = path.toLowerCase();
                            if (name.contains("sdcard")) {
                                scanDirectory(realfile, backupFiles, handler, baseMessage, 5, backupTypeName);
                                haveExternal = true;
                            }
                        }
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            scanDirectory(new File(externalStoragePath), backupFiles, handler, baseMessage, 7, backupTypeName);
            return backupFiles;
        }

        // If no "sdcard" entry was found, or the root could not be listed, the external storage
        // folder itself is scanned to depth 7. An exception above takes the same fallback and
        // keeps anything already collected.
        if (!haveExternal) {
            scanDirectory(new File(externalStoragePath), backupFiles, handler, baseMessage, 7, backupTypeName);
        }
        return backupFiles;
    }

    private static void scanDirectory(File dirPath, LinkedHashMap<String, ArrayList<String>> fileMap, Handler handler, int baseMessage,
                                     int depth, String type) {
        // Null, missing and non-folder paths return without sending any message.
        if (dirPath == null) {
            return;
        }
        if (!dirPath.exists()) {
            return;
        }
        if (!dirPath.isDirectory()) {
            return;
        }
        // depth counts this folder as one level: depth 1 scans only its own files, depth 5 reaches
        // four folder levels below it, and depth 0 does nothing.
        if (depth > 0) {
            int newdepth = depth - 1;
            // baseMessage+1 carries this folder's path and is sent before listing, so every
            // visited folder is reported even when nothing in it matches.
            Message msg = Message.obtain();
            msg.what = baseMessage + 1;
            msg.obj = dirPath.getAbsolutePath();
            handler.sendMessage(msg);
            try {
                File[] files = dirPath.listFiles();
                if (files != null) {
                    ArrayList<File> tempList = null;
                    for (File temp : files) {
                        if (temp==null){
                            continue;
                        }
                        if (!temp.exists()){
                            continue;
                        }
                        if (temp.isFile()) {
                            String name = temp.getAbsolutePath().toLowerCase();
                            String fileType = type;
                            // The match is on the lowercased absolute path, so type only matches
                            // when given in lowercase. Example: ".fpc" matches "Data.FPC", but
                            // ".FPC" matches nothing.
                            if (name.endsWith(fileType)) {
                                if (tempList==null){
                                    tempList = new ArrayList<>();
                                    tempList.add(temp);
                                }else {
                                    tempList.add(temp);
                                }
                            }
                        } else {
                            // Subfolders are scanned while this folder's loop is still running, so
                            // their map entries go in before this folder's; the LinkedHashMap
                            // therefore lists deeper folders first.
                            scanDirectory(temp, fileMap, handler, baseMessage, newdepth, type);
                        }
                    }
                    // Files are sorted newest first by modification time. baseMessage+2 carries
                    // this folder's match count and is sent just before the folder's entry is
                    // stored.
                    if (tempList!=null&&tempList.size()>0){
                        Collections.sort(tempList,new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                if (o1.lastModified() > o2.lastModified()) {
                                    return -1;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        ArrayList<String> paths = new ArrayList<>();
                        for (File file:tempList){
                            paths.add(file.getAbsolutePath());
                        }
                        tempList.clear();
                        Message msg2 = Message.obtain();
                        msg2.what = baseMessage + 2;
                        msg2.arg1 = paths.size();
                        handler.sendMessage(msg2);
                        fileMap.put(dirPath.getAbsolutePath(),paths);
                    }
                }
            } catch (Exception ex) {
                // A failure here, including an Error such as StackOverflowError, is printed and
                // stops only this folder's remaining entries; the caller's loop carries on with
                // the sibling folders.
                ex.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
        }
    }

    public static boolean copyFile(String srcFilePath, String targetFilePath) {
        // Becomes true only after every byte is written. A missing source returns false without
        // touching the target; otherwise the target is created, or truncated if it exists.
        boolean success = false;
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        try {
            File srcFile = new File(srcFilePath);
            if (!srcFile.exists()) {
                return false;
            }

            File targetFile = new File(targetFilePath);
            targetFile.createNewFile();
            outputStream = new FileOutputStream(targetFile);
            inputStream  = new FileInputStream(srcFile);
            byte[] buffer = new byte[8 * 1024];
            int c;
            while ((c = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, c);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            // Catching Error too means even an OutOfMemoryError during the copy ends as a false
            // result instead of propagating.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream!=null){
                    inputStream.close();
                }
                if (outputStream!=null){
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    public static void deleteFiles(File folder){
        // Works like clearCacheDir on any folder: only direct children are deleted, non-empty
        // subfolders stay, and a null or missing folder does nothing.
        if (folder!=null&&folder.exists()){
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }

    }

    public static boolean hasPillTable(String dbPath){
        boolean hasTable = false;
        SQLiteDatabase localDatabase = null;
        Cursor c = null;
        try {
            // If no database exists at dbPath, openOrCreateDatabase creates an empty one and the
            // result is false. Open or query errors also give false.
            localDatabase = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='pill';";
            c = localDatabase.rawQuery(sql, null);
            if(c != null) {
                if (c.moveToNext()) {
                    if (c.getInt(0) > 0) {
                        hasTable = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null) {
                c.close();
            }
            if(localDatabase != null) {
                localDatabase.close();
            }
        }
        return hasTable;
    }
}
