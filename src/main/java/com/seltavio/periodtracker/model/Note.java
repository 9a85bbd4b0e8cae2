/*
 * Stores one dated tracking record: basic values such as temperature, weight, tests, cervix
 * readings and intercourse counts, plus symptom and mood lists. The core values live in plain
 * fields, filled by one of four constructors: empty, database columns, a NoteCompat record, or a
 * copy of another Note. The extra values are kept as keys of a JSON object serialized in temp1.
 * Their setters parse that text, replace one key and write it back, and their getters parse it
 * again, often caching the result in a field. Symptom and mood input is split into two buckets
 * using SymptomDayCalculator and a fixed list of mood codes, and toJSONObject merges the buckets
 * again for export. Text helpers build intercourse labels from Android string resources, and
 * hasData decides whether the record holds anything worth showing.
 */
package com.seltavio.periodtracker.model;

import android.content.Context;

import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.PeriodPrefs;
import static com.seltavio.periodtracker.data.PeriodPrefs.DateUtils;
import com.seltavio.periodtracker.summary.SymptomDayCalculator;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.model_compat.pc.NoteCompat;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Note  implements Serializable {
	private static final long serialVersionUID = -3920667033938925713L;
	/**
	 * Starts at -1 and keeps that value until a constructor or setDb_id assigns an id.
	 */
	private long db_id = -1;
	/**
	 * date and db_date describe the same day in two forms; setDate and setDBDate each derive the
	 * other through DateUtils, so change them only through those setters to keep the pair
	 * consistent.
	 */
	private long date;
	private long db_date;
	private int uid;
	private boolean intimate;
	private String note="";
	private String pill="";	
	private String pill_new = "";
	private double temperature;
	private double weight;
	/**
	 * Holds "#"-terminated "id:value" items whose ids SymptomDayCalculator reports as tracked;
	 * pcsymptoms holds every other item, and setPCSymptoms fills both from one combined string.
	 */
	private String symptoms="";
	/**
	 * Holds the comma-terminated mood codes listed in setPCMoods; pcmoods holds all other codes.
	 */
	private String moods="";
	private String pcsymptoms="";
	private String pcmoods="";
	private int sextimes=1;
	private int organsm = 0;
	private int condom;
	private double height;
	private int ovulation_test;
	private int fertility_test;
	private int pregnancy_test;
	/**
	 * JSON object text that stores the extra values under named keys (intercourse,
	 * intercourse_fpc, frequency_taken_id, cm_fpc, pill_new, sleep, water, lochia, neck, waist,
	 * hip, neWeight); getTemp1 reads null as an empty string, so the setters start a new object
	 * when nothing is stored yet.
	 */
	private String temp1;
	private long editTime;
	
	/**
	 * Mirrors the five ints dry, sticky, creamy, watery and egg as "d,s,c,w,e,"; getCervicalFluid
	 * rebuilds it from those ints, so the ints are what counts.
	 */
	private String cervicalFluid = "0,0,0,0,0,";
	private String cm_fpc = "";
	/**
	 * "a:b" pairs; the getters turn an empty value into "0:0", and the reset methods at the end
	 * write pairs chosen from the cervix fields.
	 */
	private String lastTestInput = "0:0";
	private String lastCMInput = "0:0";
	private String lastCMSympInput = "0:0";
	private int cervicalPosition, cervicalTexture, cervix;
	private int watery, creamy, sticky, dry;
	private int egg;
	private String frequencyTaken = "";
	private String frequency_taken_id = "";
	
	/**
	 * Cache with three states: -1 means not yet read from the "intercourse" entry in temp1, and 0
	 * or 1 is the loaded or assigned flag.
	 */
	private int isMasturbation = -1;
	private int isPillAfter = -1;
	
	/**
	 * Cached copies of values stored in temp1; a 0 makes the getters read temp1 again.
	 */
	private double neck, waist, hip;
	private String neWeight = "";
	
	/**
	 * JSON array text of IntercourseItem objects, mirrored in temp1 under the same key; while it
	 * is empty, getIntercourseFPC reloads it from temp1.
	 */
	private String intercourse_fpc = "";
	/**
	 * Returns the cached array text, or on first use copies it from temp1's "intercourse_fpc" key;
	 * a JSON error leaves it empty, so callers see "" rather than an exception.
	 */
	private String getIntercourseFPC() {
		if (intercourse_fpc.equals("") && !getTemp1().equals("")) {
        	try {
				JSONObject jsonObject = new JSONObject(getTemp1());
				if (jsonObject.has("intercourse_fpc"))
					intercourse_fpc = (String) jsonObject.get("intercourse_fpc");
				
			} catch (JSONException e) {

			}
        }
		return intercourse_fpc;
	}
	
	// -1, not checked; 0, none; 1, yellow; 2, brown; 3, dark red
	public static final int LOCHIA_UNCHECK = -1;
	public static final int LOCHIA_NONE = 0;
	public static final int LOCHIA_YELLOW = 1;
	public static final int LOCHIA_BROWN = 2;
	public static final int LOCHIA_DARK_RED = 3;
	private int lochia = LOCHIA_UNCHECK;
	
	/**
	 * Values of organsm as read by getIntercourseItemText: ORG_NO and ORG_YES each add their own
	 * label, and ORG_NONE adds none.
	 */
	public static final int ORG_NONE = 0;
	public static final int ORG_NO = 1;
	public static final int ORG_YES = 2;
	
	/**
	 * Values of condom as read by getIntercourseItemText; CONDOM_NONE is the no-arg default and
	 * adds no condom text.
	 */
	public static final int CONDOM_NONE = -1;
	public static final int CONDOM_NO = 0;
	public static final int CONDOM_YES = 1;
	/**
	 * Builds an empty record: db_id stays -1, date stays 0 and temp1 is "", so every extra value
	 * comes out at its default until a setter writes it.
	 */
	public Note() {
		uid = 0;
		intimate = false;
		note = "";
		pill = "";
		temperature = 0;
		weight = 0;
		symptoms = "";		
		moods = "";
		pcsymptoms = "";		
		pcmoods = "";
		sextimes = 1;
		organsm = 0;				
		condom = CONDOM_NONE;
		height = 0;
		ovulation_test = 0;
		fertility_test = 0;
		pregnancy_test = 0;
		cervicalFluid = "0,0,0,0,0,0,";
		lastTestInput = "0:0";
		lastCMInput = "0:0";
		lastCMSympInput = "0:0";
		cervicalPosition = 0;
		cervicalTexture = 0;
		cervix = 0;
		frequencyTaken = "";
		frequency_taken_id = "";
		temp1 = "";
		cm_fpc = "";
		lochia = LOCHIA_UNCHECK;
		intercourse_fpc = "";
	}
	
	/**
	 * Builds a record from stored columns; date is derived from dbdate, and symptoms and moods go
	 * through the splitting setters, so callers pass each list as one combined string.
	 */
	public Note(long dbID, int uid, long dbdate, boolean intimate, String note, String pill, double temp, double weight, 
			String symptoms, String moods, int sex, int org, int condom,
			double height, int ovulationTest, int fertilityTest, int pregnancyTest, String cervicalFluid,
			String lastTestInput, String lastCMInput, String lastSympCMInput,
			int cervicalPosition, int cervicalTexture, int cervix, String frequencyTaken, String temp1, long editTime) {
		db_id = dbID;
		setUid(uid);
		db_date = dbdate;
		date = DateUtils.fromDbDate(db_date);
		setIntimate(intimate);
		setNote(note);
		setPill(pill);
		setTemperature(temp);
		setWeight(weight);
		setPCSymptoms(symptoms);
		setPCMoods(moods);		
		setSextimes(sex);
		setOrgansm(org);
		setCondom(condom);
		setHeight(height);
		setOvulation_test(ovulationTest);
		setFertility_test(fertilityTest);
		setPregnancy_test(pregnancyTest);

		// Parses comma positions 0 to 4 into the five fluid ints.
		setCervicalFluid(cervicalFluid);
		setLastCMInput(lastCMInput);
		setLastCMSympInput(lastSympCMInput);
		setLastTestInput(lastTestInput);
		setCervicalPosition(cervicalPosition);
		setCervicalTexture(cervicalTexture);
		setCervix(cervix);
		setFrequencyTaken(frequencyTaken);
		// Clearing the field makes getFrequencyTakenId fall back to the value inside temp1. The
		// JSON this call writes is replaced by setTemp1 below, so it must stay before that call,
		// or it would store an empty frequency_taken_id into the loaded temp1.
		setFrequencyTakenId("");
		setTemp1(temp1);
		setEditTime(editTime);
	}	
	
	/**
	 * Maps NoteCompat accessors onto fields exactly as paired below. temp1 starts null, so each
	 * extra-value setter builds on the JSON left by the previous one.
	 */
	public Note(NoteCompat compatNote) {
		db_id = compatNote.getLastDate();
		date = compatNote.getCreatedAt();
		db_date = DateUtils.toDbDate(date);
		uid = compatNote.getRating();
		intimate = compatNote.isPinned();
		note = compatNote.getTitle();
		pill = "";
		temperature = compatNote.getWeight();
		weight = compatNote.getHeight();		
		
		setPCSymptoms(compatNote.getTag());
				
		// A leading "#" in the content marks condom use, and the rest is the mood list. For
		// example, "#2,5," gives setPCMoods("2,5,") and CONDOM_YES, "2,5," gives the same moods
		// and CONDOM_NO, and "#" alone clears both mood fields.
		String freetext = compatNote.getContent();
		String sexMood="";
		if (freetext.startsWith("#")) {
			if (freetext.length() > 1) {
				sexMood = freetext.substring(1);
				setPCMoods(sexMood);
			}
			else {
				moods = "";		
				pcmoods = "";
			}
		}
		else {
			setPCMoods(freetext);
		}
		sextimes = compatNote.getSexTimes();
		organsm = compatNote.getOrgasmCount();		
		condom = freetext.startsWith("#") ? CONDOM_YES : CONDOM_NO;
		
		height = compatNote.getWeight2();
		setNeck(compatNote.getNeck());
		setWaist(compatNote.getWaist());
		setHip(compatNote.getHip());
		setNeWeight(compatNote.getNeWeight());
		
		ovulation_test = compatNote.getOvulationTest();
		fertility_test = compatNote.getFertilityTest();
		pregnancy_test = compatNote.getPregnancyTest();	
		
		// Reads the compat fluid string at comma positions 1 to 5 and rebuilds cervicalFluid in
		// the five-value layout used by getCervicalFluid; any parse or index error resets all five
		// ints and the string to zeros.
		String cervicalFluid = compatNote.buildCervicalFluid();
		try {
			setDry(Integer.parseInt(cervicalFluid.split(",")[1]));
			setSticky(Integer.parseInt(cervicalFluid.split(",")[2]));
			setCreamy(Integer.parseInt(cervicalFluid.split(",")[3]));
			setWatery(Integer.parseInt(cervicalFluid.split(",")[4]));
			setEgg(Integer.parseInt(cervicalFluid.split(",")[5]));
			
			this.cervicalFluid = dry + "," + sticky + "," + creamy +
					"," + watery + "," + egg +",";
		} catch (Exception e) {
			e.printStackTrace();
			
			this.cervicalFluid = "0,0,0,0,0,";
			
			setDry(0);
			setSticky(0);
			setCreamy(0);
			setWatery(0);
			setEgg(0);
		}		
		lastTestInput = compatNote.getLastTestInput();
		lastCMInput = compatNote.getLastCmInput();
		// The compat record supplies no symptom-input pair, so it starts at "0:0".
		lastCMSympInput = "0:0";
		
		cervicalPosition = compatNote.getCervicalPosition();
		cervicalTexture = compatNote.getCervicalTexture();
		cervix = compatNote.getCervix();
		frequencyTaken = compatNote.getFrequencyTaken();
		
		
		setFrequencyTakenId(compatNote.getFrequencyTakenId());
		setPill_new(compatNote.getPillNew());
		// Each of these setters rewrites the whole "intercourse" entry, and each loads the other
		// flag first, so both values end up stored.
		setMasturbation(compatNote.isMasturbate());
		setPillAfter(compatNote.isPillAfter());
		
		setCmFpc(compatNote.getCmFpc());
			
		// Parses the water array item by item; a JSON error stops the loop but keeps the items
		// already added, and an empty list makes setWaterItems store no "water" key.
		ArrayList<WaterItem> waterItems = new ArrayList<WaterItem>();
		try {
			JSONArray jWater = new JSONArray(compatNote.getWater());
			for (int i = 0; i < jWater.length(); i++) {  
				JSONObject jobject = (JSONObject) jWater.get(i);  
				WaterItem waterItem = new WaterItem(jobject);
				waterItems.add(waterItem);
			}
		} catch (JSONException e) {
			
		}
		
		setWaterItems(waterItems);
		
		ArrayList<SleepItem> sleepItems = new ArrayList<SleepItem>();
		try {
			JSONArray jSleep = new JSONArray(compatNote.getSleep());
			for (int i = 0; i < jSleep.length(); i++) {  
				JSONObject jobject = (JSONObject) jSleep.get(i);  
				 SleepItem sleepItem = new SleepItem(jobject);				
				sleepItems.add(sleepItem);
			}
			
		} catch (JSONException e) {
			
		}
		
		// Sorted using SleepItem's own ordering; setSleepItems sorts again before storing.
		Collections.sort(sleepItems);
		setSleepItems(sleepItems);
		
		editTime = compatNote.getCreatDate();
	
		lochia = compatNote.getLochia();
		setIntercourseFPC(compatNote.getIntercourseFpc());
		
	}	
	
	

	public long getDBDate() {
		return db_date;		
	}	
	
	public long getDate() {
		return date;
	}	
	
	public long getDb_id() {
		return db_id;
	}
	
	public int getUid() {
		return uid;
	}	

	public boolean isIntimate() {
		return intimate;
	}

	public String getNote() {
		return note;
	}

	public String getPill() {
		return pill;
	}

	public double getTemperature() {
		return temperature;
	}

	public double getWeight() {
		return weight;
	}

	public String getSymptoms() {
		return symptoms;
	}

	public String getMoods() {
		return moods;
	}	
	
	// only keeps tracked symptoms that are not marked as everything fine.
	public String getSymptoms(String currentSymptoms) {
		try {
			StringBuffer fpcSymptoms = new StringBuffer();
			StringTokenizer tokenizer = new StringTokenizer(currentSymptoms, "#");
			while (tokenizer.hasMoreElements()) {
				String item = tokenizer.nextElement().toString();  
				if (item.contains(":")) {
					// The id is the text before the last colon, so "12:3" has id 12. A non-numeric
					// id makes parseInt throw, and the whole method then returns "". Items without
					// a colon are skipped.
					String id = item.substring(0, item.lastIndexOf(":"));					
					if (!SymptomDayCalculator.isEverythingFine(Integer.parseInt(id))
							&& SymptomDayCalculator.isTrackedSymptom(Integer.parseInt(id))) {
						fpcSymptoms.append(item);
						fpcSymptoms.append("#");			
					}
				}
			}
			
			return fpcSymptoms.toString();
		} catch (Exception e) {
			return "";
		}
	}
	
	// only show symptoms that are marked as everything fine.
	public String getFPCSymptoms(String currentSymptoms) {
		try {
			StringBuffer fpcSymptoms = new StringBuffer();
			StringTokenizer tokenizer = new StringTokenizer(currentSymptoms, "#");
			while (tokenizer.hasMoreElements()) {
				String item = tokenizer.nextElement().toString();  
				if (item.contains(":")) {
					String id = item.substring(0, item.lastIndexOf(":"));					
					// Keeps items in their input order with a "#" after each, so "4:1#9:2#"
					// becomes "4:1#" when only id 4 is everything-fine.
					if (SymptomDayCalculator.isEverythingFine(Integer.parseInt(id))) {
						fpcSymptoms.append(item);
						fpcSymptoms.append("#");			
					}
				}
			}
			
			return fpcSymptoms.toString();
		} catch (Exception e) {
			return "";
		}
	}
	
	public String getPCSymptoms() {
		return pcsymptoms;
	}

	public String getPCMoods() {
		return pcmoods;
	}	
	
	public int getSextimes() {
		return sextimes;
	}

	public int getOrgansm() {
		return organsm;
	}
	
	public int getCondom() {
		return condom;
	}

	public double getHeight() {
		return height;
	}
	
	public int getOvulation_test() {
		return ovulation_test;
	}	
	public int getFertility_test() {
		return fertility_test;
	}
	

	public int getPregnancy_test() {
		return pregnancy_test;
	}
	public void setIntimate(boolean intimate) {
		this.intimate = intimate;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPill(String pill) {
		this.pill = pill;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}

	public void setMoods(String moods) {
		this.moods = moods;
	}

	/**
	 * Splits a combined "#"-separated list into the two buckets. If id 24 is tracked and id 7 is
	 * not, "24:2#7:1#" gives symptoms "24:2#" and pcsymptoms "7:1#". Any non-numeric id clears
	 * both fields.
	 */
	public void setPCSymptoms(String symptoms) {
		try {
			StringBuffer everyThingFineSymptoms = new StringBuffer();
			StringBuffer fpcSymptoms = new StringBuffer();
			StringTokenizer tokenizer = new StringTokenizer(symptoms, "#");
			while (tokenizer.hasMoreElements()) {
				String item = tokenizer.nextElement().toString();  
				if (item.contains(":")) {
					String id = item.substring(0, item.lastIndexOf(":"));
					
					if (SymptomDayCalculator.isTrackedSymptom(Integer.parseInt(id))) {
						fpcSymptoms.append(item);
						fpcSymptoms.append("#");
					}
					else {
						everyThingFineSymptoms.append(item);
						everyThingFineSymptoms.append("#");						
					}
				}
			}
			
			this.symptoms = fpcSymptoms.toString();
			pcsymptoms = everyThingFineSymptoms.toString();
		} catch (Exception e) {
			this.symptoms = "";
			pcsymptoms = "";
		}
	}

	/**
	 * Splits comma-separated mood codes: the listed codes go to moods and all others to pcmoods,
	 * each followed by a comma. For example, "2,7," gives moods "2," and pcmoods "7,". Input
	 * without a trailing comma is still split correctly by the tokenizer.
	 */
	public void setPCMoods(String moods) {
		try {
			StringBuffer fpcMoods = new StringBuffer();
			StringBuffer everyThingFineMoods = new StringBuffer();
			StringTokenizer tokenizer = new StringTokenizer(moods, ",");
			while (tokenizer.hasMoreElements()) {
				String mood = String.valueOf(tokenizer.nextElement());
				switch (mood) {
				case "10":
				case "2":
				case "15":
				case "3":
				case "18":
				case "30":
				case "43":
				case "24":
				case "35":
					fpcMoods.append(mood);
					fpcMoods.append(",");
					break;
				default:
					everyThingFineMoods.append(mood);
					everyThingFineMoods.append(",");
					break;
				}
			}
			
			this.moods = fpcMoods.toString();
			pcmoods = everyThingFineMoods.toString();
		} catch (Exception e) {
			this.moods = "";
			pcmoods = "";
		}
	}	 

	public void setSextimes(int sextimes) {
		this.sextimes = sextimes;
	}

	public void setOrgansm(int organsm) {
		this.organsm = organsm;
	}	
	
	public void setCondom(int condom) {
		this.condom = condom;
	}

	public void setHeight(double height) {
		this.height = height;
	}
	
	public void setOvulation_test(int ovulation_test) {
		this.ovulation_test = ovulation_test;
	}
	public void setFertility_test(int fertility_test) {
		this.fertility_test = fertility_test;
	}
	public void setPregnancy_test(int pregnancy_test) {
		this.pregnancy_test = pregnancy_test;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * Keeps db_date in step with date; setDBDate does the same in the opposite direction.
	 */
	public void setDate(long date) {
		this.date = date;
		this.db_date = DateUtils.toDbDate(date);
	}
	
	public void setDBDate(long date) {
		this.db_date = date;
		this.date = DateUtils.fromDbDate(date);
	}

	public void setDb_id(long id) {
		db_id = id;
	}

	/**
	 * Returns 14 flags in a fixed order, read from the pill JSON. Keys "3", "5", "6", "7", "8" and
	 * "9" each hold a nested JSON object stored as text, whose keys "0", "1" and so on hold the
	 * flags. Missing keys and values read as false, and a JSON error keeps the flags read before
	 * it.
	 */
	public ArrayList<Boolean> getPillStatus() {
		ArrayList<Boolean> pillStatus = new ArrayList<Boolean>();
		boolean takenOc = false;
		boolean takenScheduled = false;
		boolean twentyFourHourLater = false;
		boolean missedOc = false;
		boolean retoreOc = false;
		boolean changeType = false;
		boolean notMenstruation = false;
		boolean nuvaring = false;
		boolean patch = false;
		boolean injection = false;
		boolean copperIuds = false;
		boolean mirenaIuds = false;
		boolean withDraw = false;
		boolean othersBC = false;
		if (!getPill().equals("")) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(getPill());
					if (jsonObject.has(String.valueOf(3))){
						JSONObject jsonObject1 = new JSONObject((String) jsonObject.get(String.valueOf(3)));
						takenOc = jsonObject1.optBoolean("0");
						takenScheduled = jsonObject1.optBoolean("1");	
						
					}
						
					if (jsonObject.has(String.valueOf(5)))
						twentyFourHourLater = new JSONObject((String) jsonObject.get(String.valueOf(5))).optBoolean("0");						
					
					if (jsonObject.has(String.valueOf(6))){
						JSONObject jsonObject1 = new JSONObject((String) jsonObject.get(String.valueOf(6)));
						missedOc = jsonObject1.optBoolean("0");	
						retoreOc = jsonObject1.optBoolean("1");							
					}			
					
					if (jsonObject.has(String.valueOf(7))){
						JSONObject jsonObject1 = new JSONObject((String) jsonObject.get(String.valueOf(7)));
						changeType = jsonObject1.optBoolean("0");
						notMenstruation = jsonObject1.optBoolean("1");	
						nuvaring = jsonObject1.optBoolean("2");							
						patch = jsonObject1.optBoolean("3");
					}	
					
					if (jsonObject.has(String.valueOf(8))){
						JSONObject jsonObject1 = new JSONObject((String) jsonObject.get(String.valueOf(8)));
						injection = jsonObject1.optBoolean("0");
						copperIuds = jsonObject1.optBoolean("1");
						mirenaIuds = jsonObject1.optBoolean("2");						
					}
					
					if (jsonObject.has(String.valueOf(9))) {
						JSONObject jsonObject1 = new JSONObject((String) jsonObject.get(String.valueOf(9)));
						withDraw = jsonObject1.optBoolean("0");
						othersBC = jsonObject1.optBoolean("1");							
					}		
												
				} catch (JSONException e) {
					e.printStackTrace();
				}                    
	        }
		// Callers read the list by position, so this add order fixes each index: 0 is takenOc, and
		// the list runs in this order to 13, othersBC.
		pillStatus.add(takenOc);
		pillStatus.add(takenScheduled);		
		pillStatus.add(twentyFourHourLater);
			
		pillStatus.add(missedOc);
		pillStatus.add(retoreOc);
		pillStatus.add(changeType);
		pillStatus.add(notMenstruation);
		pillStatus.add(nuvaring);		
			
		pillStatus.add(patch);
		
		pillStatus.add(injection);		
		
		pillStatus.add(copperIuds);
		pillStatus.add(mirenaIuds);
		
		pillStatus.add(withDraw);
		
		pillStatus.add(othersBC);
					
		return pillStatus;
	}

	/**
	 * True as soon as any of the 14 pill flags is set; hasData uses it for the pill section.
	 */
	private boolean hasPill() {
		ArrayList<Boolean> pillStatus = getPillStatus();
		for (int i = 0; i < pillStatus.size(); i++) {
			if (pillStatus.get(i))
				return true;
		}
		return false;
	}

	/**
	 * Treats null as "", which lets every temp1 reader compare with "" without a null check.
	 */
	public String getTemp1() {
		if (temp1 == null)
			return "";
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}
	
	/**
	 * Loads the flag once from the nested "intercourse" object in temp1 and caches it; after that
	 * the cached 0 or 1 is used until setMasturbation changes it.
	 */
	public boolean isMasturbation() {
		if (isMasturbation == -1) {
			isMasturbation = 0;
			if (!getTemp1().equals("")) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(getTemp1());
					if (jsonObject.has("intercourse")){
						JSONObject jObject = new JSONObject((String)jsonObject.get("intercourse"));
						if (jObject.has("masturbation")) {
							isMasturbation = jObject.optInt("masturbation",0);
						}						
					}	
				} catch (JSONException e) {
				}                    
	        }			
		}
		
		return isMasturbation == 1;
	}

	/**
	 * isPillAfter is called first so the cached pillAfter holds its stored value; otherwise the -1
	 * placeholder would be written back in place of it.
	 */
	public void setMasturbation(boolean isMasturbation) {
		isPillAfter();
		this.isMasturbation = isMasturbation ? 1 : 0; 
		{
			try {
				JSONObject jsonObject;
				if (!getTemp1().equals("")) {
					jsonObject = new JSONObject(getTemp1());
		            if (jsonObject.has("intercourse"))
		            	jsonObject.remove("intercourse");		            
				}  else {
					jsonObject = new JSONObject();
				}
				
				JSONObject object = new JSONObject();
				object.put("masturbation",  this.isMasturbation);
				object.put("pillAfter",  this.isPillAfter);
				
				jsonObject.put("intercourse", object.toString());
				
				setTemp1(jsonObject.toString());
			} catch (JSONException e) {
				
			}
		}
		
	}

	/**
	 * Mirrors isMasturbation: a one-time load of "pillAfter" from the nested "intercourse" object,
	 * with 0 as the default when the key or temp1 is missing.
	 */
	public boolean isPillAfter() {
		if (isPillAfter == -1) {
			isPillAfter = 0;
			if (!getTemp1().equals("")) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(getTemp1());
					if (jsonObject.has("intercourse")){
						JSONObject jObject = new JSONObject((String)jsonObject.get("intercourse"));
						if (jObject.has("pillAfter")) {
							isPillAfter = jObject.optInt("pillAfter",0);
						}						
					}	
				} catch (JSONException e) {
				}                    
	        }	
		}
		
		return isPillAfter == 1;
	}

	/**
	 * Loads the masturbation flag first for the same reason setMasturbation loads pillAfter: both
	 * values are written together.
	 */
	public void setPillAfter(boolean isPillAfter) {
		isMasturbation();
		this.isPillAfter = isPillAfter ? 1 : 0; 
		{
			try {
				JSONObject jsonObject;
				if (!getTemp1().equals("")) {
					jsonObject = new JSONObject(getTemp1());
		            if (jsonObject.has("intercourse"))
		            	jsonObject.remove("intercourse");		            
				}  else {
					jsonObject = new JSONObject();
				}
				
				JSONObject object = new JSONObject();
				object.put("masturbation",  this.isMasturbation);
				object.put("pillAfter",  this.isPillAfter);
				
				jsonObject.put("intercourse", object.toString());
				
				setTemp1(jsonObject.toString());
			} catch (JSONException e) {
				
			}
		}
	}

	/**
	 * Rebuilds the string from the five ints each time; dry=1, sticky=0, creamy=2, watery=0 and
	 * egg=0 give "1,0,2,0,0,".
	 */
	public String getCervicalFluid() {
		cervicalFluid = dry + "," + sticky + "," + creamy +
				"," + watery + "," + egg +",";
		return cervicalFluid;
	}

	/**
	 * Keeps the raw string and parses its first five comma positions; a short or non-numeric
	 * string prints a stack trace and keeps the ints set before the failure.
	 */
	public void setCervicalFluid(String cervicalFluid) {
		this.cervicalFluid = cervicalFluid;
		try {
			setDry(Integer.parseInt(cervicalFluid.split(",")[0]));
			setSticky(Integer.parseInt(cervicalFluid.split(",")[1]));
			setCreamy(Integer.parseInt(cervicalFluid.split(",")[2]));
			setWatery(Integer.parseInt(cervicalFluid.split(",")[3]));
			setEgg(Integer.parseInt(cervicalFluid.split(",")[4]));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists the indices 0 to 4 of the fluid ints that are non-zero, then adds 5 when cm_fpc has an
	 * item with id 0. For example, dry=1, egg=3 and cm_fpc "0:1#" give [0, 4, 5]. A non-numeric
	 * part in cm_fpc throws NumberFormatException out of the method.
	 */
	public ArrayList<Integer> getCmList() {
		ArrayList<Integer> cmList = new ArrayList<Integer>();
		if (getDry() != 0)
			cmList.add(0);
		if (getSticky() != 0)
			cmList.add(1);
		if (getCreamy() != 0)
			cmList.add(2);
		if (getWatery() != 0)
			cmList.add(3);
		if (getEgg() != 0)
			cmList.add(4);
		
		StringTokenizer tokenizer = new StringTokenizer(getCmFpc(), "#");	
		HashMap<Integer, Integer> fpcCrevicalList = new HashMap<Integer, Integer>();	
		
		while (tokenizer.hasMoreElements()) {
			String item = tokenizer.nextElement().toString();	
			if (item.contains(":")) {
				int uid = Integer.valueOf(item.substring(0, item.lastIndexOf(":")));
				int value =  Integer.valueOf(item.substring(item.lastIndexOf(":") + 1));
				fpcCrevicalList.put(uid, value);
			}
		}
			
		if (fpcCrevicalList.containsKey(0))
			cmList.add(5);
		
		return cmList;
	}
	public int getDry() {
		return dry;
	}

	public void setDry(int dry) {
		this.dry = dry;
	}

	/**
	 * An empty value is replaced by "0:0" and stored, so callers can always split the result on
	 * ':'.
	 */
	public String getLastTestInput() {
		if (lastTestInput.equals("")) {
			lastTestInput = "0:0";
		}
		return lastTestInput;
	}

	public void setLastTestInput(String lastTestInput) {
		this.lastTestInput = lastTestInput;
	}

	/**
	 * Same normalisation as getLastTestInput: an empty value becomes the stored "0:0".
	 */
	public String getLastCMInput() {
		if (lastCMInput.equals("")) {
			lastCMInput = "0:0";
		}
		return lastCMInput;
	}

	public void setLastCMInput(String lastCMInput) {
		this.lastCMInput = lastCMInput;
	}

	public int getCervicalPosition() {
		return cervicalPosition;
	}

	public void setCervicalPosition(int cervicalPosition) {
		this.cervicalPosition = cervicalPosition;
	}

	public int getCervicalTexture() {
		return cervicalTexture;
	}

	public void setCervicalTexture(int cervicalTexture) {
		this.cervicalTexture = cervicalTexture;
	}

	public int getCervix() {
		return cervix;
	}

	public void setCervix(int cervix) {
		this.cervix = cervix;
	}

	public int getWatery() {
		return watery;
	}

	public void setWatery(int watery) {
		this.watery = watery;
	}

	public int getCreamy() {
		return creamy;
	}

	public void setCreamy(int creamy) {
		this.creamy = creamy;
	}

	public int getSticky() {
		return sticky;
	}

	public void setSticky(int sticky) {
		this.sticky = sticky;
	}

	public String getFrequencyTaken() {
		return frequencyTaken;
	}

	public void setFrequencyTaken(String frequencyTaken) {
		this.frequencyTaken = frequencyTaken;
	}
	
	/**
	 * Cached lookup: only while the field is empty is temp1's "frequency_taken_id" read, and the
	 * value must be a string or the cast fails.
	 */
	public String getFrequencyTakenId() {
		if (frequency_taken_id.equals("") && !getTemp1().equals("")) {
        	JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(getTemp1());
				if (jsonObject.has("frequency_taken_id")) {
                	frequency_taken_id = (String) jsonObject.get("frequency_taken_id"); 
                }
			} catch (JSONException e) {
			} 
        }
		return frequency_taken_id;
	}

	/**
	 * Writes the id into temp1 even when it is "", so the key is always present after this call.
	 */
	public void setFrequencyTakenId(String frequencyTakenId) {
		this.frequency_taken_id = frequencyTakenId;
		{
			try {
				JSONObject jsonObject;
				if (!getTemp1().equals("")) {
					jsonObject = new JSONObject(getTemp1());
		            if (jsonObject.has("frequency_taken_id"))
		            	jsonObject.remove("frequency_taken_id");		            
				}  else {
					jsonObject = new JSONObject();
				}
				jsonObject.put("frequency_taken_id", frequency_taken_id);	
				
				setTemp1(jsonObject.toString());
			} catch (JSONException e) {
				
			}
		}
	}

	public int getEgg() {
		return egg;
	}

	public void setEgg(int egg) {
		this.egg = egg;
	}
	
	/**
	 * Updates temp1 first and then the field; getCmFpc returns the field directly while it is
	 * non-empty.
	 */
	public void setCmFpc(String fpcCm) {
		{
			try {
				JSONObject jsonObject;
				if (!getTemp1().equals("")) {
					jsonObject = new JSONObject(getTemp1());
		            if (jsonObject.has("cm_fpc"))
		            	jsonObject.remove("cm_fpc");		            
				}  else {
					jsonObject = new JSONObject();
				}
				jsonObject.put("cm_fpc", fpcCm);	
				
				setTemp1(jsonObject.toString());
			} catch (JSONException e) {
				
			}
		}
		this.cm_fpc = fpcCm;
	}	
	
	/**
	 * Reads "cm_fpc" from temp1 only while the field is empty; an empty stored value causes a
	 * fresh read on every call.
	 */
	public String getCmFpc() {
		if (cm_fpc.equals("") && !getTemp1().equals("")) {
        	JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(getTemp1());
				if (jsonObject.has("cm_fpc")) {
                	cm_fpc = (String) jsonObject.get("cm_fpc"); 
                }
			} catch (JSONException e) {
			} 
        }
		return cm_fpc;
	}
		

	/**
	 * Same lazy pattern as getCmFpc, for the "pill_new" key.
	 */
	public String getPill_new() {
		if (pill_new.equals("") && !getTemp1().equals("")) {
        	JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(getTemp1());
				if (jsonObject.has("pill_new")) {
                	pill_new = (String) jsonObject.get("pill_new"); 
                }
			} catch (JSONException e) {
			} 
        }
		return pill_new;
	}

	public void setPill_new(String pill_new) {
		this.pill_new = pill_new;
		try {
			JSONObject jsonObject;
			if (!getTemp1().equals("")) {
				jsonObject = new JSONObject(getTemp1());
	            if (jsonObject.has("pill_new"))
	            	jsonObject.remove("pill_new");		            
			}  else {
				jsonObject = new JSONObject();
			}
			jsonObject.put("pill_new", pill_new);	
			
			setTemp1(jsonObject.toString());

		} catch (JSONException e) {
			
		}
	}	
	
	/**
	 * Parses the stored intercourse array. When it yields nothing and the record is marked
	 * intimate, it builds getSextimes() identical items from the single-entry fields instead, so
	 * sextimes=2 with condom CONDOM_YES gives two items with CONDOM_YES.
	 */
	public ArrayList<IntercourseItem> getIntercourseFPCItems() {
		ArrayList<IntercourseItem> intercourseItems = new ArrayList<IntercourseItem>();
		if (!getIntercourseFPC().equals("")) {
			try {
				// getIntercourseFPC has just filled the field, which is why the field can be
				// parsed directly here.
				JSONArray jIntercourse = new JSONArray(intercourse_fpc);
				for (int i = 0; i < jIntercourse.length(); i++) {  
					JSONObject jobject = (JSONObject) jIntercourse.get(i);  
					IntercourseItem intercourseItem = new IntercourseItem(jobject);				
					intercourseItems.add(intercourseItem);
				}
				
			} catch (JSONException e) {
				
			}	
		}
		
		if (intercourseItems.size() == 0) {
			if (isIntimate()) {
				for (int i = 0; i < getSextimes(); i++) {
					IntercourseItem intercourseItem = new IntercourseItem();
					intercourseItem.setCondom(getCondom());
					intercourseItem.setOrganism(getOrgansm());
					intercourseItem.setMasturbation(isMasturbation());
					intercourseItem.setPillAfter(isPillAfter());
					intercourseItems.add(intercourseItem);
				}
			}
		}
		return intercourseItems;
	}
	
	/**
	 * Joins labels with ", ". When condoms are allowed in PeriodPrefs, masturbation replaces the
	 * condom and pill parts. The orgasm label comes last. For example, CONDOM_YES, pill after and
	 * ORG_YES give the condom text, the morning-after-pill text and the orgasm text.
	 */
	private static String getIntercourseItemText(Context context, boolean isMasturbation, int condom, boolean isPillAfter, int organism) {
		StringBuffer sBuffer = new StringBuffer();
		if (PeriodPrefs.isCondomAllowed(context)) {
				if (isMasturbation) {
					sBuffer.append(context.getString(R.string.entry_intercourse_masturbation));
					sBuffer.append(", ");
				}
				else {
					
					switch (condom) {
					case Note.CONDOM_NO:
						sBuffer.append(context.getString(R.string.unprotected));
						sBuffer.append(", ");
						break;			
					case Note.CONDOM_YES:
						sBuffer.append(context.getString(R.string.condom));
						sBuffer.append(", ");
						break;
					case Note.CONDOM_NONE:
					default:
						break;
					}
					
					if (isPillAfter) {
						sBuffer.append(context.getString(R.string.morning_after_pill));
						sBuffer.append(", ");
					}
				}
			
		}
		
		switch (organism) {
		case Note.ORG_NO:
			sBuffer.append(context.getString(R.string.no_orgasm));
			break;
		case Note.ORG_YES:
			sBuffer.append(context.getString(R.string.orgasm));
			break;
		case Note.ORG_NONE:
		default:
			if (sBuffer.toString().endsWith(", "))
				sBuffer.delete(sBuffer.toString().length() - 2, sBuffer.toString().length());
			break;
		}
				
		// When no part applied, for example ORG_NONE with condoms not allowed, the generic
		// intercourse label is used so the text is never empty.
		if (sBuffer.toString().equals(""))
			sBuffer.append(context.getString(R.string.notelist_intercourse));
		return sBuffer.toString();
	}
	
	/**
	 * With withTotal, the text starts with the intercourse label and the sextimes count, such as
	 * the label, " - 2 " and the times word. Per-item lines follow only when multiple intercourse
	 * types are enabled and items exist; otherwise one summary comes from the note's own fields.
	 */
	public String getIntercourseText(Context context, boolean withTotal) {
		StringBuffer sBuffer = new StringBuffer();
		int totalIntercourse = getIntercourseFPCItems().size();
		if (withTotal) {
			sBuffer.append(context.getString(R.string.notelist_intercourse));
			sBuffer.append(" - ");
			sBuffer.append(getSextimes());
			sBuffer.append(" ");
			sBuffer.append(LanguageUtils.getTimesLabel(context, getSextimes()));
		}
				
		if (AdConfig.isMutiIntercourseType(context) && totalIntercourse != 0) {
			if (withTotal)
				sBuffer.append("; ");
			
			for (int i = 0; i <totalIntercourse ; i++) {					
				// Every item after the first starts on a new line, and with withTotal the first
				// does too, after the "; " that ends the header.
				if (withTotal || i != 0) 
					sBuffer.append("\n");	
				
				IntercourseItem intercourseItem = getIntercourseFPCItems().get(i);
				if (intercourseItem.getTime() != -1) {
					// The time is split as getTime()/100 and getTime()%100, so 1430 is formatted
					// as 14 and 30; -1 means no time and prints nothing.
					sBuffer.append(DateUtils.formatTime(context, intercourseItem.getTime()/100, intercourseItem.getTime()%100));
					sBuffer.append(", ");
				}
				sBuffer.append(getIntercourseItemText(context, intercourseItem.isMasturbation(), 
						intercourseItem.getCondom(), intercourseItem.isPillAfter(), intercourseItem.getOrganism()));
				
				// Drops a separator left by the item text before the "; " that ends each item, so
				// the result ends with "; " in this branch.
				if (sBuffer.toString().endsWith(", ")) {
					sBuffer.delete(sBuffer.toString().length() - 2, sBuffer.toString().length());					
				}
				sBuffer.append("; ");				
			}	
		}
		else {		
			// In this branch the summary follows the header after a comma instead of a semicolon.
			if (withTotal)
				sBuffer.append(", ");
				
			sBuffer.append(getIntercourseItemText(context, isMasturbation(), getCondom(), isPillAfter(), getOrgansm()));
		}
				
		return sBuffer.toString();
	}
	
	/**
	 * Sums SleepItem.getDuration over the items parsed from temp1; no stored sleep gives 0.
	 */
	public int getTotalSleepMinutes() {
		int totalSleep = 0;
		ArrayList<SleepItem> sleepItems = getSleepItems();
		for (int i = 0; i < sleepItems.size(); i++) {
			totalSleep += sleepItems.get(i).getDuration();
		}
		return totalSleep;
	}
	
	/**
	 * Sums each water item's cup volume as returned by getCupMl for this context; no stored water
	 * gives 0.
	 */
	public int getTotalWater(Context context) {
		int totalWaters = 0;
		ArrayList<WaterItem> waterItems = getWaterItems();
		for (int i = 0; i < waterItems.size(); i++) {
			totalWaters += waterItems.get(i).getCupMl(context);
		}
		return totalWaters;
	}
	
	/**
	 * Parses the "sleep" value, a JSON array stored as text inside temp1, and returns a new sorted
	 * list; a JSON error returns the items parsed so far.
	 */
	public ArrayList<SleepItem> getSleepItems() {
		ArrayList<SleepItem> sleepItems = new ArrayList<SleepItem>();
		if (!getTemp1().equals("")) {
	        	JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(getTemp1());
					if (jsonObject.has("sleep")) {
						JSONArray jSleep = new JSONArray(
								(String) jsonObject.get("sleep"));
						for (int i = 0; i < jSleep.length(); i++) {  
							JSONObject jobject = (JSONObject) jSleep.get(i);  
							 SleepItem sleepItem = new SleepItem(jobject);				
							sleepItems.add(sleepItem);
						}
					}	                
				} catch (JSONException e) {

				} 
	        }	
		Collections.sort(sleepItems);
		return sleepItems;
	}
	
	/**
	 * An empty list removes the "sleep" key entirely. A non-empty list is sorted in place (the
	 * caller's list) and then stored as array text.
	 */
	public void setSleepItems(ArrayList<SleepItem> sleepItems) {
		{
			try {
				JSONObject jsonObject;
				if (!getTemp1().equals("")) {
					jsonObject = new JSONObject(getTemp1());
		            if (jsonObject.has("sleep"))
		            	jsonObject.remove("sleep");		            
				}  else {
					jsonObject = new JSONObject();
				}
				
				if (sleepItems.size() != 0) {
					
					Collections.sort(sleepItems);
					JSONArray jSleep = new JSONArray();
					for (int i = 0; i < sleepItems.size(); i++) {
						jSleep.put(sleepItems.get(i).toJson());
					}
					jsonObject.put("sleep", jSleep.toString());	
				}	
				
				setTemp1(jsonObject.toString());
			} catch (JSONException e) {
				
			}
		}
	}	
	
	/**
	 * Like getSleepItems but for the "water" key, and without sorting, so the stored order is
	 * kept.
	 */
	public ArrayList<WaterItem> getWaterItems() {
		ArrayList<WaterItem> waterItems = new ArrayList<WaterItem>();
		if (!getTemp1().equals("")) {
	        	JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(getTemp1());
					if (jsonObject.has("water")) {
						JSONArray jWater = new JSONArray(
								(String) jsonObject.get("water"));
						for (int i = 0; i < jWater.length(); i++) {  
							JSONObject jobject = (JSONObject) jWater.get(i);  
							 WaterItem waterItem = new WaterItem(jobject);				
							waterItems.add(waterItem);
						}
					}	                
				} catch (JSONException e) {

				} 
	        }	
		return waterItems;
	}
	
	/**
	 * An empty list removes the "water" key; otherwise each item's toJSONObject goes into an array
	 * stored as text.
	 */
	public void setWaterItems(ArrayList<WaterItem> waterItems) {
		{
			try {
				JSONObject jsonObject;
				if (!getTemp1().equals("")) {
					jsonObject = new JSONObject(getTemp1());
		            if (jsonObject.has("water"))
		            	jsonObject.remove("water");		            
				}  else {
					jsonObject = new JSONObject();
				}
				
				if (waterItems.size() != 0) {
					JSONArray jWater = new JSONArray();
					for (int i = 0; i < waterItems.size(); i++) {
						jWater.put(waterItems.get(i).toJSONObject());
					}
					jsonObject.put("water", jWater.toString());	
				}	
				
				setTemp1(jsonObject.toString());
			} catch (JSONException e) {
				
			}
		}
	}
	
	/**
	 * Returns the value of the first item with id 24 in symptoms, or 0 when there is none:
	 * "3:1#24:2#" gives 2. A non-numeric id or value throws NumberFormatException.
	 */
	public int getFlow() {
		String currentSymptoms = getSymptoms();
		int flow = 0;
		if (currentSymptoms != null) {
			StringTokenizer tokenizer = new StringTokenizer(currentSymptoms, "#");	
			while (tokenizer.hasMoreElements()) {
				String item = tokenizer.nextElement().toString();	
				if (item.contains(":")) {
					int uid = Integer.valueOf(item.substring(0, item.lastIndexOf(":")));
					if (uid == 24) {
						flow =  Integer.valueOf(item.substring(item.lastIndexOf(":") + 1));
						return flow;
					}
				}
			}
		}
		return flow;
	}
	
	/**
	 * Rebuilds symptoms keeping only tracked ids in their original order, then replaces, adds or
	 * removes id 24. With both ids tracked, "24:1#9:2#" and flow 3 give "24:3#9:2#", and flow 0
	 * gives "9:2#". A new 24 goes at the end because LinkedHashMap keeps insertion order.
	 */
	public void setFlow(int flow) {
		String currentSymptoms = getSymptoms();
		if (currentSymptoms != null && !currentSymptoms.equals("")) {
				LinkedHashMap<Integer, Integer> vSymptoms = new LinkedHashMap<Integer, Integer>();	
				StringTokenizer tokenizer = new StringTokenizer(currentSymptoms, "#");		
				while (tokenizer.hasMoreElements()) {
					String item = tokenizer.nextElement().toString();	
					if (item.contains(":")) {
						int uid = Integer.valueOf(item.substring(0, item.lastIndexOf(":")));
						if (SymptomDayCalculator.isTrackedSymptom(uid)) {
							int value =  Integer.valueOf(item.substring(item.lastIndexOf(":") + 1));
							vSymptoms.put(uid, value);
						}
					}
				}
				if (flow == 0)
					vSymptoms.remove(24);
				else
					vSymptoms.put(24, flow);
				StringBuffer buffer = new StringBuffer();
				for (int key : vSymptoms.keySet()) {
					buffer.append(key);
					buffer.append(":");
					buffer.append(vSymptoms.get(key));
					buffer.append("#");							
				}				
				setSymptoms(buffer.toString());	
		}
		else {
			// With no symptoms stored, only a non-zero flow creates an entry; flow 0 leaves the
			// empty value unchanged.
			if (flow != 0)
				setSymptoms("24:" + flow + "#");
		}	
	}	

	/**
	 * Reads "lochia" from temp1 on every call and caches it; when temp1 lacks the key, the field's
	 * value is returned, which defaults to LOCHIA_UNCHECK.
	 */
	public int getLochia() {
		if (!getTemp1().equals("")) {
        	JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(getTemp1());
				if (jsonObject.has("lochia")) {
					lochia = (Integer) jsonObject.get("lochia");                
                }
			} catch (JSONException e) {

			}                    
        }	
		return lochia;
	}

	/**
	 * Writes only into temp1, so the value becomes visible through getLochia, which prefers temp1
	 * over the field.
	 */
	public void setLochia(int lochia) {
		{
			try {
				JSONObject jsonObject;
				if (!getTemp1().equals("")) {
					jsonObject = new JSONObject(getTemp1());
		            if (jsonObject.has("lochia"))
		            	jsonObject.remove("lochia");		            
				}  else {
					jsonObject = new JSONObject();
				}
				jsonObject.put("lochia", lochia);	
				
				setTemp1(jsonObject.toString());
			} catch (JSONException e) {
				
			}
		}
	}

	/**
	 * Loads the "neck" value from temp1 when the cached value is 0, parsing it from text so both
	 * numeric and string storage work; a stored 0 is read again on each call.
	 */
	public double getNeck() {
		if (neck == 0 && !getTemp1().equals("")) {
			{
	        	JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(getTemp1());
					if (jsonObject.has("neck")) {
						String sNeck = jsonObject.get("neck").toString().trim();
						neck = Double.valueOf(sNeck);
	                }
				} catch (Exception e) {
					
					e.printStackTrace();
				} 
	        }
         }
		return neck;
	}

	/**
	 * Stores the number itself, not text; getNeck accepts either form.
	 */
	public void setNeck(double neck) {
		this.neck = neck;
		try {
			JSONObject jsonObject;
			if (!getTemp1().equals("")) {
				jsonObject = new JSONObject(getTemp1());
	            if (jsonObject.has("neck"))
	            	jsonObject.remove("neck");		            
			}  else {
				jsonObject = new JSONObject();
			}
			jsonObject.put("neck", neck);	
			
			setTemp1(jsonObject.toString());

		} catch (JSONException e) {
			
		}
	}

	/**
	 * Same lazy load as getNeck, for the "waist" key.
	 */
	public double getWaist() {
		if (waist == 0 && !getTemp1().equals("")) {
			{
	        	JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(getTemp1());
					if (jsonObject.has("waist")) {
						String sWaist = jsonObject.get("waist").toString().trim();
						waist = Double.valueOf(sWaist);
	                }
				} catch (Exception e) {
					
					e.printStackTrace();
				} 
	        }
         }
		return waist;
	}

	/**
	 * Same write pattern as setNeck, for the "waist" key.
	 */
	public void setWaist(double waist) {
		this.waist = waist;
		try {
			JSONObject jsonObject;
			if (!getTemp1().equals("")) {
				jsonObject = new JSONObject(getTemp1());
	            if (jsonObject.has("waist"))
	            	jsonObject.remove("waist");		            
			}  else {
				jsonObject = new JSONObject();
			}
			jsonObject.put("waist", waist);	
			
			setTemp1(jsonObject.toString());

		} catch (JSONException e) {
			
		}
	}

	/**
	 * Same lazy load as getNeck, for the "hip" key.
	 */
	public double getHip() {
		if (hip == 0 && !getTemp1().equals("")) {
			{
	        	JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(getTemp1());
					if (jsonObject.has("hip")) {
						String sHip = jsonObject.get("hip").toString().trim();
						hip = Double.valueOf(sHip);
	                }
				} catch (Exception e) {
					
					e.printStackTrace();
				} 
	        }
         }
		return hip;
	}

	/**
	 * Same write pattern as setNeck, for the "hip" key.
	 */
	public void setHip(double hip) {
		this.hip = hip;
		try {
			JSONObject jsonObject;
			if (!getTemp1().equals("")) {
				jsonObject = new JSONObject(getTemp1());
	            if (jsonObject.has("hip"))
	            	jsonObject.remove("hip");		            
			}  else {
				jsonObject = new JSONObject();
			}
			jsonObject.put("hip", hip);	
			
			setTemp1(jsonObject.toString());

		} catch (JSONException e) {
			
		}
	}

	/**
	 * Reads "neWeight" from temp1 while the field is empty; the value must be stored as a string.
	 */
	public String getNeWeight() {
		
		if (neWeight.equals("") && !getTemp1().equals("")) {
        	JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(getTemp1());
				if (jsonObject.has("neWeight")) {
					neWeight = (String) jsonObject.get("neWeight");                
                }
			} catch (JSONException e) {

			}                    
        }
		return neWeight;
	}

	/**
	 * Writes the string into temp1 even when it is empty.
	 */
	public void setNeWeight(String neWeight) {
		this.neWeight = neWeight;
		try {
			JSONObject jsonObject;
			if (!getTemp1().equals("")) {
				jsonObject = new JSONObject(getTemp1());
	            if (jsonObject.has("neWeight"))
	            	jsonObject.remove("neWeight");		            
			}  else {
				jsonObject = new JSONObject();
			}
			jsonObject.put("neWeight", neWeight);	
			
			setTemp1(jsonObject.toString());

		} catch (JSONException e) {
			
		}
	}

	public void setEditTime(long editTime) {
		this.editTime = editTime;		
	}

	public long getEditTime() {
		return editTime;
	}
	
	/**
	 * True when any enabled section holds a value. With useOrder, the saved entry order can
	 * disable sections: each "#"-separated id turns a section on when positive and off when
	 * negative, so "4#-3#1#" keeps mood and flow but drops symptoms.
	 */
	public boolean hasData(Context context, boolean useOrder) { 	
		
		
		boolean mood = true, 
			symptom = true,
			measurement = true,
			note = true,
			tests = true,
			intimate = true,
			cervixItem = true,
			pill = true,
			lochia = true,
			flow = true;
		if (useOrder) {
			String entryOrder = PeriodPrefs.getEntryOrder(context);
			if (!entryOrder.equals("")) {
				StringTokenizer tokenizer = new StringTokenizer(entryOrder, "#");
				while (tokenizer.hasMoreElements()) {
					String item = tokenizer.nextElement().toString();  
					
					try {
						// Items that are not integers are logged and skipped; all other sections
						// stay enabled.
						int uid = Integer.parseInt(item);
						int visible = Math.abs(uid);	
						// a negative id in the entry order marks a hidden section
						switch (visible) {
						case 4:
							mood = uid > 0;
							break;
						case 3:
							symptom = uid > 0;
							break;
						case 1:
							flow = uid > 0;
							break;						
						case 5:
							measurement = uid > 0;
							break;					
						case 2:
							note = uid > 0;
							break;					
						case 6:
							tests = uid > 0;
							break;						
						case 7:
							intimate = uid > 0;
							break;						
						case 8:
							cervixItem = uid > 0;
							break;						
						case 9:
							pill = uid > 0;
							break;	
						case 12:
							lochia = uid > 0;
							break;									
						default:
							break;
						}
						
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
				}
			}	
		}		
		
		
			
		// The symptom check ignores a list made only of the flow item, so symptoms "24:2#" with
		// flow 2 count only through the flow section.
		return (mood && !getMoods().equals(""))
		|| (symptom && getSymptoms() != null && !getSymptoms().equals("") && !getSymptoms().trim().equals("24:" + getFlow() + "#"))
		|| (measurement && getTemperature() != 0)
		|| (measurement && getWeight() != 0)
		|| (note && !getNote().equals(""))
		|| (tests && getOvulation_test() != 0)
		|| (intimate && isIntimate())
		|| (cervixItem && getCervicalPosition() != 0) 
		|| (cervixItem && getCervicalTexture() != 0)
		|| (tests && getPregnancy_test() != 0)
		|| (tests && getFertility_test() != 0) 
		|| (pill && hasPill()) 
		|| (measurement && getTotalSleepMinutes() != 0)
		|| (measurement && getTotalWater(context) != 0)
		|| (cervixItem && getCmList().size() > 0)	
		|| (lochia && getLochia() != LOCHIA_UNCHECK)
		|| (flow && getFlow() != 0);	
}
	
	/**
	 * Same "0:0" normalisation as the other last-input getters.
	 */
	public String getLastCMSympInput() {
		if (lastCMSympInput.equals("")) {
			lastCMSympInput = "0:0";
		}
		return lastCMSympInput;
	}



	public void setLastCMSympInput(String lastCMSympInput) {
		this.lastCMSympInput = lastCMSympInput;
	}

	/**
	 * Acts only when the stored pair equals the argument. It picks the first fluid int equal to 2
	 * in the order dry, sticky, creamy, watery, egg and stores "n:2" with n from 1 to 5, so
	 * sticky=2 with dry=0 gives "2:2"; otherwise it stores "0:0". It then applies the same check
	 * to lastCMInput.
	 */
	public void resetLastCMSympInput(String lastSympCMInput) {
		if (getLastCMSympInput().equals(lastSympCMInput)) {
			if (getDry() == 2) {
				setLastCMSympInput("1:2");
			}
			else if (getSticky() == 2) {
				setLastCMSympInput("2:2");
			}
			else if (getCreamy() == 2) {
				setLastCMSympInput("3:2");
			}
			else if (getWatery() == 2) {
				setLastCMSympInput("4:2");
			}
			else if (getEgg() == 2) {
				setLastCMSympInput("5:2");
			}
			else {
				setLastCMSympInput("0:0");
			}	
			resetLastCMInput(lastSympCMInput);
		}	
	}

	/**
	 * Acts only when the stored pair equals the argument. It takes the first match in the order
	 * fluid ints equal to 2 (1 to 5), cervical position 1 to 3 (6), texture 1 to 3 (7), cervix 1
	 * to 3 (8). For example, position 2 with no fluid at 2 gives "6:2", and no match gives "0:0".
	 */
	public void resetLastCMInput(String lastCMInput) {
		if (getLastCMInput().equals(lastCMInput)) {
			if (getDry() == 2) {
				setLastCMInput("1:2");
			}
			else if (getSticky() == 2) {
				setLastCMInput("2:2");
			}
			else if (getCreamy() == 2) {
				setLastCMInput("3:2");
			}
			else if (getWatery() == 2) {
				setLastCMInput("4:2");
			}
			else if (getEgg() == 2) {
				setLastCMInput("5:2");
			}
			else if (getCervicalPosition() == 1) {
				setLastCMInput("6:1");
			}
			else if (getCervicalPosition() == 2) {
				setLastCMInput("6:2");	
			}
			else if (getCervicalPosition() == 3) {
				setLastCMInput("6:3");
			}
			else if (getCervicalTexture() == 1) {
				setLastCMInput("7:1");
			}
			else if (getCervicalTexture() == 2) {
				setLastCMInput("7:2");
			}
			else if (getCervicalTexture() == 3) {
				setLastCMInput("7:3");
			}
			else if (getCervix() == 1) {
				setLastCMInput("8:1");
			}
			else if (getCervix() == 2) {
				setLastCMInput("8:2");
			}
			else if (getCervix() == 3) {
				setLastCMInput("8:3");
			}
			else {
				setLastCMInput("0:0");
			}	
		}	
	}	

	/**
	 * Copies through the getters, so lazily loaded values are read from the source first. Values
	 * kept only in temp1 (pill_new, neck, intercourse data and others) come along inside the
	 * copied temp1 and are reloaded on demand.
	 */
	public Note(Note note) {
		db_id = note.getDb_id();
		date = note.getDate();
		db_date = note.getDBDate();
		uid = note.getUid();
		intimate = note.isIntimate();
		this.note = note.getNote();
		pill = note.getPill();
		temperature = note.getTemperature();
		weight = note.getWeight();
		symptoms = note.getSymptoms();
		moods = note.getMoods();
		pcsymptoms = note.getPCSymptoms();		
		pcmoods = note.getPCMoods();
		sextimes = note.getSextimes();
		organsm = note.getOrgansm();				
		condom = note.getCondom();
		height = note.getHeight();
		ovulation_test = note.getOvulation_test();
		fertility_test = note.getFertility_test();
		pregnancy_test = note.getPregnancy_test();
		// Goes through setCervicalFluid so the five ints are parsed from the source's rebuilt
		// string.
		setCervicalFluid(note.getCervicalFluid());

		lastTestInput = note.getLastTestInput();
		lastCMInput = note.getLastCMInput();
		lastCMSympInput = note.getLastCMSympInput();

		cervicalPosition = note.getCervicalPosition();
		cervicalTexture = note.getCervicalTexture();
		cervix = note.getCervix();
		frequencyTaken = note.getFrequencyTaken();
		frequency_taken_id = note.getFrequencyTakenId();
		temp1 = note.getTemp1();	
		editTime =note.getEditTime();	
		lochia =note.getLochia();
	}

	/**
	 * Exports every value under fixed key names. JSON errors are logged, and the object filled up
	 * to that point is returned.
	 */
	public JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", getUid());
			jsonObject.put("date", getDate());
			jsonObject.put("db_date", getDBDate());
			jsonObject.put("intimate", isIntimate());
			jsonObject.put("note", getNote());
			jsonObject.put("pill", getPill());
			jsonObject.put("temperature", getTemperature());
			jsonObject.put("weight", getWeight());
			// "symptom" holds the tracked, non-everything-fine items plus the other bucket, while
			// "symptom_fpc" holds the everything-fine items taken from the tracked bucket.
			jsonObject.put("symptom", getSymptoms(getSymptoms()) + getPCSymptoms());
			jsonObject.put("symptom_fpc", getFPCSymptoms(getSymptoms()));
			jsonObject.put("mood", getMoods() + getPCMoods());			
			jsonObject.put("sextimes", getSextimes());
			jsonObject.put("organsm", getOrgansm());
			jsonObject.put("condom", getCondom());
			jsonObject.put("height", getHeight());
			
			jsonObject.put("ovulation_test", getOvulation_test());
			jsonObject.put("fertilityTest", getFertility_test());
			jsonObject.put("pregnancyTest", getPregnancy_test());
			jsonObject.put("cervicalFluid", getCervicalFluid());
			jsonObject.put("cm_fpc", getCmFpc());
			jsonObject.put("lastTestInput", getLastTestInput());
			jsonObject.put("lastCMInput", getLastCMInput());
			jsonObject.put("lastCMSympInput", getLastCMSympInput());
			jsonObject.put("cervicalPosition", getCervicalPosition());
			jsonObject.put("cervicalTexture", getCervicalTexture());
			jsonObject.put("cervix", getCervix());
			jsonObject.put("frequencyTaken", getFrequencyTaken());
			jsonObject.put("frequency_taken_id", getFrequencyTakenId());
			
			jsonObject.put("masturbate", isMasturbation() ? 1 : 0);
			jsonObject.put("pillAfter", isPillAfter() ? 1 : 0);	
			
			// Water and sleep are exported as the raw array text found in temp1, not rebuilt from
			// item objects; a missing key exports "".
			String sWater = "";
			String sSleep = "";
			if (!getTemp1().equals("")) {
		        	JSONObject jsonTemp;
					try {
						jsonTemp = new JSONObject(getTemp1());
						if (jsonTemp.has("water"))
							sWater = (String) jsonTemp.get("water");
						if (jsonTemp.has("sleep"))
							sSleep = (String) jsonTemp.get("sleep");
					} catch (JSONException e) {

					}  
				}
		
			jsonObject.put("water", sWater);
			jsonObject.put("sleep", sSleep);	
			jsonObject.put("editTime", getEditTime());			
			jsonObject.put("pill_new", getPill_new());
			jsonObject.put("neck", getNeck());
			jsonObject.put("waist", getWaist());
			jsonObject.put("hip", getHip());
			jsonObject.put("neWeight", getNeWeight());
			
			jsonObject.put("lochia", getLochia());	
			jsonObject.put("intercourse_fpc", getIntercourseFPC());	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * An empty list clears the field and removes the key. Otherwise each item's toJson goes into
	 * an array whose text is set both in the field and in temp1.
	 */
	public void setIntercourseFPCItems(ArrayList<IntercourseItem> intercourseItems) {
		
		{
			try {
				JSONObject jsonObject;
				if (!getTemp1().equals("")) {
					jsonObject = new JSONObject(getTemp1());
		            if (jsonObject.has("intercourse_fpc"))
		            	jsonObject.remove("intercourse_fpc");		            
				}  else {
					jsonObject = new JSONObject();
				}
				
				if (intercourseItems.size() == 0)
					intercourse_fpc = "";
				else {
					JSONArray jIntercourse = new JSONArray();
					for (int i = 0; i < intercourseItems.size(); i++) {
						jIntercourse.put(intercourseItems.get(i).toJson());
					}
					intercourse_fpc = jIntercourse.toString();
					jsonObject.put("intercourse_fpc", intercourse_fpc);
				}	
				
				setTemp1(jsonObject.toString());
			} catch (JSONException e) {
				
			}
		}
	}
	/**
	 * Stores the text as given, even "", and updates the field after temp1, so getIntercourseFPC
	 * then returns it without reading temp1.
	 */
	public void setIntercourseFPC(String intercourseFpc) {
		{
			try {
				JSONObject jsonObject;
				if (!getTemp1().equals("")) {
					jsonObject = new JSONObject(getTemp1());
		            if (jsonObject.has("intercourse_fpc"))
		            	jsonObject.remove("intercourse_fpc");		            
				}  else {
					jsonObject = new JSONObject();
				}
				jsonObject.put("intercourse_fpc", intercourseFpc);
				
				setTemp1(jsonObject.toString());
			} catch (JSONException e) {
				
			}
		}
		this.intercourse_fpc = intercourseFpc;
	}
}
