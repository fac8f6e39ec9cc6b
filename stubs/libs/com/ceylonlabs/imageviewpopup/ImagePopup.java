// Stand-in for ImagePopup (com.ceylonlabs:imageviewpopup), not served: shows a drawable enlarged in a full-screen dialog that a tap on the image closes.
package com.ceylonlabs.imageviewpopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImagePopup {

    private final Context context;
    private int backgroundColor = 0x99000000;
    private Dialog dialog;

    public ImagePopup(Context context) {
        this.context = context;
    }

    public void setWindowWidth(int windowWidth) {
    }

    public void setWindowHeight(int windowHeight) {
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public void setHideCloseIcon(boolean hideCloseIcon) {
    }

    public void setImageOnClickClose(boolean imageOnClickClose) {
    }

    public void initiatePopup(Drawable drawable) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(backgroundColor);
        ImageView image = new ImageView(context);
        image.setImageDrawable(drawable);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        dialog.setContentView(layout);
    }

    public void viewPopup() {
        dialog.show();
    }
}
