/*
 * Caches the title, background image, icon and FrameLayout card of one home item, found once by
 * id.
 */
package ae.rennorix.quickpick.viewholders;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MyHomeViewHolder extends RecyclerView.ViewHolder {

    TextView home_item_title;

    ImageView imageview_home_bg,imageview_home_icon;

    FrameLayout categoryItemcard;

    public MyHomeViewHolder(View itemView) {
        super(itemView);

        // The title comes from R.id.txt_title.
        home_item_title=itemView.findViewById(R.id.txt_title);

        // The background and icon are separate ImageViews, from iv_home_bg and iv_home_icon, so
        // each can be set on its own.
        imageview_home_bg=itemView.findViewById(R.id.iv_home_bg);

        imageview_home_icon=itemView.findViewById(R.id.iv_home_icon);

        categoryItemcard=itemView.findViewById(R.id.categoryItemcard);

    }


    public ImageView getImageview_home_bg() {
        return imageview_home_bg;
    }

    public TextView getHome_item_title() {
        return home_item_title;
    }

    public FrameLayout getCategoryItemcard() {
        return categoryItemcard;
    }

    public ImageView getImageview_home_icon() {
        return imageview_home_icon;
    }
}
