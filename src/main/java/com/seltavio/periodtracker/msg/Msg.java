/*
 * Holds one in-app message read from a JSON object and writes it back with toJson. Title and
 * content are JSON strings keyed by language or country code; pickLocalized chooses the entry for
 * a Locale, falling back to English. The localized content is itself a JSON array of page texts,
 * and img is a JSON array of image names; each is parsed into a list on request. isDisplayable
 * combines version, action, status and that content to decide whether the message qualifies.
 */
package com.seltavio.periodtracker.msg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Msg implements Serializable {

    private int id;
    /**
     * MsgActivity sets this to 1 when the message is opened, and isDisplayable rejects status 2.
     */
    private int status;
    private int version;
    private int minSupportVersion;
    // 1: the message is only for app versions up to maxVersion
    private int versionLimitType;
    private int maxVersion;
    private int action;//1- update; others- content
    private String title;
    private String content;
    private String img;

    public Msg(JSONObject object) {
        // Missing keys become 0 or an empty string through optInt and optString, so no key is
        // required.
        setId(object.optInt("id"));
        setStatus(object.optInt("status"));
        setVersion(object.optInt("version"));
        setMinSupportVersion(object.optInt("minSupportVersion"));
        versionLimitType = object.optInt("versionLimitType");
        maxVersion = object.optInt("maxVersion");
        setAction(object.optInt("action"));
        setTitle(object.optString("title"));
        setContent(object.optString("content"));
        setImg(object.optString("img"));
    }

    private String getContent() {
        return content;
    }

    private String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMinSupportVersion() {
        return minSupportVersion;
    }

    public int getStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", this.getId());
            object.put("status", this.getStatus());
            object.put("version", this.getVersion());
            object.put("versionLimitType", this.getVersionLimitType());
            object.put("maxVersion", this.getMaxVersion());
            object.put("action", this.getAction());
            object.put("title", this.getTitle());
            object.put("content", this.getContent());
            object.put("img", this.getImg());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void setContent(String content) {
        this.content = content;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<String> getImageList() {
        ArrayList<String> imageList = new ArrayList<>();
        String images = getImg();
        // An empty img gives an empty list; on a JSON error the exception is printed and any
        // entries added before it are returned.
        if (!images.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(images);
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return imageList;
    }

    /**
     * Returns the chosen entry, else the "en" entry, and an empty string if jsonStr is not a JSON
     * object. Examples: pt_BR reads "br"; pt_PT skips that branch and reads "pt"; zh_TW reads
     * "tw"; fr_FR reads "fr". For Portuguese outside Portugal, an empty "br" falls straight back
     * to "en" without trying "pt".
     */
    private String pickLocalized(Locale locale, String jsonStr) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Both codes are lowercased so they match the lowercase keys tested below.
            String country = locale.getCountry().toLowerCase();
            String lan = locale.getLanguage().toLowerCase();

            result = jsonObject.optString("en");
            if (lan.equals("pt") && !country.equals("pt")) {
                String pt = jsonObject.optString("br");
                if (!pt.equals("")) {
                    return pt;
                }
            } else {
                if (country.equals("tw") || country.equals("hk") || country.equals("cn")) {
                    String tc = jsonObject.optString(country);
                    if (!tc.equals("")) {
                        return tc;
                    }
                } else {
                    String l = jsonObject.optString(lan);
                    if (!l.equals("")) {
                        return l;
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;

    }

    public int getAction() {
        return action;
    }

    public void setMinSupportVersion(int minSupportVersion) {
        this.minSupportVersion = minSupportVersion;
    }

    public String getLocalizedTitle(Locale locale) {
        return pickLocalized(locale, getTitle());
    }

    public ArrayList<String> getLocalizedImages(Locale locale) {
        ArrayList<String> imageList = new ArrayList<>();
        // Localizes content, not img: the chosen value must be a JSON array string, and each
        // element becomes one page's text in MsgActivity.
        String imagesStr = pickLocalized(locale, getContent());
        if (!imagesStr.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(imagesStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return imageList;
    }

    public boolean isDisplayable() {
        // Locale.ENGLISH has language "en" and no country, so this always checks the "en" entry of
        // content, whatever the device language. Example: version 70, action 1, status 0 and an
        // "en" array with one item gives true; status 2 or version 65 gives false.
        return getVersion() >= 66 && getAction() == 1 && getStatus() != 2 && getLocalizedImages(Locale.ENGLISH).size() > 0;
    }

    public int getVersionLimitType() {
        return versionLimitType;
    }

    public int getMaxVersion() {
        return maxVersion;
    }
}
