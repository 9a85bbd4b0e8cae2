/*
 * Shows a bottom-sheet dialog with retry and cancel buttons after a permission request is refused.
 * The caller opens it with startActivityForResult and its own request code. Only the positive
 * button sets RESULT_OK. Closing through the outside area or the negative button sets no result,
 * so Android reports RESULT_CANCELED to the caller.
 */
package app.lp.insight.ui.feedack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.lp.insight.ui.BaseInsightActivity;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import app.insight.FeedbackMailer;

public class PermissionDenyDialogActivity extends BaseInsightActivity {

  /**
   * The request code comes back in the caller's onActivityResult, where the caller can tell this
   * dialog's result apart from others.
   */
  public static void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, PermissionDenyDialogActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public void initViews() {
    // A fixed screenName string is used as the first argument to every notifyStatus call here.
    screenName = "BottomCommonDialogActivity";
  }

  public void initViews5() {
    findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FeedbackMailer.notifyStatus(PermissionDenyDialogActivity.this, screenName, "click-close-space");
        finishWithAnimation(0);
      }
    });

    View llBg = findViewById(R.id.ll_bg);
    llBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.insight_dialog_bottom_in));
    // The light card background is used whatever the dark-mode preference is.
    llBg.setBackgroundResource(R.drawable.insight_shape_bg_dialog);
    TextView negativeView = findViewById(R.id.tv_negative);
    negativeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FeedbackMailer.notifyStatus(PermissionDenyDialogActivity.this, screenName, "cancle");
        finishWithAnimation(0);
      }
    });
    TextView positiveView = findViewById(R.id.tv_positive);
    positiveView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FeedbackMailer.notifyStatus(PermissionDenyDialogActivity.this, screenName, "retry");
        // The result is set before the finishing call, so the caller receives RESULT_OK for a
        // retry.
        setResult(RESULT_OK);
        finishWithAnimation(0);
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.insight_activity_dialog_permission_deny);

    applyStatusBarPadding();

    setupData();
    initViews5();

    statusBarMode = 1;
    setupStatusBar();
  }

  public void setupData() {

  }

  @Override
  public void applyStatusBarPadding() {
    super.applyStatusBarPadding();
  }

}
