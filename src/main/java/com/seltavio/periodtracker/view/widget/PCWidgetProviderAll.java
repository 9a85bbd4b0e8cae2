/*
 * Widget provider for the combined period-and-ovulation widget. On each update it redraws every
 * widget kind the app owns through WidgetUpdater, then adds any ids it has not seen to the stored
 * widget-id JSON array, tagged "P&O". Deletion and disabling only append a line to the crash log.
 */
package com.seltavio.periodtracker.view.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.util.EventLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class PCWidgetProviderAll extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		CrashReporter.getInstance().appendToLog(context, "P&O widget被删除");
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		CrashReporter.getInstance().appendToLog(context, "P&O widget disabled");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		try {
			super.onUpdate(context, appWidgetManager, appWidgetIds);

			String widgetIdStr = AutoCheckManager.getInstance().loadWidgetIds(context);
			WidgetUpdater.getInstance().refreshAll(context);
			JSONArray oldWidgetArray;
			// A stored value not starting with "[", such as an empty string, starts a fresh array
			// instead of being parsed.
			if (widgetIdStr.startsWith("[")) {
				oldWidgetArray = new JSONArray(widgetIdStr);
			} else {
				oldWidgetArray = new JSONArray();
			}

			// Ids already stored under any type are kept as they are: stored
			// [{"id":5,"type":"CD"}] with ids {5,7} appends only {"id":7,"type":"P&O"}.
			for (int appWidgetId : appWidgetIds) {
				boolean found = false;
				for (int i = 0; i < oldWidgetArray.length(); i++) {
					// An element that is not an object or has no integer id throws here, which
					// skips the save below.
					JSONObject o = (JSONObject) oldWidgetArray.get(i);
					if (o.getInt("id") == appWidgetId) {
						found = true;
						break;
					}
				}
				if (!found) {
					JSONObject obj = new JSONObject();
					obj.put("id", appWidgetId);
					obj.put("type", "P&O");
					oldWidgetArray.put(obj);
				}
			}
			AutoCheckManager.getInstance().saveWidgetIds(context, oldWidgetArray.toString());
			EventLogger.logEvent(context, "widget", "update-P&O");
			CrashReporter.getInstance().appendToLog(context, "widget - update - P&O:" + oldWidgetArray.toString());
		} catch (Exception e) {
			// Exceptions and Errors alike are printed and dropped, so the update callback itself
			// does not throw.
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}
}
