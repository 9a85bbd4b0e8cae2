/*
 * Turns a list of articles into cell maps for a horizontal RecyclerView and gives both to
 * CoverAdapter. Cover cells hold only an index into the articles list, not the article, so the
 * adapter must be handed that same list. spacer() is shared with ArticleListBinder.
 */
package app.lp.insight.ui.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.insight.ui.adapter.CoverAdapter;
import app.lp.insight.model.Article;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fills a list with a horizontal row of article covers. A tap on a cover opens the reader on that
 * article, with the other articles of the row one swipe away.
 */
public class InsightListBinder {

    /**
     * @param from where the row is shown; it is sent with the cover show and click events
     */
    public static void bind(Activity activity, RecyclerView recyclerView, ArrayList<Article> articles, String from) {
        // A spacer cell (type 1) before the first and after the last cover keeps them off the
        // screen edges.
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        items.add(spacer());
        for (int i = 0; i < articles.size(); i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("type", 0);
            // The index counts from 0 in articles, not in items, which run one ahead because of
            // the leading spacer. Three articles give items 0 to 4, with covers at 1, 2 and 3
            // holding indexes 0, 1 and 2.
            item.put("articleIndex", i);
            items.add(item);
        }
        items.add(spacer());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new CoverAdapter(activity, items, articles, from));
    }

    static HashMap<String, Object> spacer() {
        HashMap<String, Object> item = new HashMap<>();
        item.put("type", 1);
        return item;
    }
}
