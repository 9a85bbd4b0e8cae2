/*
 * Shows a single Msg full screen, either as one card or as a swipeable pager with one page per
 * localized content entry, and ends with an OK or update action. start packs the Msg and a source
 * tag into the Intent. onCreate inflates a small- or normal-screen layout, then runs readIntent
 * before initViews, because initViews reads the msg field that readIntent sets. Title wording,
 * button labels and the update action all depend on action 1 together with a version above 66; for
 * such messages the final tap opens the app's Play Store page. Click events are logged through
 * EventLogger, and update events carry the source tag in their names.
 */
package com.seltavio.periodtracker.msg;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.IntentUtil;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.view.PCViewPager;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MsgActivity extends BaseActivity {

    private Msg msg;
    private PCViewPager viewPager;
    private TextView doneButton;
    private ArrayList<HashMap<String, String>> pages;
    private String fromSource;

    public void applyStatusBarPadding() {
        // On API 21 and above, pads the root view's top by the status bar height; older versions
        // get no padding.
        if (Build.VERSION.SDK_INT >= 21) {
            View rlRoot = findViewById(R.id.rl_root);
            rlRoot.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    public void readIntent() {
        Intent i = getIntent();
        msg = (Msg) i.getSerializableExtra("msg");
        // Sets status 1 on the deserialized copy; only messages with version 66 or lower write
        // this change back through MsgStore.
        msg.setStatus(1);
        if (msg.getVersion() <= 66) {
            MsgStore.updateMsg(this, msg);
        }
        fromSource = i.getStringExtra("from");
    }

    public void initViews() {
        View close = findViewById(R.id.iv_close);
        viewPager = (PCViewPager) findViewById(R.id.vp);
        ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(R.id.indicator_line);
        RelativeLayout rlDone = (RelativeLayout) findViewById(R.id.rl_done);
        doneButton = (TextView) findViewById(R.id.tv_done);
        RelativeLayout rlItem = (RelativeLayout) findViewById(R.id.rl_item);
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView content = (TextView) findViewById(R.id.tv_content);
        ImageView bg = (ImageView) findViewById(R.id.iv_bg);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(MsgActivity.this, MsgActivity.this.pageName, "click-close");
                finish();
            }
        });
        // locale is the BaseActivity member. Exactly one content entry shows the single card; any
        // other count, including zero, uses the pager.
        ArrayList<String> imageList = msg.getLocalizedImages(locale);

        if (imageList.size() == 1) {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            rlItem.setVisibility(View.VISIBLE);
            // Update messages get a fixed title, new_version above version 66 and what_new
            // otherwise; other actions use the localized title.
            if (msg.getAction() == 1) {
                if (msg.getVersion() > 66) {
                    title.setText(getString(R.string.new_version));
                } else {
                    title.setText(getString(R.string.what_new));
                }
            } else {
                title.setText(msg.getLocalizedTitle(locale));
            }

            content.setText(imageList.get(0));
            // Only the first image name is used, looked up as <msg dir>/<name>.png; the default
            // background shows when the name list is empty or the file does not exist.
            ArrayList<String> images = msg.getImageList();
            if (images.size() > 0) {
                String imgPath = MsgStore.getMsgDir(this, msg) + "/" + images.get(0) + ".png";
                File file = new File(imgPath);
                if (file.exists()) {
                    BitmapUtils.loadImage(this, file, bg);
                } else {
                    bg.setImageResource(R.drawable.bg_msg_default);
                }
            } else {
                bg.setImageResource(R.drawable.bg_msg_default);
            }


            rlDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Update path: tries a market Intent for the Play Store page, then a web
                    // Intent for the same URL; if neither can be handled, the tap still logs and
                    // finishes.
                    if (MsgActivity.this.msg.getVersion() > 66 && MsgActivity.this.msg.getAction() == 1) {
                        try {
                            MsgActivity.this.startActivity(IntentUtil.getMarketIntent(MsgActivity.this, "https://play.google.com/store/apps/details?id=" + getPackageName()));
                        } catch (ActivityNotFoundException e) {
                            try {
                                MsgActivity.this.startActivity(IntentUtil.getWebIntent(MsgActivity.this, "https://play.google.com/store/apps/details?id=" + getPackageName()));
                            } catch (ActivityNotFoundException e1) {
                            }
                        }

                        // Logs a shared total event and a per-message event, both prefixed with
                        // the source tag passed to start.
                        EventLogger.logEvent(MsgActivity.this, "Msg", MsgActivity.this.fromSource + "-update-go-" + "总计");
                        EventLogger.logEvent(MsgActivity.this, "Msg", MsgActivity.this.fromSource + "-update-go-" + MsgActivity.this.msg.getId());
                    } else {
                        EventLogger.logEvent(MsgActivity.this, MsgActivity.this.pageName, "click-ok");
                    }
                    finish();
                }
            });

            // The label matches the click branch above: update for a version above 66 with action
            // 1, OK otherwise.
            if (msg.getVersion() > 66 && msg.getAction() == 1) {
                doneButton.setText(getString(R.string.update));
            } else {
                doneButton.setText(getString(R.string.ok));
            }

        } else {
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            rlItem.setVisibility(View.GONE);

            // One map per content entry, holding the page's title, text and image path.
            pages = new ArrayList<>();
            ArrayList<String> images = msg.getImageList();
            for (int i = 0; i < imageList.size(); i++) {
                HashMap<String, String> item = new HashMap<>();
                if (msg.getAction() == 1) {
                    if (msg.getVersion() > 66) {
                        item.put("title", getString(R.string.new_version));
                    } else {
                        item.put("title", getString(R.string.what_new));
                    }
                } else {
                    item.put("title", msg.getLocalizedTitle(locale));
                }

                item.put("content", imageList.get(i));

                // Images pair with texts by index; when there are fewer image names than texts,
                // the later pages get an empty path, which the adapter treats as missing and shows
                // the default background. Extra image names are ignored.
                if (i < images.size()) {
                    String imgPath = MsgStore.getMsgDir(this, msg) + "/" + images.get(i) + ".png";
                    item.put("img", imgPath);
                } else {
                    item.put("img", "");
                }
                pages.add(item);
            }

            MsgPagerAdapter adapter = new MsgPagerAdapter(this, pages);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the last page shows the closing label; every earlier page shows next.
                    if (position == pages.size() - 1) {
                        if (msg.getVersion() > 66 && msg.getAction() == 1) {
                            doneButton.setText(getString(R.string.update));
                        } else {
                            doneButton.setText(getString(R.string.ok));
                        }
                    } else {
                        doneButton.setText(getString(R.string.next));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            indicator.setViewPager(viewPager);

            rlDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the last page the button only advances one page and logs click-next;
                    // on the last page it acts like the single-card button and finishes.
                    if (viewPager.getCurrentItem() == pages.size() - 1) {
                        // On the last page both version and action are tested, as in the single-page case.
                        if (msg.getVersion() > 66 && msg.getAction() == 1) {
                            try {
                                MsgActivity.this.startActivity(IntentUtil.getMarketIntent(MsgActivity.this, "https://play.google.com/store/apps/details?id=" + getPackageName()));
                            } catch (ActivityNotFoundException e) {
                                try {
                                    MsgActivity.this.startActivity(IntentUtil.getWebIntent(MsgActivity.this, "https://play.google.com/store/apps/details?id=" + getPackageName()));
                                } catch (ActivityNotFoundException e1) {
                                }
                            }

                            EventLogger.logEvent(MsgActivity.this, "Msg", MsgActivity.this.fromSource + "-update-go-" + "总计");
                            EventLogger.logEvent(MsgActivity.this, "Msg", MsgActivity.this.fromSource + "-update-go-" + MsgActivity.this.msg.getId());
                        } else {
                            EventLogger.logEvent(MsgActivity.this, MsgActivity.this.pageName, "click-ok");
                        }
                        finish();
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        EventLogger.logEvent(MsgActivity.this, MsgActivity.this.pageName, "click-next");
                    }
                }
            });

            // The pager starts on page 0, so the label begins as next, and onPageSelected updates
            // it as the user moves.
            doneButton.setText(getString(R.string.next));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Small screens get a separate layout; both layouts must provide the view ids that
        // applyStatusBarPadding and initViews look up.
        if (AppUtils.isSmallScreen(this)) {
            setContentView(R.layout.activity_msg_s);
        } else {
            setContentView(R.layout.activity_msg);
        }
        readIntent();
        applyStatusBarPadding();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: it logs its own event, finishes and returns true so the default
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventLogger.logEvent(this, pageName, "click-key back");
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public static void start(Context context, Msg msg, String from) {
        Intent intent = new Intent(context, MsgActivity.class);
        // Both extras are read back in readIntent; from becomes the prefix of the update event
        // names.
        intent.putExtra("msg", msg);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public void setPageName() {
        // Supplies the page name under which this activity's close, OK, next and back-key events
        // are logged.
        this.pageName = "消息页面";
    }
}
