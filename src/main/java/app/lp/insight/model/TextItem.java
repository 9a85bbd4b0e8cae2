/*
 * Builds one styled text fragment from a JSON object: "value" gives the text and a "style" object
 * gives colors, font size, alignment and border radius. Keys are read one by one in a fixed order,
 * and missing keys leave the field defaults in place. Some style keys, such as font family,
 * weight, center point and margin top, are read but their setters keep nothing.
 */
package app.lp.insight.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TextItem implements Serializable {
    private String text = "";
    /**
     * Defaults to black so a title without a color style still parses in Color.parseColor.
     */
    private String color = "#000000";
    private String backgroundColor = "";
    /**
     * Alignment code: 0 for left or any unknown value, 1 for right, 2 for center.
     */
    private int textAlign;
    private int fontSize;
    private int borderRadius;

    public TextItem(JSONObject object) {
        // A JSONException, such as a non-numeric font size, stops reading at that key. Fields set
        // by earlier keys keep their values.
        try {
            if (object.has("value")) {
                setText(object.getString("value"));
            }
            if (object.has("style")) {
                JSONObject style = object.getJSONObject("style");
                if (style.has("background-color")) {
                    setBackgroundColor(style.getString("background-color"));
                }
                if (style.has("color")) {
                    setColor(style.getString("color"));
                }
                if (style.has("font-size")) {
                    setFontSize(style.getInt("font-size"));
                }
                if (style.has("text-align")) {
                    String textAlign = style.getString("text-align");
                    // Matching is exact and case-sensitive, so "Center" maps to 0.
                    if (textAlign.equals("right")) {
                        setTextAlign(1);
                    } else if (textAlign.equals("center")) {
                        setTextAlign(2);
                    } else {
                        setTextAlign(0);
                    }
                }
                if (style.has("border-radius")) {
                    setBorderRadius(style.getInt("border-radius"));
                }
                if (style.has("font-family")) {
                    setFontFamily(style.getString("font-family"));
                }
                if (style.has("font-weight")) {
                    setFontWeight(style.getString("font-weight"));
                }
                if (style.has("centerpoint")) {
                    setCenterPoint(style.getInt("centerpoint"));
                }
                if (style.has("margin-top")) {
                    // An empty margin is skipped. A non-numeric value throws
                    // NumberFormatException, which this catch does not handle, so it propagates
                    // out of the constructor.
                    String marginTop = style.getString("margin-top");
                    if (!marginTop.equals("")) {
                        setMarginTop(Float.parseFloat(marginTop));
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setFontWeight(String fontWeight) {

    }

    public void setCenterPoint(int centerPoint) {

    }

    public void setMarginTop(float marginTop) {

    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setColor(String color) {
        this.color = color;
    }


    public int getFontSize() {
        return fontSize;
    }

    public String getText() {
        return text;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBorderRadius() {
        return borderRadius;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void setFontFamily(String fontFamily) {

    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * An empty color reads back as "#000000", so callers never receive an empty color string from
     * here.
     */
    public String getColor() {
        if (color.equals("")) {
            return "#000000";
        }
        return color;
    }
}
