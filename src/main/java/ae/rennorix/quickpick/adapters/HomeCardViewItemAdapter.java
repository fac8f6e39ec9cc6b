/*
 * Shows one card per category and routes taps back to the home screen. Each title is shown as-is
 * or split onto two lines at its first space. A tap on a card sends that category's id and title
 * to the HomeCategoryListener. The constructor takes a HomeFragment and stores it as that
 * listener, so HomeFragment must implement HomeCategoryListener.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.HomeFragment;
import ae.rennorix.quickpick.listeners.HomeCategoryListener;
import ae.rennorix.quickpick.models.Categories;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.viewholders.MyHomeViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeCardViewItemAdapter extends RecyclerView.Adapter<MyHomeViewHolder> {
    private List<Categories> categoriesList = Collections.emptyList();
    /**
     * Overwritten on every card tap, so it holds the title of the most recently clicked category.
     */
    String category_title = "";
    private Context context;
    private HomeCategoryListener homeCategoryListener;

    /**
     * The listener is not null-checked here, and a tap with a null listener would throw.
     */
    public HomeCardViewItemAdapter(List<Categories> categoriesList, Context context,HomeFragment listener)
    {
        this.categoriesList = categoriesList;
        this.context = context;
        this.homeCategoryListener = listener;
    }

    @Override
    public MyHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View homeItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_home_items, parent, false);
        MyHomeViewHolder myHomeViewHolder = new MyHomeViewHolder(homeItemView);
        return myHomeViewHolder;
    }

    @Override
    public void onBindViewHolder(MyHomeViewHolder holder, int position)
    {

        String title = this.categoriesList.get(position).getCategory_title();
        // If CommonUtil returns the title unchanged, the title is shown on one line. Otherwise it
        // goes through the split below.
        if (CommonUtil.RemoveSpaceFromString(title).equals(title)) {

            holder.getHome_item_title().setText(this.categoriesList.get(position).getCategory_title());
        }
        else
        {
            // Break the title onto two lines at its first space
            Matcher m = Pattern.compile(" ").matcher(title);
            // Only the first space counts. For example, "Home and Kitchen" becomes "Home" over
            // "and Kitchen".
            if(m.find())
            {
                String firstString = title.substring(0,m.start());
                String secondString = title.substring(m.end());

                holder.getHome_item_title().setText(firstString+"\n"+secondString);
            }
            else {
                // Falls back to the unsplit title when no space is found even though the helper
                // changed it.
                holder.getHome_item_title().setText(this.categoriesList.get(position).getCategory_title());
            }
        }

        // The click handler rereads the list at the bind-time position, so it reports whatever
        // entry sits there at tap time.
        holder.getCategoryItemcard().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                category_title = categoriesList.get(position).getCategory_title();
                int categoryID = categoriesList.get(position).getCategory_id();
                homeCategoryListener.onCategoryClicked(categoryID,category_title);
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.categoriesList.size();
    }
}
