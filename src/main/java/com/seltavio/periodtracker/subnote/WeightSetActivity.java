/*
 * Shows and edits the weight unit and number-format preferences, previewing them on the weight of
 * the note passed in. onCreate runs loadData, setupViews and bindViews in that order. loadData
 * fills the unit, format and weight fields, setupViews finds and colors the views, and bindViews
 * writes the labels and installs the two popup pickers. Each pick updates its field, stores it
 * through PeriodPrefs and redraws the preview, which keeps the fields and the stored preferences
 * in step. The weight is only displayed here and is never written back.
 */
package com.seltavio.periodtracker.subnote;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.UnitConverter;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class WeightSetActivity extends ToolbarActivity {

    private TextView tipView;

    private RelativeLayout unitLayout;
    private TextView unitValueView;
    private RelativeLayout formatLayout;
    private TextView formatValueView;

    /**
     * Weight from the note, or the last entered weight when the note has none; only the preview
     * uses it.
     */
    private double weight;
    /**
     * 0 selects the lb label; any other value selects kg.
     */
    private int unit;
    /**
     * Set to 2 or 1 when the user picks; the first popup entry maps to 2 and the second to 1.
     */
    private int format;

    @Override
    public void setupViews(){
        super.setupViews();

        tipView = (TextView)findViewById(R.id.tip);
        unitLayout = (RelativeLayout)findViewById(R.id.unit_layout);
        unitValueView = (TextView)findViewById(R.id.unit_value);
        formatLayout = (RelativeLayout)findViewById(R.id.format_layout);
        formatValueView = (TextView)findViewById(R.id.format_value);

        TextView tvUnit = (TextView)findViewById(R.id.tv_unit);
        TextView tvFormat = (TextView)findViewById(R.id.tv_format);

        int themePrimary = ThemeResources.getPrimaryColor(WeightSetActivity.this);
        tvUnit.setTextColor(themePrimary);
        tvFormat.setTextColor(themePrimary);
        unitValueView.setTextColor(ThemeResources.getAccentColor(WeightSetActivity.this));
        formatValueView.setTextColor(ThemeResources.getAccentColor(WeightSetActivity.this));
    }

    /**
     * Requires a serialized Cell under the "cell" extra; without it getNote is called on null and
     * throws.
     */
    public void loadData(){
        unit = PeriodPrefs.getWeightUnit(this);
        format = PeriodPrefs.getWeightFormat(this);
        Cell cell = (Cell)getIntent().getSerializableExtra("cell");
        weight = cell.getNote().getWeight();

        double inputTemp = PeriodPrefs.getLastInputWeight(this);
        // A note weight of zero or below counts as unset, and the stored last input fills in only
        // if it is positive. For example, a note weight of 0 with a last input of 61.5 gives 61.5,
        // and two zeros leave 0.
        if(weight <= 0 && inputTemp > 0){
            weight = inputTemp;
        }
    }

    public void bindViews(){
        setTitle(getString(R.string.main_setting));
        tipView.setText(getString(R.string.set_weight_units));

        unitValueView.setText(unit == 0 ? getString(R.string.lb) : getString(R.string.kg));

        // The preview is the weight passed through UnitConverter.toMetric with the current unit
        // and format, then formatted with the same format.
        formatValueView.setText(UnitConverter.formatNumber(format , UnitConverter.toMetric(weight , unit , format)));

        unitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] items = new String[]{getString(R.string.lb) , getString(R.string.kg)};
                // The preselected row is read from PeriodPrefs, which onItemClick below keeps
                // equal to the unit field.
                int idx = PeriodPrefs.getWeightUnit(WeightSetActivity.this);
                ListPopup.showListPopup(WeightSetActivity.this, unitValueView, items, idx, new ListPopup.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The popup position is used directly as the unit code, so the items must
                        // stay in lb-then-kg order to match the 0 = lb check.
                        unit = position;
                        PeriodPrefs.setWeightUnit(WeightSetActivity.this, unit);
                        unitValueView.setText(unit == 0 ? R.string.lb : R.string.kg);
                        // Redrawn because the preview depends on the unit as well as the weight.
                        formatValueView.setText(UnitConverter.formatNumber(format , UnitConverter.toMetric(weight , unit , format)));
                    }
                });
            }
        });

        formatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry previews the current weight in its own format, so the user sees the
                // result before choosing; entry 0 uses format 2 and entry 1 uses format 1.
                String str1 = UnitConverter.formatNumber(2, UnitConverter.toMetric(weight , unit , 2));
                String str2 = UnitConverter.formatNumber(1, UnitConverter.toMetric(weight , unit , 1));
                final String[] items = new String[]{str1,  str2};
                // Any format other than 2, including an unset value, preselects the second entry.
                int idx = format != 2 ? 1 : 0;
                ListPopup.showListPopup(WeightSetActivity.this, formatValueView, items, idx, new ListPopup.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            format = 2;
                            PeriodPrefs.setWeightFormat(WeightSetActivity.this, format);
                            formatValueView.setText(UnitConverter.formatNumber(format , UnitConverter.toMetric(weight , unit , format)));
                        } else {
                            format = 1;
                            PeriodPrefs.setWeightFormat(WeightSetActivity.this, format);
                            formatValueView.setText(UnitConverter.formatNumber(format , UnitConverter.toMetric(weight , unit , format)));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npc_activity_weight_temp_set);
        // The order matters, because bindViews reads the fields set by loadData and the views
        // found by setupViews.
        loadData();
        setupViews();
        bindViews();
    }

    @Override
    public void setPageName() {
        screenName = "weight设置页面";
    }
}
