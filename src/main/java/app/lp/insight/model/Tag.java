/*
 * A Serializable holder for a category's id and name. The name starts as an empty string, so it is
 * not null before setName is called.
 */
package app.lp.insight.model;

import java.io.Serializable;

/**
 * One category of an article, from the "categorydata" entries of the article data.
 */
public class Tag implements Serializable {
    private int id;
    private String name = "";

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
