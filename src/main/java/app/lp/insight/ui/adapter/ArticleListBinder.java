/*
 * Builds the item list for a horizontal RecyclerView and hands it to an adapter. The
 * several-article case goes straight to InsightListBinder. The one-article case builds its own
 * page cells, wrapped in the same spacer cells, for ArticleAdapter.
 */
package app.lp.insight.ui.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lp.insight.model.Article;
import app.lp.insight.model.Page;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fills a list with related articles: several articles as a row of covers, one article as a row of
 * its own pages.
 */
public class ArticleListBinder {

    public static void bind(Activity activity, RecyclerView recyclerView, ArrayList<Article> articles, String from) {
        InsightListBinder.bind(activity, recyclerView, articles, from);
    }

    /**
     * One card per page, the cover first when the article has one. A tap on a card opens the reader
     * on that page.
     */
    public static void bind(Activity activity, RecyclerView recyclerView, Article article, String from) {
        // Each item is a map with a "type" key: 1 for a spacer, and 0 for a page card that carries
        // its Page under "page".
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        items.add(InsightListBinder.spacer());
        // With a cover, an article of three pages gives six items: spacer, cover, three pages,
        // spacer. Without a cover it gives five.
        if (article.getCoverPage() != null) {
            items.add(pageItem(article.getCoverPage()));
        }
        for (Page page : article.getPages()) {
            items.add(pageItem(page));
        }
        items.add(InsightListBinder.spacer());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ArticleAdapter(activity, article, items, from));
    }

    private static HashMap<String, Object> pageItem(Page page) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("type", 0);
        item.put("page", page);
        return item;
    }
}
