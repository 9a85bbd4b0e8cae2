/*
 * Builds in-app promotion views from a JSON list returned by AdDisplayUtils.getPromoJson.
 * loadPromoItems parses that list into InnerPromoItem entries, dropping packages that are already
 * installed or marked closed in the global preferences. getExitPromoView turns one fixed package's
 * entry into a card view, and showPromo puts a random entry into the activity's inner_ad_layout.
 * Clicking either view opens the package's store page through openPromoStore. The close button in
 * showPromo calls closePromo, which stores -1 under the package name so later loads skip that
 * package. Shows, clicks, closes and failures are logged with the activity's pageName.
 */
package com.seltavio.periodtracker.ads.promo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.EventLogger;

import app.ads.config.AdDisplayUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerPromoAd {

    /**
     * Returns a new list, never null. It is empty when ads are removed, when the JSON string is
     * empty, or when every entry is filtered out. Order follows the JSON array.
     */
    private static ArrayList<InnerPromoItem> loadPromoItems(Context context) {
        ArrayList<InnerPromoItem> items = new ArrayList<>();
        if (GlobalPrefs.isAdsRemoved(context)) {
            return items;
        }

        String json = AdDisplayUtils.getPromoJson(context);
        if (!json.equals("")) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Missing fields default to empty strings instead of failing the parse. Only a
                    // malformed array or an element that is not an object throws.
                    String packageName = object.optString("package", "");
                    SharedPreferences prefs = GlobalPrefs.getGlobalPrefs(context);
                    // Read separately for each entry. Any value other than -1, including the
                    // default 0, leaves the entry eligible.
                    int value = prefs.getInt(packageName, 0);
                    // -1 marks a promo the user has closed
                    if (value == -1) {
                        continue;
                    }
                    // Entries whose package is already on the device are skipped, so a promoted
                    // app disappears once installed.
                    boolean installed = AppUtils.isPackageInstalled(context, packageName);
                    if (installed) {
                        continue;
                    }
                    String iconUrl = object.optString("app_icon", "");
                    String coverUrl = object.optString("app_cover", "");
                    String appName = object.optString("app_name", "");
                    String appDes = object.optString("app_des", "");
                    String action = object.optString("action", "");
                    InnerPromoItem item = new InnerPromoItem(packageName, iconUrl, coverUrl, appName, appDes, action);
                    items.add(item);
                }
            } catch (JSONException e) {
                // A JSONException ends the loop, but the entries added before it are still
                // returned.
                e.printStackTrace();
            }
        }
        return items;
    }

    public static View getExitPromoView(final BaseActivity activity) {
        View exitPromoView = null;

        try {

            ArrayList<InnerPromoItem> items = loadPromoItems(activity);
            // Only one specific package is used for the exit card. A position of -1 means that
            // package was absent or filtered out, and null is returned.
            int position = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).packageName.equals("simple.babytracker.newbornfeeding.babycare")){
                    position = i;
                    break;
                }
            }
            if (position != -1){

                final InnerPromoItem item = items.get(position);

                LayoutInflater inflater = LayoutInflater.from(activity);
                View contentView = inflater.inflate(R.layout.ad_layout_card_quit, null);

                ImageView coverImage = (ImageView) contentView.findViewById(R.id.ad_cover_imageview);
                ImageView iconImage = (ImageView) contentView.findViewById(R.id.ad_icon_imageview);
                TextView titleText = (TextView) contentView.findViewById(R.id.ad_title_textview);
                TextView desText = (TextView) contentView.findViewById(R.id.ad_describe_textview);
                Button actionButton = (Button) contentView.findViewById(R.id.ad_action_button);

                Bitmap coverBitmap = BitmapLoader.loadBitmap(item.coverUrl);
                // A null bitmap hides the image view, so the card still shows with only the text.
                // The icon below follows the same rule.
                if (coverBitmap != null) {
                    coverImage.setImageBitmap(coverBitmap);
                    coverImage.setVisibility(View.VISIBLE);
                } else {
                    coverImage.setVisibility(View.GONE);
                }

                Bitmap iconBitmap = BitmapLoader.loadBitmap(item.iconUrl);
                if (iconBitmap != null) {
                    iconImage.setImageBitmap(iconBitmap);
                    iconImage.setVisibility(View.VISIBLE);
                } else {
                    iconImage.setVisibility(View.GONE);
                }

                titleText.setText(item.title);
                desText.setText(item.description);
                actionButton.setText(item.buttonText);

                // The whole card is clickable, not just the action button.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPromoStore(activity, item);
                    }
                });

                // Logged only after the view is fully built. If anything above throws, the
                // Exception event is logged instead and null is returned.
                EventLogger.logEvent(activity,"内推-exit",activity.pageName + "-" + item.eventTag + "-show");
                exitPromoView = contentView;
            }

        } catch (Exception e) {
            e.printStackTrace();
            EventLogger.logEvent(activity,"内推-exit",activity.pageName + "-Exception");
        }

        // Null whenever the entry is missing or building failed, so callers must handle null.
        return exitPromoView;
    }

    public static void showPromo(final BaseActivity activity) {
        try {

            boolean isSmallScreen = AppUtils.isSmallScreen(activity);
            // Small screens get no promo at all, and the layout is left untouched.
            if (isSmallScreen){
                return;
            }

            ArrayList<InnerPromoItem> items = loadPromoItems(activity);
            final LinearLayout layout = (LinearLayout) activity.findViewById(R.id.inner_ad_layout);
            // A missing inner_ad_layout in the activity or an empty list also leaves the layout
            // untouched.
            if (layout != null && items.size() > 0) {
                Random random = new Random();
                // nextInt(size) picks an index from 0 to size−1. With 3 items, index 0, 1 or 2 is
                // chosen.
                final InnerPromoItem item = items.get(random.nextInt(items.size()));

                LayoutInflater inflater = LayoutInflater.from(activity);
                View contentView = inflater.inflate(R.layout.ad_self_sleep, null);

                ImageView iconImage = (ImageView) contentView.findViewById(R.id.iv_icon);
                TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
                TextView desText = (TextView) contentView.findViewById(R.id.tv_describe);
                ImageView closeImage = (ImageView) contentView.findViewById(R.id.iv_close);

                Bitmap iconBitmap = BitmapLoader.loadBitmap(item.iconUrl);
                if (iconBitmap != null) {
                    iconImage.setImageBitmap(iconBitmap);
                    iconImage.setVisibility(View.VISIBLE);
                } else {
                    iconImage.setVisibility(View.GONE);
                }

                titleText.setText(item.title);
                desText.setText(item.description);

                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPromoStore(activity, item);
                    }
                });

                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closePromo(activity, item);
                        // Stores the -1 mark and clears the layout at once. The mark takes effect
                        // the next time loadPromoItems runs.
                        layout.removeAllViews();
                    }
                });

                // Clearing before adding keeps at most one promo view in the layout across
                // repeated calls.
                layout.removeAllViews();
                layout.addView(contentView);

                EventLogger.logEvent(activity,"内推",activity.pageName + "-" + item.eventTag + "-show");

            }

        } catch (Exception e) {
            e.printStackTrace();
            EventLogger.logEvent(activity,"内推",activity.pageName + "-Exception");
        }
    }

    private static void openPromoStore(BaseActivity activity, InnerPromoItem item) {
        EventLogger.logEvent(activity,"内推",activity.pageName + "-" + item.eventTag + "-click");
        // The referrer value is percent-encoded so its inner separators stay inside one referrer
        // parameter, and pageName is appended unencoded as its last part.
        String action = "https://play.google.com/store/apps/details?id=" + item.packageName + "&referrer=utm_source%3DFPC%26utm_medium%3D" + activity.pageName;
        try {
            // Cleared before any launch attempt, so it stays false even when the first start fails
            // and the fallback runs.
            AppSettings.getInstance().resumeAdAllowed = false;
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Restricting the intent to the store app's package makes the link open there. If no
            // activity handles it, startActivity throws and the catch retries.
            mIntent.setPackage("com.android.vending");
            activity.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback leaves out setPackage, so any app that handles the URL can open it. An
            // exception thrown here is not caught inside this method.
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        }
    }

    private static void closePromo(BaseActivity activity, InnerPromoItem item) {
        EventLogger.logEvent(activity,"内推",activity.pageName + "-" + item.eventTag + "-close");
        SharedPreferences prefs = GlobalPrefs.getGlobalPrefs(activity);
        SharedPreferences.Editor editor = prefs.edit();
        // -1 is the value loadPromoItems skips. apply updates the in-memory preferences at once
        // and writes to disk in the background.
        editor.putInt(item.packageName, -1);
        editor.apply();
    }
}
