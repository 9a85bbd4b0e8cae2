/*
 * Downloads, unpacks and parses insight articles, and keeps the ids of locally available articles
 * as a "#"-separated string in InsightPrefs. syncArticles compares the server ids with that list
 * and starts downloadArticle on a new thread for each missing id. When the Firebase download
 * completes, it calls extractArticle, which unpacks the zip on another thread and appends the id
 * on success. loadArticle and loadArticles read the unpacked per-language JSON back into Article
 * and Page models through parsePage. loadArticle drops an id from the saved list whenever it
 * cannot produce an article, and progress labels go to FeedbackMailer.notifyStatus.
 */
package app.insight;

import android.content.Context;
import android.text.TextUtils;

import app.lp.insight.model.Article;
import app.lp.insight.model.Page;
import app.lp.insight.model.Source;
import app.lp.insight.model.Tag;
import app.lp.insight.model.TextItem;

import com.zj.lib.zoe.ZoeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsightUtil {
    /**
     * Fetches <url><id>.zip from Firebase Storage into <files dir>/insight/<id>/<id>.zip; for
     * example, url "a/" and id 12 give reference "a/12.zip" and local file 12.zip. Only a
     * successful task leads to extraction; a failed task reports nothing further.
     */
    private static void downloadArticle(final Context context, final String url, final int articleId) {
        try {
            FeedbackMailer.notifyStatus(context, "InsightUtil", "download-start");
            FeedbackMailer.notifyStatus(context, "InsightUtil", articleId + "-download");
            com.google.firebase.storage.FirebaseStorage storage = com.google.firebase.storage.FirebaseStorage.getInstance();
            // Caps each retry window at 60 seconds on the default FirebaseStorage instance, so the
            // cap applies to every other user of that instance as well.
            storage.setMaxDownloadRetryTimeMillis(60 * 1000L);
            storage.setMaxOperationRetryTimeMillis(60 * 1000L);
            storage.setMaxUploadRetryTimeMillis(60 * 1000L);
            final com.google.firebase.storage.StorageReference storageRef = storage.getReference().child(url + articleId + ".zip");
            String filePath = getInsightDir(context, articleId).getAbsolutePath() + "/" + articleId + ".zip";
            final File file = new File(filePath);
            // The target file has to exist before getFile is called; a file left by an earlier
            // attempt is kept as the target.
            if (!file.exists()) {
                file.createNewFile();
            }
            storageRef.getFile(file).addOnCompleteListener(new com.google.newsdk.android.gms.tasks.OnCompleteListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onComplete(com.google.newsdk.android.gms.tasks.Task<com.google.firebase.storage.FileDownloadTask.TaskSnapshot> task) {
                    if (task.isSuccessful()) {
                        extractArticle(context, file, articleId);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects data as a JSON object with an optional int version and an array of article ids. Null
     * or empty data does nothing, and any parse error is only logged.
     */
    public static void syncArticles(final Context context, String data, final String url) {
        try {
            if (TextUtils.isEmpty(data)) {
                return;
            }

            ArrayList<Integer> savedList = new ArrayList<>();
            String savedInsight = InsightPrefs.getInstance().getSavedInsight(context);
            // Saved ids are parsed from the "#"-separated preference, so "3#7#" gives [3, 7]; a
            // non-numeric token throws and aborts the whole sync.
            StringTokenizer tokenizer = new StringTokenizer(savedInsight, "#");
            while (tokenizer.hasMoreElements()) {
                savedList.add(Integer.parseInt(String.valueOf(tokenizer.nextElement())));
            }
            JSONObject jsonObject = new JSONObject(data);
            int version = 0;
            if (jsonObject.has("version")) {
                version = jsonObject.getInt("version");
            }
            // A higher server version forgets every saved id by clearing both the list and the
            // preference, so all listed ids are downloaded again. A missing version is treated as
            // 0.
            if(version > InsightPrefs.getInstance().getSavedInsightVersion(context)) {
                savedList.clear();
                InsightPrefs.getInstance().setSavedInsightVersion(context, version);
                InsightPrefs.getInstance().setSavedInsight(context, "");
            }
            JSONArray ids = jsonObject.getJSONArray("");
            for (int i = 0; i < ids.length(); i++) {
                final int articleId = ids.getInt(i);
                // Each missing id gets its own thread, so downloads run in parallel with no limit
                // on the thread count, and an id repeated in the array is fetched once per
                // occurrence.
                if (!savedList.contains(articleId)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadArticle(context, url, articleId);
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread. It first deletes every other entry directly inside the zip's
     * directory, but File.delete does not remove a non-empty subdirectory; it then unpacks the zip
     * with ZipExtractor.
     */
    private static void extractArticle(Context context, File zipFile, int articleId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (zipFile.exists()) {
                        File[] files = zipFile.getParentFile().listFiles();
                        if (files != null) {
                            for (File file: files) {
                                if (file != null && file.exists() && !file.getName().equals(zipFile.getName())) {
                                    file.delete();
                                }
                            }
                        }
                        boolean success = new ZipExtractor().extractZip(zipFile);
                        if (success) {
                            FeedbackMailer.notifyStatus(context, "InsightUtil", "download-success");
                            FeedbackMailer.notifyStatus(context, "InsightUtil", articleId + "-download-success");
                            String savedInsight = InsightPrefs.getInstance().getSavedInsight(context);
                            // Appends the id unless the string already equals "<id>#" or contains
                            // "#<id>#"; for example, "3#" with id 7 becomes "3#7#".
                            if (!savedInsight.equals(articleId + "#")
                                    && !savedInsight.contains("#" + articleId + "#")) {
                                savedInsight += articleId + "#";
                                InsightPrefs.getInstance().setSavedInsight(context, savedInsight);
                            }
                        } else {
                            // A failed unpack keeps the id out of the saved list, so the next
                            // syncArticles call downloads it again.
                            FeedbackMailer.notifyStatus(context, "InsightUtil", "download-success-zip error");
                            FeedbackMailer.notifyStatus(context, "InsightUtil", articleId + "-download-success-zip error");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Creates <files dir>/insight/<id> when it is absent, retrying mkdirs once, and returns it
     * whether or not creation succeeded.
     */
    public static File getInsightDir(Context context, int articleId) {
        File target = new File(context.getFilesDir() + "/insight/" + articleId);
        if (!target.exists()) {
            target.mkdirs();
            if (!target.isDirectory()) {
                target.mkdirs();
            }
        }

        return target;
    }


    /**
     * Passes an empty title and isRandom false.
     */
    public static Article loadArticle(Context context, int articleId, Locale locale) {
        return loadArticle(context, articleId, "", locale, false);
    }

    public static Article loadArticle(Context context, int articleId, String title, Locale locale) {
        return loadArticle(context, articleId, title, locale, false);
    }

    /**
     * Reads <files dir>/insight/<id>/language/<lang>, falling back to <files
     * dir>/insight/<id>/<lang>, where lang is the locale's lowercase language code such as "en".
     * Only the first element of the JSON array is used. Returns null when neither file exists, the
     * array is empty or any page fails, and in that case removes the id from the saved list.
     */
    public static Article loadArticle(Context context, int articleId, String title, Locale locale, boolean isRandom) {
        if(!title.equals("")) {
            // Slashes in the title become dashes, so "A/B" becomes "A-B".
            title = title.replace("/", "-");
        }
        File target = new File(context.getFilesDir() + "/insight/" + articleId + "/language/" + (locale.getLanguage().toLowerCase()));
        if(!target.exists()) {
            target = new File(context.getFilesDir() + "/insight/" + articleId + "/" + (locale.getLanguage().toLowerCase()));
        }
        Article article = null;
        if (target.exists()) {
            Article parsed = null;
            try {
                String articleData = ZoeUtils.a(target.getAbsolutePath());
                JSONArray jsonArray = new JSONArray(articleData);
                if (jsonArray.length() > 0) {
                    JSONObject jsonArticle = jsonArray.getJSONObject(0);
                    parsed = new Article();
                    parsed.setArticleId(articleId);
                    parsed.setTitle(title);
                    if (jsonArticle.has("cover")) {
                        try {
                            // The cover is parsed with page index -1; if it fails, the article
                            // keeps a null cover instead of being rejected.
                            parsed.setCoverPage(parsePage(articleId, -1, jsonArticle.getJSONObject("cover")));
                        } catch (Exception e) {
                            e.printStackTrace();
                            parsed.setCoverPage(null);
                        }
                    }
                    if (jsonArticle.has("needpay")) {
                        parsed.setAccessLevel(jsonArticle.getInt("needpay"));
                    }
                    if (jsonArticle.has("rstatus")) {
                        parsed.setStatus(jsonArticle.getInt("rstatus"));
                    }
                    if (jsonArticle.has("categorydata")) {
                        try {
                            JSONArray jsonTags = jsonArticle.getJSONArray("categorydata");
                            ArrayList<Tag> tags = new ArrayList<>();
                            // A tag that fails to parse is skipped, and the others keep their
                            // order.
                            for (int i = 0; i < jsonTags.length(); i++) {
                                try {
                                    JSONObject jsonTag = jsonTags.getJSONObject(i);
                                    Tag tag = new Tag();
                                    if (jsonTag.has("name")) {
                                        tag.setName(jsonTag.getString("name"));
                                    }
                                    if (jsonTag.has("categoryid")) {
                                        tag.setId(jsonTag.getInt("categoryid"));
                                    }
                                    tags.add(tag);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            parsed.setTags(tags);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ArrayList<Page> pages = new ArrayList<Page>();
                    // Without "listdata" or with a page that fails to parse, no article is returned
                    boolean pagesComplete = false;
                    if (jsonArticle.has("listdata")) {
                        JSONArray jsonPages = jsonArticle.getJSONArray("listdata");
                        pagesComplete = true;
                        for (int j = 0; j < jsonPages.length(); j++) {
                            try {
                                JSONObject jsonPage = jsonPages.getJSONObject(j);
                                pages.add(parsePage(articleId, j, jsonPage));
                            } catch (Exception e) {
                                e.printStackTrace();
                                pagesComplete = false;
                                break;
                            }
                        }
                    }
                    if (pagesComplete) {
                        article = parsed;
                        article.setPages(pages);
                        article.setRandom(isRandom);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An article that failed part way through parsing is still returned
                article = parsed;
            }
        }
        // Rewrites the saved list without this id, so "3#7#" with failed id 7 becomes "3#".
        // remove(Object) drops only the first occurrence, so a duplicated id remains once.
        if(article == null) {
            ArrayList<Integer> savedList = new ArrayList<>();
            String savedInsight = InsightPrefs.getInstance().getSavedInsight(context);
            StringTokenizer tokenizer = new StringTokenizer(savedInsight, "#");
            while (tokenizer.hasMoreElements()) {
                savedList.add(Integer.parseInt(String.valueOf(tokenizer.nextElement())));
            }
            if(savedList.contains(articleId)) {
                // The Integer cast selects remove(Object); remove(int) would treat the id as a
                // list index.
                savedList.remove((Integer)articleId);
            }
            StringBuffer buffer = new StringBuffer();
            for (int i = 0, size = savedList.size(); i < size; i++) {
                buffer.append(savedList.get(i)).append("#");
            }
            InsightPrefs.getInstance().setSavedInsight(context, buffer.toString());
        }

        return article;
    }

    /**
     * Loads every id in the saved list in stored order. Each article is titled from the map, or
     * gets an empty title when the map is null or lacks the id. Ids that fail to load are skipped,
     * and loadArticle removes them from the saved list.
     */
    public static ArrayList<Article> loadArticles(Context context, LinkedHashMap<Integer, String> list, Locale locale) {
        ArrayList<Article> articles = new ArrayList<>();
        String savedInsight = InsightPrefs.getInstance().getSavedInsight(context);
        // The tokenizer walks the string read here, so loadArticle rewriting the preference
        // mid-loop does not change which ids are visited.
        StringTokenizer tokenizer = new StringTokenizer(savedInsight, "#");
        while (tokenizer.hasMoreElements()) {
            int articleId = Integer.parseInt(String.valueOf(tokenizer.nextElement()));
            String title = "";
            if (list != null && list.containsKey(articleId)) {
                title = list.get(articleId);
            }
            Article article = loadArticle(context, articleId, title, locale);
            if (article != null) {
                articles.add(article);
            }
        }

        // Only debug mode sorts by ascending article id; otherwise the saved order is kept.
        if (InsightPrefs.getInstance().isDebugMode(context)) {
            Collections.sort(articles, new Comparator<Article>() {
                @Override
                public int compare(Article pLeft, Article pRight) {
                    return (pLeft.getArticleId() - pRight.getArticleId());
                }
            });
        }
        return articles;
    }

    /**
     * Builds a Page from one JSON object, with every field optional. A field present with the
     * wrong type, or a non-numeric margin-top, throws to the caller, which then rejects the page.
     */
    private static Page parsePage(int articleId, int pageIndex, JSONObject jsonPage) throws Exception {
        Page page = new Page();
        page.setPageIndex(pageIndex);
        page.setArticleId(articleId);
        if (jsonPage.has("")) {
            page.setCaption(jsonPage.getString(""));
        }
        if (jsonPage.has("title")) {
            JSONObject json = jsonPage.getJSONObject("title");
            page.setTitleItem(new TextItem(json));
        }
        if (jsonPage.has("imagename")) {
            // Every ".png" in the name is removed, so "cover.png" becomes "cover".
            page.setFileName(jsonPage.getString("imagename").replace(".png", ""));
        }
        if (jsonPage.has("content")) {
            // content is an array of paragraphs, each of which is an array of TextItem objects.
            ArrayList<ArrayList<TextItem>> paragraphs = new ArrayList<>();
            JSONArray paragraphArray = jsonPage.getJSONArray("content");
            for (int i = 0; i < paragraphArray.length(); i++) {
                JSONArray jparagraph = paragraphArray.getJSONArray(i);
                ArrayList<TextItem> paragraph = new ArrayList<>();
                for (int j = 0; j < jparagraph.length(); j++) {
                    paragraph.add(new TextItem(jparagraph.getJSONObject(j)));
                }
                paragraphs.add(paragraph);
            }
            page.setParagraphs(paragraphs);
        }
        if (jsonPage.has("setting")) {
            JSONObject setting = jsonPage.getJSONObject("setting");
            if (setting.has("margin-top")) {
                String value = setting.getString("margin-top");
                // An empty margin-top leaves the page scale unchanged.
                if (!value.equals("")) {
                    page.setScale(Float.parseFloat(value));
                }
            }
            if (setting.has("background-color")) {
                page.setBackgroundColor(setting.getString("background-color"));
            }
            if (setting.has("fixpostion")) {
                page.setSizeType(setting.getInt("fixpostion"));
            }
            if (setting.has("centerpoint")) {
                page.setCenterPoint(setting.getInt("centerpoint"));
            }
        }
        if(jsonPage.has("source")) {
            JSONObject jsource = jsonPage.getJSONObject("source");
            Source source = new Source();
            if(jsource.has("author")) {
                source.setAuthor(jsource.getString("author"));
            }
            if(jsource.has("link")) {
                source.setUrl(jsource.getString("link"));
            }
            if(jsource.has("title")) {
                source.setName(jsource.getString("title"));
            }
            page.setSource(source);
        }
        return page;
    }
}
