package com.seltavio.periodtracker.report.water;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * Water settings: the daily goal (water_target), the cup picture (water_cup_type 0-2) and the cup
 * size (water_cup_size) a tap on an empty cup adds. Amounts are in the water unit
 * (water_unit: 0 ml, otherwise fl oz), in the steps PeriodPrefs.switchWaterUnit converts between:
 * 250 ml or 8 fl oz for the goal, 50 ml or 1 fl oz for the cup. Each choice is saved at once and
 * makes the result RESULT_OK, so the caller reloads.
 */
public class WaterSetActivity extends ToolbarActivity {

    private int unit;
    private TextView targetValueView;
    private TextView cupSizeValueView;
    private ImageView[] cupViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_set);
        unit = PeriodPrefs.getWaterUnit(this);
        setupViews();
        bindViews();
    }

    @Override
    public void setPageName() {
        pageName = "WaterSet";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setTitle(R.string.water_set_title);
        int primary = ThemeResources.getPrimaryColor(this);
        ((TextView) findViewById(R.id.tv_target)).setTextColor(primary);
        ((TextView) findViewById(R.id.tv_cup_type)).setTextColor(primary);
        ((TextView) findViewById(R.id.tv_cup_size)).setTextColor(primary);
        targetValueView = (TextView) findViewById(R.id.target_value);
        targetValueView.setTextColor(ThemeResources.getAccentColor(this));
        cupSizeValueView = (TextView) findViewById(R.id.cup_size_value);
        cupSizeValueView.setTextColor(ThemeResources.getAccentColor(this));
        cupViews = new ImageView[]{(ImageView) findViewById(R.id.cup_1), (ImageView) findViewById(R.id.cup_2),
                (ImageView) findViewById(R.id.cup_3)};
        cupViews[0].setImageResource(R.drawable.ic_cup_1_full);
        cupViews[1].setImageResource(R.drawable.ic_cup_2_full);
        cupViews[2].setImageResource(R.drawable.ic_cup_3_full);
        for (int i = 0; i < cupViews.length; i++) {
            final int type = i;
            cupViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(WaterSetActivity.this, pageName, "cup_type-" + type);
                    PeriodPrefs.setWaterCupType(WaterSetActivity.this, type);
                    setResult(RESULT_OK);
                    bindViews();
                }
            });
        }

        findViewById(R.id.target_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int[] values = getTargetChoices(unit);
                showChoices(targetValueView, values, PeriodPrefs.getWaterTarget(WaterSetActivity.this), new ListPopup.ItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        EventLogger.logEvent(WaterSetActivity.this, pageName, "target");
                        PeriodPrefs.setWaterTarget(WaterSetActivity.this, values[index]);
                        setResult(RESULT_OK);
                        bindViews();
                    }
                });
            }
        });
        findViewById(R.id.cup_size_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int[] values = getCupChoices(unit);
                showChoices(cupSizeValueView, values, PeriodPrefs.getWaterCupSize(WaterSetActivity.this), new ListPopup.ItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        EventLogger.logEvent(WaterSetActivity.this, pageName, "cup_size");
                        PeriodPrefs.setWaterCupSize(WaterSetActivity.this, values[index]);
                        setResult(RESULT_OK);
                        bindViews();
                    }
                });
            }
        });
    }

    public void bindViews() {
        targetValueView.setText(format(PeriodPrefs.getWaterTarget(this)));
        cupSizeValueView.setText(format(PeriodPrefs.getWaterCupSize(this)));
        int cupType = PeriodPrefs.getWaterCupType(this);
        for (int i = 0; i < cupViews.length; i++) {
            // Types above 2 are drawn as cup 3, as the water dialog does.
            boolean selected = i == Math.min(cupType, 2);
            cupViews[i].setAlpha(selected ? 1f : 0.35f);
            cupViews[i].setSelected(selected);
        }
    }

    private String format(int value) {
        return unit == 0 ? LanguageUtils.formatMl(this, value) : LanguageUtils.formatFlOz(this, value);
    }

    private void showChoices(View anchor, int[] values, int current, ListPopup.ItemClickListener listener) {
        String[] labels = new String[values.length];
        int selected = 0;
        for (int i = 0; i < values.length; i++) {
            labels[i] = format(values[i]);
            if (values[i] == current) {
                selected = i;
            }
        }
        ListPopup.showListPopup(this, anchor, labels, selected, listener);
    }

    /**
     * Goals from 1000 to 5000 ml in 250 ml steps, or 32 to 160 fl oz in 8 fl oz steps.
     */
    static int[] getTargetChoices(int unit) {
        int[] values = new int[17];
        for (int i = 0; i < values.length; i++) {
            values[i] = unit == 0 ? 1000 + i * 250 : 32 + i * 8;
        }
        return values;
    }

    /**
     * Cups from 100 to 1000 ml in 50 ml steps, or 6 to 24 fl oz in 1 fl oz steps.
     */
    static int[] getCupChoices(int unit) {
        int[] values = new int[19];
        for (int i = 0; i < values.length; i++) {
            values[i] = unit == 0 ? 100 + i * 50 : 6 + i;
        }
        return values;
    }
}
