/*
 * Widget provider for the period countdown widget. On update it triggers a redraw of all widget
 * kinds via WidgetUpdater, then appends each new id to the stored widget-id JSON array with type
 * "P". Deletion and disabling only record a line in the crash log.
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

public class PCWidgetProviderPeriod extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		CrashReporter.getInstance().appendToLog(context, "Period widget被删除");
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		CrashReporter.getInstance().appendToLog(context, "Period widget disabled");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		try {
			super.onUpdate(context, appWidgetManager, appWidgetIds);

			// Read ahead of the redraw; written back only once every incoming id has been checked.
			String widgetIdStr = AutoCheckManager.getInstance().loadWidgetIds(context);
			WidgetUpdater.getInstance().refreshAll(context);
			JSONArray oldWidgetArray;
			// Parsing happens only for text beginning with "["; otherwise, e.g. for an empty
			// string, a blank array is used.
			if (widgetIdStr.startsWith("[")) {
				oldWidgetArray = new JSONArray(widgetIdStr);
			} else {
				oldWidgetArray = new JSONArray();
			}

			// Ids already listed under any type stay untouched: ids {4,6} against stored
			// [{"id":4,"type":"O"}] append only {"id":6,"type":"P"}.
			for (int appWidgetId : appWidgetIds) {
				boolean found = false;
				for (int i = 0; i < oldWidgetArray.length(); i++) {
					// A non-object element or a missing integer id throws, which means the merged
					// list is not saved.
					JSONObject o = (JSONObject) oldWidgetArray.get(i);
					if (o.getInt("id") == appWidgetId) {
						found = true;
						break;
					}
				}
				if (!found) {
					JSONObject obj = new JSONObject();
					obj.put("id", appWidgetId);
					obj.put("type", "P");
					oldWidgetArray.put(obj);
				}
			}
			AutoCheckManager.getInstance().saveWidgetIds(context, oldWidgetArray.toString());
			EventLogger.logEvent(context, "widget", "update-Period");
			CrashReporter.getInstance().appendToLog(context, "widget - update - P:" + oldWidgetArray.toString());
		} catch (Exception e) {
			// Exceptions and Errors are both printed and swallowed, so the update callback never
			// throws.
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}
}
