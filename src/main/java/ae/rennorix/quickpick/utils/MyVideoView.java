package ae.rennorix.quickpick.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
    // Constructor


    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Setters
    public void setVideoSize(int width, int height) {
       mVideoWidth = width;
       mVideoHeight = height;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Play in original size but fit with screen size.
        // Match screen width with remaining video height,
        // so that video doesn't get stretched out of its aspect ratio
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);

        // adjust size based on aspect ratio once the video size is known
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            if ( mVideoWidth * height  > width * mVideoHeight )
            {
                height = width * mVideoHeight / mVideoWidth;
            }
            else if ( mVideoWidth * height  < width * mVideoHeight )
            {
                width = height * mVideoWidth / mVideoHeight;
            }
        }

        setMeasuredDimension(width, height);
    }








    // Attributes
    private int mVideoWidth;
    private int mVideoHeight;

}
