/*
 * Serializable data holder for one article page. CoverAdapter reads its background color, title
 * item, image file name and size type to build a cover card. The text paragraphs, layout type,
 * scale and source are kept here for other screens.
 */
package app.lp.insight.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * articleId selects the asset directory that CoverAdapter reads the page image from, through
 * InsightUtil.getInsightDir. pageIndex is the page's place in its article, -1 for the cover.
 */
public class Page implements Serializable {
    private int articleId;
    private int pageIndex;
    private int layoutType;
    /**
     * Selects the image layout in CoverAdapter. Types 0, 5, 6 and 7 align the image to the bottom.
     * Types 1 and 3 add a top margin and also push the title down. Type 2 gives a fixed width with
     * a height from the bitmap ratio. Any other value gives a centered square.
     */
    private int sizeType;
    private float scale;
    private int centerPoint;
    /**
     * Each inner list holds the text items of one paragraph. There is no default, so getParagraphs
     * returns null until set.
     */
    private ArrayList<ArrayList<TextItem>> paragraphs;
    private String fileName = "";
    /**
     * Handed to Color.parseColor by CoverAdapter, so it must be set to a parseable color before a
     * cover is built.
     */
    private String backgroundColor = "";

    /**
     * Starts as a fresh Source, so getSource is non-null unless setSource is given null.
     */
    private Source source = new Source();

    /**
     * There is no default. CoverAdapter reads its text and color directly, so a page used as a
     * cover needs it set.
     */
    private TextItem titleItem;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setCaption(String caption) {
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setParagraphs(ArrayList<ArrayList<TextItem>> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPriority(int priority) {
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setCenterPoint(int centerPoint) {
        this.centerPoint = centerPoint;
    }

    public void setTitleItem(TextItem titleItem) {
        this.titleItem = titleItem;
    }

    public TextItem getTitleItem() {
        return titleItem;
    }

    public float getScale() {
        return scale;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public Source getSource() {
        return source;
    }

    public ArrayList<ArrayList<TextItem>> getParagraphs() {
        return paragraphs;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFileName() {
        return fileName;
    }
}
