/*
 * Extends Note with fertility, body-measurement, pill and intimacy fields, and its JSONObject
 * constructor fills these and several inherited fields from one JSON object, mostly through its
 * own setters. The six cervical-fluid scores are kept two ways: as separate int fields and as a
 * comma-separated string. setCervicalFluid splits the string into the ints, and buildCervicalFluid
 * rebuilds the string from them, so after changing one side the other must be synced before it is
 * read. Yes/no fields are stored as ints where -1 means never set, and the two input strings fall
 * back to "0:0" when read empty.
 */
package com.seltavio.periodtracker.model_compat.pc;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.pc.Note;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteCompat extends Note {
    /**
     * The six fluid ints mirror the fields of cervicalFluid in the order amount, color, texture,
     * sensation, appearance, score; changing one with its own setter leaves cervicalFluid
     * unchanged until buildCervicalFluid runs.
     */
    private int fluidAppearance;
    private int fluidSensation;
    private int fluidTexture;
    private int fluidColor;
    private int fluidAmount;
    private int fluidScore;

    private int ovulationTest;
    private int fertilityTest;
    private int pregnancyTest;
    private int cervicalPosition;
    private int cervicalTexture;
    private int cervix;
    private double weight2;
    private double neck;
    private double waist;
    private double hip;
    private String neWeight = "";

    /**
     * Six comma-separated integers, each followed by a comma; the all-zero default is also what
     * setCervicalFluid falls back to on bad input.
     */
    private String cervicalFluid = "0,0,0,0,0,0,";
    /**
     * Both input strings default to "0:0", and their getters restore that value when they find an
     * empty string.
     */
    private String lastTestInput = "0:0";
    private String lastCmInput = "0:0";
    private String pillNew = "";
    private String frequencyTaken = "";
    private String frequencyTakenId = "";
    /**
     * Defaults to 1, and the JSON constructor also uses 1 when "sextimes" is missing.
     */
    private int sexTimes = 1;
    private int orgasmCount = 0;
    private long creatDate;
    private long lastDate = -1;
    /**
     * Tri-state ints: -1 until a setter runs, then 1 or 0; isMasturbate and isPillAfter report
     * true only for 1, so -1 reads as false.
     */
    private int masturbate = -1;
    private int pillAfter = -1;
    private String water = "";
    private String sleep = "";

    private String cmFpc = "";
    /**
     * -1 is the default both here and when the "lochia" key is absent from the JSON.
     */
    private int lochia = -1;

    public NoteCompat() {
    }

    public int getOrgasmCount() {
        return orgasmCount;
    }

    public int getOvulationTest() {
        return ovulationTest;
    }

    public String getPillNew() {
        return pillNew;
    }

    public int getPregnancyTest() {
        return pregnancyTest;
    }

    public int getSexTimes() {
        return sexTimes;
    }

    public String getSleep() {
        return sleep;
    }

    public double getWaist() {
        return waist;
    }

    public String getWater() {
        return water;
    }

    public boolean isMasturbate() {
        return masturbate == 1;
    }

    public boolean isPillAfter() {
        return pillAfter == 1;
    }

    @Override
    public void setCreatedAt(long time) {
        super.setCreatedAt(time);
    }

    public void setMasturbate(boolean masturbate) {
        this.masturbate = masturbate ? 1 : 0;
    }

    public void setPillAfter(boolean pillAfter) {
        this.pillAfter = pillAfter ? 1 : 0;
    }

    public void setHip(double hip) {
        this.hip = hip;
    }

    public void setNeck(double neck) {
        this.neck = neck;
    }

    public void setCmFpc(String cmFpc) {
        this.cmFpc = cmFpc;
    }

    public void setFrequencyTaken(String frequencyTaken) {
        this.frequencyTaken = frequencyTaken;
    }

    public void setFertilityTest(int fertilityTest) {
        this.fertilityTest = fertilityTest;
    }

    public void setIntercourseFpc(String intercourseFpc) {
        this.intercourseFpc = intercourseFpc;
    }

    public void setLastCmInput(String lastCmInput) {
        this.lastCmInput = lastCmInput;
    }

    public void setOrgasmCount(int orgasmCount) {
        this.orgasmCount = orgasmCount;
    }

    public void setNeWeight(String neWeight) {
        this.neWeight = neWeight;
    }

    public String getCmFpc() {
        return cmFpc;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public int getFertilityTest() {
        return fertilityTest;
    }

    public String getFrequencyTaken() {
        return frequencyTaken;
    }

    public String getFrequencyTakenId() {
        return frequencyTakenId;
    }

    public double getWeight2() {
        return weight2;
    }

    public double getHip() {
        return hip;
    }

    public String getIntercourseFpc() {
        return intercourseFpc;
    }

    public String getLastCmInput() {
        // Only an empty string is replaced, and the replacement is stored, so reading can change
        // the field.
        if (lastCmInput.equals("")) {
            lastCmInput = "0:0";
        }
        return lastCmInput;
    }

    public String getLastTestInput() {
        if (lastTestInput.equals("")) {
            lastTestInput = "0:0";
        }
        return lastTestInput;
    }

    public int getLochia() {
        return lochia;
    }

    public String getNeWeight() {
        return neWeight;
    }

    public double getNeck() {
        return neck;
    }

    public void setCervicalPosition(int cervicalPosition) {
        this.cervicalPosition = cervicalPosition;
    }

    public void setWeight2(double weight2) {
        this.weight2 = weight2;
    }

    public void setCervicalTexture(int cervicalTexture) {
        this.cervicalTexture = cervicalTexture;
    }

    public void setCervix(int cervix) {
        this.cervix = cervix;
    }

    public void setCervicalFluid(String cervicalFluid) {
        this.cervicalFluid = cervicalFluid;
        // The raw string is stored first, then each of the first six fields is parsed; for example
        // "2,1,3,0,1,4," sets amount 2, color 1, texture 3, sensation 0, appearance 1 and score 4.
        // String.split drops the trailing empty field, so the final comma is harmless, and fields
        // past the sixth are ignored but remain in the stored string.
        try {
            setFluidAmount(Integer.parseInt(cervicalFluid.split(",")[0]));
            setFluidColor(Integer.parseInt(cervicalFluid.split(",")[1]));
            setFluidTexture(Integer.parseInt(cervicalFluid.split(",")[2]));
            setFluidSensation(Integer.parseInt(cervicalFluid.split(",")[3]));
            setFluidAppearance(Integer.parseInt(cervicalFluid.split(",")[4]));
            setFluidScore(Integer.parseInt(cervicalFluid.split(",")[5]));
        } catch (Exception e) {
            // Fewer than six fields or a non-number throws part way through; the catch then resets
            // the string and all six ints to zero, so no half-parsed value is left behind.
            e.printStackTrace();
            this.cervicalFluid = "0,0,0,0,0,0,";
            setFluidAmount(0);
            setFluidColor(0);
            setFluidTexture(0);
            setFluidSensation(0);
            setFluidAppearance(0);
            setFluidScore(0);
        }
    }

    public void setWaist(double waist) {
        this.waist = waist;
    }

    public void setFluidScore(int fluidScore) {
        this.fluidScore = fluidScore;
    }

    public void setFrequencyTakenId(String frequencyTakenId) {
        this.frequencyTakenId = frequencyTakenId;
    }

    public String buildCervicalFluid() {
        // Writes the ints in the same order setCervicalFluid reads them, each followed by a comma,
        // and overwrites the stored string; amount 2 with the rest 0 gives "2,0,0,0,0,0,".
        this.cervicalFluid = fluidAmount + "," + fluidColor + "," + fluidTexture + "," + fluidSensation + "," + fluidAppearance + "," + fluidScore + ",";
        return cervicalFluid;
    }

    public void setFluidAmount(int fluidAmount) {
        this.fluidAmount = fluidAmount;
    }

    public int getCervicalPosition() {
        return cervicalPosition;
    }

    public void setLastTestInput(String lastTestInput) {
        this.lastTestInput = lastTestInput;
    }

    public int getCervicalTexture() {
        return cervicalTexture;
    }

    public int getCervix() {
        return cervix;
    }

    public void setOvulationTest(int ovulationTest) {
        this.ovulationTest = ovulationTest;
    }

    public void setPillNew(String pillNew) {
        this.pillNew = pillNew;
    }

    public void setPregnancyTest(int pregnancyTest) {
        this.pregnancyTest = pregnancyTest;
    }

    public long getCreatDate() {
        return creatDate;
    }

    public void setSexTimes(int sexTimes) {
        this.sexTimes = sexTimes;
    }

    public long getLastDate() {
        return lastDate;
    }

    public void setFluidTexture(int fluidTexture) {
        this.fluidTexture = fluidTexture;
    }

    public void setFluidAppearance(int fluidAppearance) {
        this.fluidAppearance = fluidAppearance;
    }

    public void setCreatDate(long creatDate) {
        this.creatDate = creatDate;
    }

    public void setFluidColor(int fluidColor) {
        this.fluidColor = fluidColor;
    }

    public void setLochia(int lochia) {
        this.lochia = lochia;
    }

    public void setFluidSensation(int fluidSensation) {
        this.fluidSensation = fluidSensation;
    }

    /**
     * Backs setIntercourseFpc and getIntercourseFpc; filled from "intercourse_fpc" and empty by
     * default.
     */
    private String intercourseFpc = "";

    public NoteCompat(JSONObject jsonObject) {
        try {
            // A non-empty "date_str" takes priority and is parsed by PeriodPrefs.dateUtil; only
            // otherwise is the numeric "date" value read and passed through fromTimestamp.
            String dateStr = jsonObject.optString("date_str", "");
            long creatTime;
            if (!dateStr.equals("")) {
                creatTime = PeriodPrefs.dateUtil.parseDate(dateStr);
            } else {
                creatTime = jsonObject.optLong("date");
                creatTime = PeriodPrefs.dateUtil.fromTimestamp(creatTime, 12);
            }
            setCreatedAt(creatTime);
            // The "intimate" flag is stored through setPinned.
            setPinned(jsonObject.optBoolean("intimate"));
            String mood = jsonObject.optString("mood");
            // A missing or non-boolean condom value reads as false; getBoolean is only reached
            // once optBoolean has found it true. When true, mood gets a leading '#'.
            if (jsonObject.optBoolean("condom") && jsonObject.getBoolean("condom")) {
                mood = "#" + mood;
            }

            // mood, with its optional '#' prefix, becomes the inherited content, and "note"
            // becomes the title.
            setContent(mood);
            setTitle(jsonObject.optString("note"));
            setSummary(jsonObject.optString("pill"));
            // The two symptom strings are joined with no separator; a missing key adds nothing
            // because optString returns an empty string.
            setTag(jsonObject.optString("symptom")
                    + jsonObject.optString("symptom_fpc"));

            // Keys here do not match setter names: "temperature" goes to setWeight, "uid" to
            // setRating, "weight" to setHeight and "height" to setWeight2. optDouble gives NaN,
            // not 0, for an absent key.
            setWeight(jsonObject.optDouble("temperature"));
            setRating(jsonObject.optInt("uid"));
            setHeight(jsonObject.optDouble("weight"));
            setWeight2(jsonObject.optDouble("height"));

            setNeck(jsonObject.optDouble("neck"));
            setWaist(jsonObject.optDouble("waist"));
            setHip(jsonObject.optDouble("hip"));
            setNeWeight(jsonObject.optString("neWeight"));
            setOvulationTest(jsonObject.optInt("ovulation_test"));
            setFertilityTest(jsonObject.optInt("fertilityTest"));
            setPregnancyTest(jsonObject.optInt("pregnancyTest"));
            // Goes through setCervicalFluid, so the six fluid ints are set from this string as
            // well, or zeroed if it is malformed.
            setCervicalFluid(jsonObject.optString("cervicalFluid", "0,0,0,0,0,0,"));
            setLastCmInput(jsonObject.optString("lastCMInput", "0:0"));
            setLastTestInput(jsonObject.optString("lastTestInput", "0:0"));
            setCervicalPosition(jsonObject.optInt("cervicalPosition"));
            setCervicalTexture(jsonObject.optInt("cervicalTexture"));
            setCervix(jsonObject.optInt("cervix"));
            setPillNew(jsonObject.optString("pill_new", ""));
            setFrequencyTaken(jsonObject.optString("frequencyTaken", ""));
            setFrequencyTakenId(jsonObject.optString("frequency_taken_id", ""));
            // An absent "sextimes" keeps the 1 default; an absent "organsm" gives 0.
            setSexTimes(jsonObject.optInt("sextimes", 1));
            setOrgasmCount(jsonObject.optInt("organsm"));
            setCreatDate(jsonObject.optLong("creatDate", 0));
            // Only the value 1 counts as true, so after this constructor both flags are 0 or 1,
            // never -1.
            setMasturbate(jsonObject.optInt("masturbate", 0) == 1);
            setPillAfter(jsonObject.optInt("pillAfter", 0) == 1);

            setWater(jsonObject.optString("water", ""));
            setSleep(jsonObject.optString("sleep", ""));
            setCmFpc(jsonObject.optString("cm_fpc", ""));
            setLochia(jsonObject.optInt("lochia", -1));
            setIntercourseFpc(jsonObject.optString("intercourse_fpc", ""));

        } catch (JSONException e) {
            // A JSONException ends parsing at the failing call; later fields keep their defaults,
            // and the exception is only printed.
            e.printStackTrace();
        }

    }
}
