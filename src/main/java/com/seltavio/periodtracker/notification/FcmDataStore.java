/*
 * Singleton that keeps FCM reminder state in the private "FCM" prefs: a token, the last sent
 * payload, the current reminder array and an action time. That state is tied to
 * PeriodPrefs.noteStore.getToday(). When the stored action time differs from it, resetIfStale
 * saves the new value and clears the token and both payloads. The current data is a JSON array of
 * ReminderData. Add, update, mark and prune each parse it into a list and rewrite the whole
 * string. hasNewData compares current data against the last sent data, and saveFcmState records a
 * successful send.
 */
package com.seltavio.periodtracker.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.seltavio.periodtracker.data.PeriodPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FcmDataStore {
	private static FcmDataStore instance;
	private FcmDataStore(){}
	
	/**
	 * The instance has no fields and all state lives in prefs, so the singleton only groups these
	 * methods.
	 */
	public static FcmDataStore getInstance(){
		if (instance == null) {
			instance = new FcmDataStore();
		}
		return instance;
	}
	
	public String getToken(Context context) {
		return getPrefs(context).getString("token", "");
	}

	// clears the stored FCM state when the store time has changed
	private boolean resetIfStale(Context context) {
		// Defaults to 0, so the first call resets unless getToday() also returns 0.
		long notiStoreTime = getActionTime(context);
		long currentNoteStoreTime = PeriodPrefs.noteStore.getToday();
		if (notiStoreTime != currentNoteStoreTime) {
			saveActionTime(context, currentNoteStoreTime);
			saveToken(context, "");
			saveLastSentData(context, "");
			saveCurrentData(context, "");
			// Returns false right after clearing, and true when the stored time already matched.
			return false;
		}
		return true;
	}

	public String getLastSentData(Context context) {
		return getPrefs(context).getString("lase_send_data", "");
	}
	
	public long getActionTime(Context context) {
		return getPrefs(context).getLong("action_time", 0);
	}
	
	public void saveToken(Context context, String token) {
		getPrefs(context).edit().putString("token", token).apply();
	}
	
	public void saveLastSentData(Context context, String lastSentData) {
		getPrefs(context).edit().putString("lase_send_data", lastSentData).apply();
	}
	
	public void saveActionTime(Context context, long v) {
		getPrefs(context).edit().putLong("action_time", v).apply();
	}
	
	public SharedPreferences getPrefs(Context context) {
		try {
			return context.getSharedPreferences("FCM", Context.MODE_PRIVATE);
		}catch (NullPointerException e) {
			e.printStackTrace();
			return context.getSharedPreferences("FCM", Context.MODE_PRIVATE);
		}
	}
	
	public JSONArray getCurrentData(Context context) {
		JSONArray array = new JSONArray();

		// After a reset the data has just been cleared, so an empty array is returned without
		// reading it.
		if (!resetIfStale(context)) {
			return array;
		}

		String data = getCurrentDataString(context);
		if (TextUtils.isEmpty(data)) {
			return array;
		}
		
		try {
			array = new JSONArray(data);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}
	
	public void saveCurrentData(Context context, String currentData) {
		getPrefs(context).edit().putString("current_data", currentData).apply();
	}
	
	public String getCurrentDataString(Context context) {
		return getPrefs(context).getString("current_data", "");
	}
	
	/**
	 * If an entry fails to parse, the loop stops and only the kept entries before it are saved,
	 * which drops the rest.
	 */
	public void pruneReadData(Context context) {
		JSONArray pushedDataArray = getCurrentData(context);
		ArrayList<ReminderData> reminderList = new ArrayList<ReminderData>();
		try {
			for(int i = 0; i < pushedDataArray.length(); i++) {
				JSONObject json = pushedDataArray.getJSONObject(i);
				ReminderData reminderData = ReminderData.fromJson(json);
				if (reminderData.status == 1) { //only keep undone
					continue;
				}
				reminderList.add(reminderData);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
			
				
		saveCurrentData(context, toJsonArray(reminderList).toString());
	}
	
	private JSONArray toJsonArray(ArrayList<ReminderData> reminderList) {
		JSONArray array = new JSONArray();
		for(ReminderData data : reminderList) {
			array.put(data.toJson());
		}
		return array;
	}

	
	public void addOrUpdateMsg(Context context, ReminderData reminderData) {
		// Resetting first stores the new reminder under the current time, and getCurrentData's own
		// check then passes.
		resetIfStale(context);

		JSONArray pushedDataArray = getCurrentData(context);
		ArrayList<ReminderData> reminderList = new ArrayList<ReminderData>();
		boolean isReplace = false;
		try {
			for(int i = 0; i < pushedDataArray.length(); i++) {
				JSONObject json = pushedDataArray.getJSONObject(i);
				ReminderData data = ReminderData.fromJson(json);
				// A match is replaced in place, so with stored ids [4, 9] a new 9 gives [4, new 9]
				// and a new 5 gives [4, 9, 5].
				if (data.id == reminderData.id) {//Replace
					reminderList.add(reminderData);
					isReplace = true;
				} else {
					reminderList.add(data);
				}
			}
			if (!isReplace) {
				reminderList.add(reminderData);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		Log.e("fcm",toJsonArray(reminderList).toString());
		saveCurrentData(context, toJsonArray(reminderList).toString());
	}

	/**
	 * Lists are compared position by position, so the same reminders in a new order count as new
	 * data.
	 */
	public boolean hasNewData(Context context) {
		if (!resetIfStale(context)) {
			return false;
		}

		String currentData = getCurrentDataString(context);
		if (TextUtils.isEmpty(currentData)) {
			return false;
		}
		String lastSentData = getLastSentData(context);
		// When nothing has been sent yet, any non-empty current data counts as new.
		if (TextUtils.isEmpty(lastSentData)) {
			return true;
		}

		ArrayList<ReminderData> currentMsgList = parseMsgs(currentData);
		ArrayList<ReminderData> previousMsgList = parseMsgs(lastSentData);
		if (currentMsgList.size() != previousMsgList.size()) {
			return true;
		}
		for (int i = 0; i < currentMsgList.size(); i++) {
			ReminderData currentMsg = currentMsgList.get(i);
			ReminderData previousMsg = previousMsgList.get(i);
			if (!currentMsg.isSameAs(previousMsg)) {
				return true;
			}
		}
		return false;
	}

	public void markMsgDone(Context context, int id) {
		// After a reset there is nothing left to mark, and an id with no match still rewrites the
		// unchanged list.
		if (!resetIfStale(context)) {
			return;
		}

		JSONArray pushedDataArray = getCurrentData(context);
		ArrayList<ReminderData> reminderList = new ArrayList<ReminderData>();
		try {
			for(int i = 0; i < pushedDataArray.length(); i++) {
				JSONObject json = pushedDataArray.getJSONObject(i);
				ReminderData data = ReminderData.fromJson(json);
				if (data.id == id) {
					data.status = 1;
				}
				reminderList.add(data);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		saveCurrentData(context, toJsonArray(reminderList).toString());
	}
	
	/**
	 * An element that fails is skipped alone, while an unparsable outer string yields an empty
	 * list.
	 */
	private ArrayList<ReminderData> parseMsgs(String msgs) {
		ArrayList<ReminderData> msgList = new ArrayList<ReminderData>();
		try {
			JSONArray array = new JSONArray(msgs);
			if (array.length() > 0)
			for(int i = 0; i < array.length(); i++) {
				try {
					JSONObject json = array.getJSONObject(i);
					ReminderData msg = ReminderData.fromJson(json);
					msgList.add(msg);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return msgList;
	}

    public void saveFcmState(Context context,
                             String token,
                             String data) {
        // Order matters: the token is saved, then reminders with status 1 are pruned, then the
        // sent payload becomes last sent. A pruned list of a different size makes the next
        // hasNewData return true.
        saveToken(context, token);
        pruneReadData(context);
        saveLastSentData(context, data);
    }

}
