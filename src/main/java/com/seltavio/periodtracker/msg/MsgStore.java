/*
 * Keeps the received messages as one JSON array string in global prefs under "server_msg". Every
 * read parses that string afresh in getMsgs, and every write rebuilds and stores the whole array
 * in saveMsgList. saveMsg adds a message once per id. A message with no images is stored at once.
 * Otherwise a DownloadTask thread fetches its zip into the per-message cache dir, and
 * finishDownload unpacks it, swaps the cache dir in as the message dir and only then stores the
 * message.
 */
package com.seltavio.periodtracker.msg;

import android.content.Context;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ZipHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgStore {
	public static ArrayList<Msg> getMsgs(Context context){
		ArrayList<Msg> msgs = new ArrayList<Msg>();
		String serverMsgs = readServerMsg(context);
		// An empty string is the default when nothing has been stored, and then the empty list is
		// returned unsorted.
		if (!serverMsgs.equals("")) {
			try {
				JSONArray jsonMsgsArray = new JSONArray(serverMsgs);
				for(int i = 0; i < jsonMsgsArray.length(); i++){
					msgs.add(new Msg((JSONObject) jsonMsgsArray.get(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Collections.sort(msgs, new Comparator<Msg>() {
				@Override
				public int compare(Msg s1, Msg s2) {
					// Sorts by descending id, so ids 3 and 7 come out as 7 then 3.
					return s2.getId() - s1.getId();
				}
			});
		}
		return msgs;
	}

	/**
	 * Per-message cache dir under files/msg_cache/<id>/, where DownloadTask writes the zip and
	 * finishDownload unpacks it.
	 */
	static File getMsgCacheDir(Context context, Msg msg) {
		File path = new File(context.getFilesDir() + "/msg_cache/" + msg.getId() + "/");
		if (!path.exists()) {
			path.mkdirs();
			if (!path.isDirectory()) {
				path.mkdirs();
			}
		}
		return path;
	}
	
	private static String readServerMsg(Context context) {
		return GlobalPrefs.getGlobalPrefs(context).getString("server_msg", "");
	}

	private static void saveServerMsg(Context context, String msgs) {
		GlobalPrefs.getGlobalPrefs(context).edit().putString("server_msg", msgs).apply();
	}

	public static ArrayList<Msg> getActiveMsgs(BaseActivity context) {
		ArrayList<Msg> activeMsgList = new ArrayList<Msg>();
		ArrayList<Msg> msgs = getMsgs(context);
		for(int i = 0; i < msgs.size(); i++){
			Msg msg = msgs.get(i);
			if (msg.isDisplayable()) {
				activeMsgList.add(msg);
			}
		}
		return activeMsgList;
	}
	
	public static File getMsgDir(Context context, Msg msg) {
		// Message dir files/msg_<id>/ is separate from the cache dir, and this call creates it
		// when it is absent.
		File path = new File(context.getFilesDir() + "/msg_"+ msg.getId() + "/");
		if (!path.exists()) {
			path.mkdirs();
			if (!path.isDirectory()) {
				path.mkdirs();
			}
		}
		return path;
	}
	
	/**
	 * Replaces the whole stored list, so callers must pass every message they want kept.
	 */
	private static void saveMsgList(Context context, ArrayList<Msg> msgList){
		JSONArray msgArray = new JSONArray();
		for(int i = 0; i < msgList.size(); i++){
			msgArray.put(msgList.get(i).toJson());
		}
		saveServerMsg(context, msgArray.toString());
	}

	static void finishDownload(Context context, File zipFile, ArrayList<Msg> list, Msg msg) {
		try {
			// unzip next to the archive, then move the message's cache dir over to its own dir
			if (new ZipHelper().unzipFiles(zipFile.getAbsolutePath(),
					zipFile.getParentFile().getAbsolutePath())) {
				zipFile.deleteOnExit();
				File msgDir = getMsgDir(context, msg);
				if (msgDir.exists()) {
					// Only direct children are deleted, and the later delete of msgDir removes it
					// only if those deletes left it empty.
					File[] files = msgDir.listFiles();
					if (files != null)
						for (File f : files) {
							f.delete();
						}
					msgDir.delete();
				}

				// The message's cache dir, with the unzipped files and the archive, becomes the
				// message dir. The message is saved only if this rename succeeds.
				if (getMsgCacheDir(context, msg).renameTo(getMsgDir(context, msg))) {
					// The passed list is replaced by a fresh read, so messages stored while the
					// download ran are kept.
					list = getMsgs(context);
					list.add(msg);
					saveMsgList(context, list);
					EventLogger.logEvent(context, "Msg", "Download-总计");
					EventLogger.logEvent(context, "Msg", "Download-" + msg.getId());
				}
			}
		} catch (Exception e) {
			// Any failure here leaves the message unstored, and nothing retries it.
			e.printStackTrace();
		}
	}

	public static void updateMsg(BaseActivity context, Msg msg) {
		ArrayList<Msg> serverMsgs = getMsgs(context);
		for(int i = 0; i < serverMsgs.size(); i++){
			// Every entry with this id gets the status, and nothing is added when no entry
			// matches.
			if (serverMsgs.get(i).getId() == msg.getId()){
				serverMsgs.get(i).setStatus(msg.getStatus());
			}
		}
		MsgStore.saveMsgList(context, serverMsgs);
	}
	
	public static void saveMsg(Context context, Msg msg) {
		ArrayList<Msg> list = getMsgs(context);
		boolean alreadyIn = false;
		for(int i = 0; i < list.size(); i++){
			if (list.get(i).getId() == msg.getId()){
				alreadyIn = true;
				break;
			}
		}
		// A duplicate id returns before any event is logged or any download starts.
		if (alreadyIn)
			return;
		
		EventLogger.logEvent(context, "Msg", "save-总计");
		EventLogger.logEvent(context, "Msg", "save-"+msg.getId());
		if (msg.getImageList().size() > 0) {
			// finishDownload later rereads the stored list, appends to it and saves it.
			Thread t = new Thread(new DownloadTask(msg, context, list));
			t.start();
		} else {
			// A message without images is stored at once and is also counted as downloaded.
			list.add(msg);
			saveMsgList(context, list);
			EventLogger.logEvent(context, "Msg", "Download-总计");
			EventLogger.logEvent(context, "Msg", "Download-" + msg.getId());
		}
	}

}
