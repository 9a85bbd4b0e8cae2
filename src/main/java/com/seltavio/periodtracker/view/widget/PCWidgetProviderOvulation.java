/*
 * Widget provider for the ovulation countdown widget. Each update asks WidgetUpdater to redraw
 * every widget kind, then appends the given ids that are not yet in the stored widget-id JSON
 * array, each tagged "O". Deletion and disabling just append a message to the crash log.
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

public class PCWidgetProviderOvulation extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		CrashReporter.getInstance().appendToLog(context, "Ovulation widget被删除");
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		CrashReporter.getInstance().appendToLog(context, "Ovulation widget disabled");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		try {
			super.onUpdate(context, appWidgetManager, appWidgetIds);

			// Loaded before the redraw; the merged result is saved only after the loop completes.
			String widgetIdStr = AutoCheckManager.getInstance().loadWidgetIds(context);
			WidgetUpdater.getInstance().refreshAll(context);

			JSONArray oldWidgetArray;
			// Text not starting with "[" (an empty string, for instance) gives a new empty array
			// rather than a parse error.
			if (widgetIdStr.startsWith("[")) {
				oldWidgetArray = new JSONArray(widgetIdStr);
			} else {
				oldWidgetArray = new JSONArray();
			}

			// Existing entries win: stored [{"id":2,"type":"P"}] with ids {2,9} adds just
			// {"id":9,"type":"O"}.
			for (int appWidgetId : appWidgetIds) {
				boolean found = false;
				for (int i = 0; i < oldWidgetArray.length(); i++) {
					// An entry that is not an object or lacks an integer id throws, so nothing is
					// saved for this update.
					JSONObject o = (JSONObject) oldWidgetArray.get(i);
					if (o.getInt("id") == appWidgetId) {
						found = true;
						break;
					}
				}
				if (!found) {
					JSONObject obj = new JSONObject();
					obj.put("id", appWidgetId);
					obj.put("type", "O");
					oldWidgetArray.put(obj);
				}
			}
			AutoCheckManager.getInstance().saveWidgetIds(context, oldWidgetArray.toString());
			EventLogger.logEvent(context, "widget", "update-Ovulation");
			CrashReporter.getInstance().appendToLog(context, "widget - update - O:" + oldWidgetArray.toString());
		} catch (Exception e) {
			// Both Exceptions and Errors end here, printed and dropped, so the callback never
			// throws.
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}
}
