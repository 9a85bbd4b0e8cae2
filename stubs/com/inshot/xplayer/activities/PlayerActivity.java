/* Stand-in for the InShot player's screen: plays one entry of the play list it is given (extras
   as the app passes them: "nfm4Tugj" title, "hyfaY85R" play list, "usk31vfX" index) in a plain
   VideoView with media controls. */
package com.inshot.xplayer.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.inshot.inplayer.bean.VideoPlayListBean;

import java.util.ArrayList;

public class PlayerActivity extends Activity {

    static final String EXTRA_TITLE = "nfm4Tugj";
    static final String EXTRA_PLAY_LIST = "hyfaY85R";
    static final String EXTRA_INDEX = "usk31vfX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        ArrayList<VideoPlayListBean> playList = getIntent().getParcelableArrayListExtra(EXTRA_PLAY_LIST);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        if (playList == null || index < 0 || index >= playList.size() || playList.get(index).path == null) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(playList.get(index).path));
        videoView.start();
    }
}
