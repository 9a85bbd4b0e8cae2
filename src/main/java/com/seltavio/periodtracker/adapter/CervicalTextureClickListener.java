/*
 * Opens CervicalMucusDialog for the adapter's current cell when the texture row is tapped, logging
 * a texture event first. The four held views are only passed on through the save callback so the
 * cervix views can be rebound after a save.
 */
package com.seltavio.periodtracker.adapter;

import android.view.View;

import com.seltavio.periodtracker.dialog.CervicalMucusDialog;
import com.seltavio.periodtracker.util.EventLogger;

class CervicalTextureClickListener
        implements View.OnClickListener {
    final EntryAdapter adapter;
    final View first;
    final View second;
    final View third;
    final View fourth;

    /**
     * Keeps the adapter and the four views that bindCervixSubviews redraws after a save.
     */
    CervicalTextureClickListener(EntryAdapter adapter, View first, View second, View third, View fourth) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent(adapter.activity, "\u65b0Entry", "CM_click-Texture_show");
        new CervicalMucusDialog(adapter.activity, adapter.cell.getNote(),
                new CervicalTextureSaveCallback(this)).show();
    }
}
