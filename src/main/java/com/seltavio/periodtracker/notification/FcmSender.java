/*
 * Posts the stored reminder data, together with the FCM token, to a chain of HTTP endpoints.
 * sendNewData checks the context, the token and FcmDataStore.hasNewData. It then drops reminders
 * whose pushTime is not after the start of today and posts from a background thread to each
 * endpoint enabled in AppSettings, in order. It stops at the first success, which saveFcmState
 * records. postNotice makes one form POST and reduces the outcome to "success", "exception" for
 * timeouts and unresolved hosts, or other text that callers report to CrashReporter2.
 */
package com.seltavio.periodtracker.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class FcmSender {
	private static FcmSender instance;
	private FcmSender(){}
	
	public static FcmSender getInstance(){
		if (instance == null) {
			instance = new FcmSender();
		}
		return instance;
	}
	
	public void sendNewData(final Context context) {
		if (context == null) {
			return;
		}
		
		// A null or empty token ends the call before anything is read or sent.
		final String token = FirebaseInstanceId.getInstance().getToken();
		if (TextUtils.isEmpty(token)) {
			return;
		}

		boolean hasNewData = FcmDataStore.getInstance().hasNewData(context);
		if (!hasNewData) {
			Log.e("fcm", "has no new Data");
			return;
		} else {
			Log.e("fcm", "has new Data");
		}
		
		JSONArray array = FcmDataStore.getInstance().getCurrentData(context);
		if (array == null || array.length() <= 0) {
			return;
		}
		try {
			JSONArray newArray = new JSONArray();
			// Reminders with pushTime at or before the start of today are left out of the payload
			// only, and the stored data is not changed.
			long time = PeriodPrefs.noteStore.getDayStart(System.currentTimeMillis());
			for(int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				ReminderData rd = ReminderData.fromJson(jsonObject);
				if (rd != null) {
					if (rd.pushTime > time) {
						newArray.put(jsonObject);
					} else {
						Log.e("fcm", "Clear " + rd.id);
					}
				} else {
					// Entries that fromJson returns as null are passed through unchanged.
					newArray.put(jsonObject);
				}
			}
			array = newArray;
		}catch (Exception e) {
			e.printStackTrace();
		}

		if (array == null || array.length() <= 0) {
			return;
		}

		// The payload is fixed here, so the thread sends exactly what was filtered.
		final String data = array.toString();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// try each enabled endpoint in turn until one accepts the data
				if (AppSettings.getInstance().fcm1NotificationEnabled) {
					String response = postNotice(context, token, data, "https://notice-a.example/gapi/notice");
					// postNotice turns any response body containing "success" into exactly
					// "success".
					if (response.equals("success")) {
						FcmDataStore.getInstance().saveFcmState(context, token, data);
						EventLogger.logEvent(context, "FCM", "success1");
						return;
					} else {
						// "exception" marks timeouts and unresolved hosts, which are not reported,
						// while every other failure text is reported as an exception.
						if (!response.equals("exception")) {
							CrashReporter2.getInstance().logException(context, new Exception(response));
						}
						EventLogger.logEvent(context, "FCM", "error1");
					}
				}

				if (AppSettings.getInstance().fcm2NotificationEnabled) {
					String response = postNotice(context, token, data, "https://notice-b.example/fgapi/notice");
					if (response.equals("success")) {
						FcmDataStore.getInstance().saveFcmState(context, token, data);
						EventLogger.logEvent(context, "FCM", "success2");
						return;
					} else {
						if (!response.equals("exception")) {
							CrashReporter2.getInstance().logException(context, new Exception(response));
						}
						EventLogger.logEvent(context, "FCM", "error2");
					}
				}

				if (AppSettings.getInstance().fcm3NotificationEnabled) {
					String response = postNotice(context, token, data, "https://notice-c.example/gapi/notice");
					if (response.equals("success")) {
						FcmDataStore.getInstance().saveFcmState(context, token, data);
						EventLogger.logEvent(context, "FCM", "success3");
						return;
					} else {
						if (!response.equals("exception")) {
							CrashReporter2.getInstance().logException(context, new Exception(response));
						}
						EventLogger.logEvent(context, "FCM", "error3");
					}
				}

				// The test endpoint is tried last, so no return is needed after its success.
				if (AppSettings.getInstance().fcmTestNotificationEnabled) {
					String response = postNotice(context, token, data, "https://notice-test.example/gapi/notice");
					if (response.equals("success")) {
						FcmDataStore.getInstance().saveFcmState(context, token, data);
						EventLogger.logEvent(context, "FCM", "success4");
					} else {
						if (!response.equals("exception")) {
							CrashReporter2.getInstance().logException(context, new Exception(response));
						}
						EventLogger.logEvent(context, "FCM", "error4");
					}
				}
			}
		});
		thread.start();
	}

	private String postNotice(Context context,
							  String token,
							  String data,
							  String requestUrl){
		// Callers treat this text as a failure and report it.
		if(TextUtils.isEmpty(token) || TextUtils.isEmpty(data)){
			return "Params is not right!";
		}
		URL url;
		HttpURLConnection urlConnection = null;
		OutputStream out = null;
		InputStreamReader responseReader = null;
		try {
			url = new URL(requestUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			// Connecting and reading can each take up to 10 seconds, so one call may block this
			// thread for about 20 seconds.
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("Charset", "utf-8");
			String postParams = buildPostBody(context, token, data);
			if(postParams!=null) {
				out = urlConnection.getOutputStream();
				out.write(postParams.getBytes());
				// A non-200 code skips the body, and the method then returns "" after the finally
				// block.
				if (200 == urlConnection.getResponseCode()) {
					responseReader = new InputStreamReader(urlConnection.getInputStream());
					char buffer[] = new char[1024 * 8];
					int len;
					StringBuffer sb = new StringBuffer();
					while ((len = responseReader.read(buffer)) != -1) {
						sb.append(buffer, 0, len);
					}
					String response = sb.toString();
					Log.e("fcm", response);
					// A body such as {"result":"success"} becomes "success", while any other body
					// is returned as it came.
					boolean success = response.contains("success");
					if (success) {
						response = "success";
					}
					return response;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			String errorMsg = e.getClass().getName() + ":" + e.getMessage();
			// Timeout and host-lookup messages become "exception" without a report, and all other
			// exceptions are reported here and returned as "class:message".
			if (errorMsg.toLowerCase().contains("timeout")
					|| errorMsg.toLowerCase().contains("after 10000ms")
					|| errorMsg.toLowerCase().contains("address associated with hostname")
					|| errorMsg.toLowerCase().contains("timed out")) {
				errorMsg = "exception";
			} else {
				CrashReporter2.getInstance().logException(context, e);
			}
			return errorMsg;
		}finally {
			try {
				if(out!=null){
					out.flush();
					out.close();
				}
				if(responseReader!=null){
					responseReader.close();
				}
				if(urlConnection!=null){
					urlConnection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	private String buildPostBody(Context context, String token, String data) {
		StringBuffer sb = new StringBuffer();
		sb.append("token=").append(token);
		sb.append("&v=").append(66);
		sb.append("&data=").append(data);
		// The token stored after an earlier successful send goes out as badtoken when it differs,
		// so stored "A" with current "B" appends "&badtoken=A".
		String badToken = FcmDataStore.getInstance().getToken(context);
		if (!TextUtils.isEmpty(badToken)) {
			if (!badToken.equals(token)) {
				sb.append("&badtoken=").append(badToken);
			}
		}
		
		return sb.toString();
	}
}
