/*
 * Shows a bottom-sheet dialog that asks why an article was unhelpful, offering five toggleable
 * reasons plus a free-text box, and submits the answer through FeedbackMailer. onCreate inflates
 * the layout, reads the Article from the launching Intent in loadArticle, then wires every view in
 * initViews4. The five reason flags are shared state: row taps flip them, and updateSendButton,
 * the send listener and submitFeedback all read them. Each reason row is restyled on every tap,
 * and each colour choice asks InsightPrefs for dark mode at that moment. Every listener reads
 * article.getArticleId(), so loadArticle must have run before any tap.
 */
package app.lp.insight.ui.feedack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.lp.insight.model.Article;
import app.lp.insight.ui.BaseInsightActivity;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import app.insight.FeedbackMailer;
import app.insight.FontHolder;
import app.insight.InsightPrefs;

public class InsightFeedbackDialogActivity extends BaseInsightActivity {

  /**
   * Filled by loadArticle from the "article" extra. Every row, focus and send listener
   * dereferences it.
   */
  private Article article;

  private ScrollView scrollView;

  /**
   * One flag per reason row. Each starts false, is flipped by its row's click listener, and
   * decides the send button's look and the content that submitFeedback builds.
   */
  private boolean impracticalChecked;
  private boolean inaccurateChecked;
  private boolean designChecked;
  private boolean hardToUnderstandChecked;
  private boolean otherChecked;

  private ImageView impracticalIcon;
  private ImageView inaccurateIcon;
  private ImageView designIcon;
  private ImageView hardIcon;
  private ImageView otherIcon;

  private TextView impracticalText;
  private TextView inaccurateText;
  private TextView designText;
  private TextView hardText;
  private TextView otherText;

  private EditText feedbackInput;

  private View sendButton;

  /**
   * Ensures the first focus on the input is reported only once for each activity instance, however
   * often focus comes back.
   */
  private boolean feedbackReported;

  /**
   * The Article travels as the "article" extra, and loadArticle reads it back under that same key
   * as a Serializable. Renaming one key without the other leaves article null.
   */
  public static void start(Activity activity, Article article) {
    Intent intent = new Intent(activity, InsightFeedbackDialogActivity.class);
    intent.putExtra("article", article);
    activity.startActivity(intent);
  }

  @Override
  public void initViews() {
    // Stores the simple class name as screenName. The close-area and close-icon listeners pass it
    // as the first argument to FeedbackMailer.notifyStatus.
    screenName = InsightFeedbackDialogActivity.class.getSimpleName();
  }

  public void loadArticle() {
    // getSerializableExtra returns null when the extra is absent, and the cast then also yields
    // null.
    article = (Article) getIntent().getSerializableExtra("article");
  }

  public void initViews4() {
    // A tap on the area above the dialog card closes the dialog, the same way the close icon does,
    // but it reports a different status string.
    findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FeedbackMailer.notifyStatus(InsightFeedbackDialogActivity.this, screenName, "click-close-space");
        finishWithAnimation(0);
      }
    });

    View llBg = findViewById(R.id.rl_bg);
    llBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.insight_dialog_bottom_in));
    // The card background is picked from the dark-mode preference once, when the views are set up.
    // It is not updated later.
    llBg.setBackgroundResource(InsightPrefs.getInstance().isDarkMode(this) ? R.drawable.insight_shape_bg_dialog_dark
        : R.drawable.insight_shape_bg_dialog);
    findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FeedbackMailer.notifyStatus(InsightFeedbackDialogActivity.this, screenName, "click-back");
        finishWithAnimation(0);
      }
    });

    ((TextView) findViewById(R.id.tv_title)).setTextColor(
        getResources().getColor(
            InsightPrefs.getInstance().isDarkMode(this) ? R.color.insight_feedback_text_on_dark : R.color.insight_feedback_text_on));

    // All five rows start in the unchecked style: plain pink circle, "off" text colour and normal
    // weight. This matches the initial false flags.
    impracticalIcon = findViewById(R.id.iv_1);
    impracticalText = findViewById(R.id.tv_1);
    impracticalIcon.setImageResource(R.drawable.insight_vector_circle_pink);
    impracticalText
        .setTextColor(getResources().getColor(InsightPrefs.getInstance().isDarkMode(this) ? R.color.insight_feedback_text_off_dark
            : R.color.insight_feedback_text_off));
    impracticalText.setTypeface(FontHolder.getInstance().getTypeface(), Typeface.NORMAL);

    inaccurateIcon = findViewById(R.id.iv_2);
    inaccurateText = findViewById(R.id.tv_2);
    inaccurateIcon.setImageResource(R.drawable.insight_vector_circle_pink);
    inaccurateText
        .setTextColor(getResources().getColor(InsightPrefs.getInstance().isDarkMode(this) ? R.color.insight_feedback_text_off_dark
            : R.color.insight_feedback_text_off));
    inaccurateText.setTypeface(FontHolder.getInstance().getTypeface(), Typeface.NORMAL);

    designIcon = findViewById(R.id.iv_3);
    designText = findViewById(R.id.tv_3);
    designIcon.setImageResource(R.drawable.insight_vector_circle_pink);
    designText
        .setTextColor(getResources().getColor(InsightPrefs.getInstance().isDarkMode(this) ? R.color.insight_feedback_text_off_dark
            : R.color.insight_feedback_text_off));
    designText.setTypeface(FontHolder.getInstance().getTypeface(), Typeface.NORMAL);

    hardIcon = findViewById(R.id.iv_4);
    hardText = findViewById(R.id.tv_4);
    hardIcon.setImageResource(R.drawable.insight_vector_circle_pink);
    hardText
        .setTextColor(getResources().getColor(InsightPrefs.getInstance().isDarkMode(this) ? R.color.insight_feedback_text_off_dark
            : R.color.insight_feedback_text_off));
    hardText.setTypeface(FontHolder.getInstance().getTypeface(), Typeface.NORMAL);

    otherIcon = findViewById(R.id.iv_5);
    otherText = findViewById(R.id.tv_5);
    otherIcon.setImageResource(R.drawable.insight_vector_circle_pink);
    otherText
        .setTextColor(getResources().getColor(InsightPrefs.getInstance().isDarkMode(this) ? R.color.insight_feedback_text_off_dark
            : R.color.insight_feedback_text_off));
    otherText.setTypeface(FontHolder.getInstance().getTypeface(), Typeface.NORMAL);

    findViewById(R.id.ll_1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The reason is reported on every tap, when it is checked and when it is unchecked, before
        // the flag flips. Its tag is the article id followed by the reason, e.g. "42_impractical
        // tips".
        FeedbackMailer.notifyStatus(InsightFeedbackDialogActivity.this, "insight_unhelp_reason", article.getArticleId() + "_impractical tips");
        impracticalChecked = !impracticalChecked;
        // Checked means check icon, "on" colour and bold text. Unchecked restores the initial
        // style, and dark mode picks the _dark colour variants either way.
        impracticalIcon.setImageResource(impracticalChecked ? R.drawable.insight_vector_circle_check_pink : R.drawable.insight_vector_circle_pink);
        impracticalText.setTextColor(getResources().getColor(impracticalChecked ? (InsightPrefs.getInstance().isDarkMode(InsightFeedbackDialogActivity.this) ? R.color.insight_feedback_text_on_dark : R.color.insight_feedback_text_on) : (InsightPrefs.getInstance().isDarkMode(InsightFeedbackDialogActivity.this) ? R.color.insight_feedback_text_off_dark : R.color.insight_feedback_text_off)));
        impracticalText.setTypeface(FontHolder.getInstance().getTypeface(), impracticalChecked ? Typeface.BOLD : Typeface.NORMAL);
        // Refreshing after the flip makes the button's look follow the new state. Unchecking the
        // last reason while the input is blank switches it back to the disabled background.
        updateSendButton();
      }
    });

    findViewById(R.id.ll_2).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FeedbackMailer.notifyStatus(InsightFeedbackDialogActivity.this, "insight_unhelp_reason", article.getArticleId() + "_inaccurate information");
        inaccurateChecked = !inaccurateChecked;
        inaccurateIcon.setImageResource(inaccurateChecked ? R.drawable.insight_vector_circle_check_pink : R.drawable.insight_vector_circle_pink);
        inaccurateText.setTextColor(getResources().getColor(inaccurateChecked ? (InsightPrefs.getInstance().isDarkMode(InsightFeedbackDialogActivity.this) ? R.color.insight_feedback_text_on_dark : R.color.insight_feedback_text_on) : (InsightPrefs.getInstance().isDarkMode(InsightFeedbackDialogActivity.this) ? R.color.insight_feedback_text_off_dark : R.color.insight_feedback_text_off)));
        inaccurateText.setTypeface(FontHolder.getInstance().getTypeface(), inaccurateChecked ? Typeface.BOLD : Typeface.NORMAL);
        updateSendButton();
      }
    });

    findViewById(R.id.ll_3).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FeedbackMailer.notifyStatus(InsightFeedbackDialogActivity.this, "insight_unhelp_reason", article.getArticleId() + "_design");
        designChecked = !designChecked;
        designIcon.setImageResource(designChecked ? R.drawable.insight_vector_circle_check_pink : R.drawable.insight_vector_circle_pink);
        designText.setTextColor(getResources().getColor(designChecked ? (InsightPrefs.getInstance().isDarkMode(InsightFeedbackDialogActivity.this) ? R.color.insight_feedback_text_on_dark : R.color.insight_feedback_text_on) : (InsightPrefs.getInstance().isDarkMode(InsightFeedbackDialogActivity.this) ? R.color.insight_feedback_text_off_dark : R.color.insight_feedback_text_off)));
        designText.setTypeface(FontHolder.getInstance().getTypeface(), designChecked ? Typeface.BOLD : Typeface.NORMAL);
        updateSendButton();
      }
    });

    findViewById(R.id.ll_4).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FeedbackMailer.notifyStatus(InsightFeedbackDialogActivity.this, "insight_unhelp_reason", article.getArticleId() + "_hard to understand");
        hardToUnderstandChecked = !hardToUnderstandChecked;
        hardIcon.setImageResource(hardToUnderstandChecked ? R.drawable.insight_vector_circle_check_pink : R.drawable.insight_vector_circle_pink);
        hardText.setTextColor(getResources().getColor(hardToUnderstandChecked ? (InsightPrefs.getInstance().isDarkMode(InsightFeedbackDialogActivity.this) ? R.color.insight_feedback_text_on_dark : R.color.insight_feedback_text_on) : (InsightPrefs.getInstance().isDarkMode(InsightFeedbackDialogActivity.this) ? R.color.insight_feedback_text_off_dark : R.color.insight_feedback_text_off)));
        hardText.setTypeface(FontHolder.getInstance().getTypeface(), hardToUnderstandChecked ? Typeface.BOLD : Typeface.NORMAL);
        updateSendButton();
      }
    });

    findViewById(R.id.ll_5).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FeedbackMailer.notifyStatus(InsightFeedbackDialogActivity.this, "insight_unhelp_reason", article.getArticleId() + "_other");
        otherChecked = !otherChecked;
        otherIcon.setImageResource(otherChecked ? R.drawable.insight_vector_circle_check_pink : R.drawable.insight_vector_circle_pink);
        otherText.setTextColor(getResources().getColor(otherChecked ? (InsightPrefs.getInstance().isDarkMode(InsightFeedbackDialogActivity.this) ? R.color.insight_feedback_text_on_dark : R.color.insight_feedback_text_on) : (InsightPrefs.getInstance().isDarkMode(InsightFeedbackDialogActivity.this) ? R.color.insight_feedback_text_off_dark : R.color.insight_feedback_text_off)));
        otherText.setTypeface(FontHolder.getInstance().getTypeface(), otherChecked ? Typeface.BOLD : Typeface.NORMAL);
        updateSendButton();
      }
    });

    scrollView = findViewById(R.id.scroll_view);
    // The layout-change callback compares the old and new bottom edge.
    scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Scroll to the bottom when the view gets shorter
        if (oldBottom > bottom) {
          // When the scroll view's bottom edge moves up, meaning it got shorter, it jumps to the
          // end so the end of its content stays visible.
          scrollView.fullScroll(View.FOCUS_DOWN);
        }
      }
    });

    feedbackInput = findViewById(R.id.et_feedback);
    feedbackInput.setTextColor(getResources().getColor(InsightPrefs.getInstance().isDarkMode(this) ? R.color.insight_feedback_text_on_dark : R.color.insight_feedback_text_on));
    feedbackInput.setHintTextColor(getResources().getColor(InsightPrefs.getInstance().isDarkMode(this) ? R.color.insight_feedback_text_hint_dark : R.color.insight_feedback_text_hint));
    feedbackInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        // The check is guarded by feedbackReported, so only the first gain of focus sends the
        // "_feedback" status. Losing focus never reports.
        if (hasFocus && !feedbackReported) {
          feedbackReported = true;
          FeedbackMailer.notifyStatus(InsightFeedbackDialogActivity.this, "insight_unhelp_reason", article.getArticleId() + "_feedback");
        }
      }
    });

    feedbackInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every edit, so typing a non-blank character gives the button its enabled look.
        // Text of only spaces keeps the disabled look, because the check trims it.
        updateSendButton();
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    sendButton = findViewById(R.id.rl_send);
    sendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // This is the same condition as in updateSendButton, and the two must stay in sync. The
        // button always receives clicks, and when nothing is chosen and the text is blank the
        // click does nothing.
        if (impracticalChecked || inaccurateChecked || designChecked || hardToUnderstandChecked || otherChecked
            || !feedbackInput.getText().toString().trim().equals("")) {
          FeedbackMailer.notifyStatus(InsightFeedbackDialogActivity.this, "insight_unhelp_reason", article.getArticleId() + "_send");
          ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
              .hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
          submitFeedback();
        }
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initViews4, because that method finds every view by id.
    setContentView(R.layout.insight_activity_dialog_feedback);

    applyStatusBarPadding();

    // Reading the Article before the listeners are wired ensures article is set before any tap can
    // reach them.
    loadArticle();
    initViews4();

    // statusBarMode is assigned before setupStatusBar runs, so anything that call reads from it
    // sees 1.
    statusBarMode = 1;
    setupStatusBar();
  }

  private void submitFeedback() {
    // Builds two strings. stats holds the localized text of each checked reason, one per line,
    // followed by the trimmed input. oStats holds the article id followed by the numbers of the
    // checked reasons.
    StringBuilder stats = new StringBuilder();
    StringBuilder oStats = new StringBuilder();
    // Example: article id 42 with reasons 1 and 3 checked gives "#feedback insight_42:1,3,". With
    // only reason 5 checked it gives "#feedback insight_42:5", because reason 5 appends no comma.
    oStats.append("#feedback insight_").append(article.getArticleId()).append(":");
    if (impracticalChecked) {
      oStats.append("1").append(",");
      stats.append(getString(R.string.insight_article_feedback_1)).append("\n");
    }
    if (inaccurateChecked) {
      oStats.append("2").append(",");
      stats.append(getString(R.string.insight_article_feedback_2)).append("\n");
    }
    if (designChecked) {
      oStats.append("3").append(",");
      stats.append(getString(R.string.insight_article_feedback_3)).append("\n");
    }
    if (hardToUnderstandChecked) {
      oStats.append("4").append(",");
      stats.append(getString(R.string.insight_article_feedback_4)).append("\n");
    }
    if (otherChecked) {
      oStats.append("5");
      stats.append(getString(R.string.insight_article_feedback_5)).append("\n");
    }
    // When no reason is checked, stats is just the trimmed text. When the text is blank, stats
    // ends with the last reason's newline.
    stats.append(feedbackInput.getText().toString().trim());
    // Both strings go to FeedbackMailer.submitFeedback with null as the second argument, and then
    // the dialog closes.
    FeedbackMailer.submitFeedback(this, null, stats.toString(), oStats.toString());
    finishWithAnimation(0);
  }

  private void updateSendButton() {
    // The button counts as enabled when at least one reason is checked or the trimmed input is
    // non-empty. Only the background changes here; clicks stay enabled.
    if (impracticalChecked || inaccurateChecked || designChecked || hardToUnderstandChecked
        || otherChecked
        || !feedbackInput.getText().toString().trim().equals("")) {
      sendButton.setBackgroundResource(R.drawable.insight_shape_btn_feedback);
    } else {
      sendButton.setBackgroundResource(R.drawable.insight_shape_btn_feedback_disable);
    }
  }
}
