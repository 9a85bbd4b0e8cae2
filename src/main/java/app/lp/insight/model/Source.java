package app.lp.insight.model;

import java.io.Serializable;

/**
 * name, url and author start as empty strings, so the getters return "" rather than null until set.
 */
public class Source implements Serializable {
    private String name = "";
    private String url = "";
    private String author = "";

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
