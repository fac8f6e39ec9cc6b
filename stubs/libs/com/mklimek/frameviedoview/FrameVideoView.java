// Stand-in for FrameVideoView (com.mklimek:frameviedoview), not served: a looping VideoView under a placeholder colour that clears once the video is ready.
package com.mklimek.frameviedoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class FrameVideoView extends FrameLayout {

    private final VideoView videoView;
    private final View placeholder;

    public FrameVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        placeholder = new View(context);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                placeholder.setVisibility(GONE);
            }
        });
    }

    public void setup(Uri videoUri, int placeholderBackgroundColor) {
        placeholder.setBackgroundColor(placeholderBackgroundColor);
        placeholder.setVisibility(VISIBLE);
        videoView.setVideoURI(videoUri);
    }

    public void onResume() {
        videoView.start();
    }

    public void onPause() {
        videoView.pause();
    }
}
