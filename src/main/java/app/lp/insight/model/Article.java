/*
 * Serializable data holder for one article: its id, title, access level, random flag, an optional
 * cover page and the ordered list of pages. CoverAdapter reads the cover page when one is set and
 * otherwise falls back to the first entry of pages.
 */
package app.lp.insight.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Article implements Serializable {
    private int articleId;
    private String title = "";
    private int accessLevel;
    private int status;
    private boolean random;
    private Page coverPage;
    /**
     * Starts as an empty list so getPages is non-null until setPages replaces it.
     */
    private ArrayList<Page> pages = new ArrayList<>();

    public Article() {
        // the list is created but never stored
        new ArrayList<>();
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(ArrayList<Tag> tags) {
    }

    public void setPosition(int position) {
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRandom(boolean random) {
        this.random = random;
    }

    public void setPages(ArrayList<Page> pages) {
        this.pages = pages;
    }

    /**
     * An empty title falls back to the id, so article 7 is shown as "insight_7".
     */
    public String getDisplayName() {
        if (title.equals("")) {
            return "insight_" + articleId;
        }
        return title;
    }

    public ArrayList<Page> getPages() {
        return pages;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public boolean isRandom() {
        return random;
    }

    public void setCoverPage(Page coverPage) {
        this.coverPage = coverPage;
    }

    public Page getCoverPage() {
        return coverPage;
    }
}
