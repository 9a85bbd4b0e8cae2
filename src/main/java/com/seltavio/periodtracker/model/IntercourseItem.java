/*
 * Records one intercourse entry for a day: time of day, organism and condom values and two
 * yes-or-no answers, stored as ints where -1 marks an unanswered value. It round-trips through
 * JSON with toJson and the JSONObject constructor, and sorts by time of day.
 */
package com.seltavio.periodtracker.model;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class IntercourseItem implements Serializable, Comparable<IntercourseItem> {

    /**
     * Time is packed as hour * 100 + minute, so 14:05 is 1405.
     */
    private int time = -1;
    private int organism = 0;
    private int condom = -1;
    /**
     * Both flags stay -1 until a setter stores 1 or 0; the is- getters report -1 as false.
     */
    private int masturbation = -1;
    private int pillAfter = -1;

    public void setCondom(int condom) {
        this.condom = condom;
    }

    public void setOrganism(int organism) {
        this.organism = organism;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCondom() {
        return condom;
    }

    /**
     * -1, the initial value, means no condom answer was given.
     */
    public boolean isCondomUnset() {
        return condom == -1;
    }

    public int getOrganism() {
        return organism;
    }

    public int getTime() {
        return time;
    }

    public boolean isMasturbation() {
        return masturbation == 1;
    }

    public boolean isPillAfter() {
        return pillAfter == 1;
    }

    public IntercourseItem() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Example: an item built at 09:30 gets time 930.
        time = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
    }

    public JSONObject toJson() {
        JSONObject jactivity = new JSONObject();
        try {
            jactivity.put("time", this.getTime());
            jactivity.put("organsm", this.getOrganism());
            jactivity.put("condom", this.getCondom());
            // The raw ints are written, so an unanswered flag goes out as -1.
            jactivity.put("isMasturbation", this.masturbation);
            jactivity.put("isPillAfter", this.pillAfter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jactivity;
    }

    public void setMasturbation(boolean isMasturbation) {
        this.masturbation = isMasturbation ? 1 : 0;
    }

    public void setPillAfter(boolean isPillAfter) {
        this.pillAfter = isPillAfter ? 1 : 0;
    }

    @Override
    public int compareTo(IntercourseItem ii) {
        // Subtracts packed times: 930 against 1405 is negative, so earlier times sort first.
        return this.getTime() - ii.getTime();
    }

    /**
     * Reads the same keys toJson writes, including "organsm". optInt gives 0 for a missing key, so
     * a missing condom becomes 0 instead of -1, and a stored -1 flag comes back as 0 because only
     * 1 maps to true.
     */
    public IntercourseItem(JSONObject jact) {
        setTime(jact.optInt("time"));
        setOrganism(jact.optInt("organsm"));
        setCondom(jact.optInt("condom"));
        setMasturbation(jact.optInt("isMasturbation") == 1);
        setPillAfter(jact.optInt("isPillAfter") == 1);
    }

}
