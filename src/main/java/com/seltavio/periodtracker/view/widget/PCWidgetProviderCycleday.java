/*
 * Widget provider for the cycle-day widget. An update first redraws all widget kinds through
 * WidgetUpdater, then merges the ids passed in into the stored widget-id JSON array, giving unseen
 * ids the type "CD". Deletion and disabling only write a line to the crash log.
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

public class PCWidgetProviderCycleday extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		CrashReporter.getInstance().appendToLog(context, "CD widget被删除");
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		CrashReporter.getInstance().appendToLog(context, "CD widget disabled");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		try {
			super.onUpdate(context, appWidgetManager, appWidgetIds);

			// The stored id list is read before the full redraw and written back after the merge.
			String widgetIdStr = AutoCheckManager.getInstance().loadWidgetIds(context);
			WidgetUpdater.getInstance().refreshAll(context);

			JSONArray oldWidgetArray;
			// Only a value beginning with "[" is parsed; anything else, including an empty string,
			// yields an empty array.
			if (widgetIdStr.startsWith("[")) {
				oldWidgetArray = new JSONArray(widgetIdStr);
			} else {
				oldWidgetArray = new JSONArray();
			}

			// An id already present is left alone whatever its type; only new ids are appended, so
			// each id appears at most once after this loop.
			for (int appWidgetId : appWidgetIds) {
				boolean found = false;
				for (int i = 0; i < oldWidgetArray.length(); i++) {
					// A non-object element, or one lacking an integer id, throws and the save is
					// skipped.
					JSONObject o = (JSONObject) oldWidgetArray.get(i);
					if (o.getInt("id") == appWidgetId) {
						found = true;
						break;
					}
				}
				if (!found) {
					JSONObject obj = new JSONObject();
					obj.put("id", appWidgetId);
					obj.put("type", "CD");
					oldWidgetArray.put(obj);
				}
			}
			AutoCheckManager.getInstance().saveWidgetIds(context, oldWidgetArray.toString());
			EventLogger.logEvent(context, "widget", "update-cycleday");
			CrashReporter.getInstance().appendToLog(context, "widget - update - CD:" + oldWidgetArray.toString());
		} catch (Exception e) {
			// Any Exception or Error is printed and swallowed so the broadcast returns normally.
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}
}
