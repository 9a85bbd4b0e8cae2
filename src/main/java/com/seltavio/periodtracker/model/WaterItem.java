/*
 * Records a cup size together with the unit it was entered in and round-trips both through a
 * JSONObject. When the app's current water unit, read from PeriodPrefs, differs from the stored
 * unit, getCupMl converts the size by a fixed linear formula.
 */
package com.seltavio.periodtracker.model;

import android.content.Context;

import com.seltavio.periodtracker.data.PeriodPrefs;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterItem implements Serializable {
	private int cupSize;
	private int cupUnit;
	
	public WaterItem(int cupSize, int cupUnit) {
		super();
		this.setCupSize(cupSize);
		this.setCupUnit(cupUnit);
	}
	
	public WaterItem(JSONObject jsonObject){
		// optInt returns 0 for a missing or non-numeric key, so an empty object yields size 0 in
		// unit 0.
		this.setCupSize(jsonObject.optInt("cupSize"));
		this.setCupUnit(jsonObject.optInt("cupUnit"));
	}
	
	public JSONObject toJSONObject(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cupSize", getCupSize());
			jsonObject.put("cupUnit", getCupUnit());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	private void setCupSize(int cupSize) {
		this.cupSize = cupSize;
	}

	private int getCupSize() {
		return cupSize;
	}

	private void setCupUnit(int cupUnit) {
		this.cupUnit = cupUnit;
	}

	private int getCupUnit() {
		return cupUnit;
	}
	
	// Converts the stored cup size into the currently selected water unit
	public int getCupMl(Context context) {
		if (getCupUnit() == PeriodPrefs.getWaterUnit(context)) {
			return getCupSize();
		} else {
			// Any non-zero stored unit takes this branch; for example, size 8 gives (8 - 6) * 50 +
			// 100 = 200.
			if (getCupUnit() != 0) {
				return (getCupSize() - 6) / 1 * 50 + 100;
			} else {
				// Integer division truncates, so size 200 gives (200 - 100) / 50 + 6 = 8, and size
				// 225 also gives 8.
				return (getCupSize() - 100) / 50 * 1 + 6;
			}
		}
	}
}
