// Stand-in for AudioSenseiPlayerView (com.rygelouv:audiosensei), not served: a play/pause button and a progress bar playing the target with MediaPlayer.
package com.rygelouv.audiosensei.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class AudioSenseiPlayerView extends LinearLayout {

    private final ImageButton playButton;
    private final ProgressBar progressBar;
    private Uri target;
    private MediaPlayer player;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                progressBar.setProgress(player.getCurrentPosition());
                postDelayed(this, 500);
            }
        }
    };

    public AudioSenseiPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageButton(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setAudioTarget(String url) {
        release();
        target = Uri.parse(url);
        progressBar.setProgress(0);
    }

    public void commitClickEvents() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && player.isPlaying()) {
                    player.pause();
                    playButton.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    play();
                }
            }
        });
    }

    private void play() {
        if (player == null) {
            player = MediaPlayer.create(getContext(), target);
            if (player == null) {
                return;
            }
            progressBar.setMax(player.getDuration());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                    progressBar.setProgress(0);
                }
            });
        }
        player.start();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        post(progressUpdater);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
