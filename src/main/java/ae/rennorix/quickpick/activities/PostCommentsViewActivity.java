/*
 * Shows one wall post with its comments below it. The post comes from a serialized WallItemData
 * stored in the intent under "parcel_data" and fills views bound by ButterKnife. The comments come
 * from UtilComents and are shown in a vertical RecyclerView through PostCommentsCardViewAdaptor.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.PostCommentsCardViewAdaptor;
import ae.rennorix.quickpick.models.CommentsData;
import ae.rennorix.quickpick.models.WallItemData;
import ae.rennorix.quickpick.utils.UtilComents;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PostCommentsViewActivity extends AppCompatActivity {

    private List<CommentsData> mDataList;
    RecyclerView mRecyclerViewHomeItems;
    private PostCommentsCardViewAdaptor postCommentsCardViewAdaptor;

    @BindView(R.id.profile_image)
    CircleImageView post_profilePic;
    @BindView(R.id.profile_name)
    TextView post_profileName;
    @BindView(R.id.text_post_content)
    TextView post_textContent;
    @BindView(R.id.image_post_content)
    ImageView post_imageContent;
    @BindView(R.id.posted_category)
    TextView post_category;

    /**
     * ButterKnife.bind must run after setContentView because the views are looked up in the
     * window's content. The "parcel_data" extra is required: without it, parcelData is null and
     * the first getter call throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment_view);
        setTitle("POST");
        WallItemData parcelData = (WallItemData) getIntent().getSerializableExtra("parcel_data");
        ButterKnife.bind(this);
        post_profilePic.setImageResource(R.drawable.fawaz);
        post_profileName.setText(parcelData.getProfileName());
        // Category 1 shows the posted text and removes the image view. Category 2 hides the text
        // but keeps its space, since INVISIBLE still takes part in layout. Any other value leaves
        // both views visible.
        if(parcelData.getCategoryType()==1){
            post_textContent.setText(parcelData.getPostedText());
            post_imageContent.setVisibility(View.GONE);
        }else if(parcelData.getCategoryType()==2){
            post_textContent.setVisibility(View.INVISIBLE);
        }
        post_category.setText(parcelData.getCategoryLabel());
        mRecyclerViewHomeItems = findViewById(R.id.rvPostComments);
        // The comment list does not depend on the opened post; UtilComents supplies it on its own.
        mDataList = UtilComents.getCommentsDataList();
        postCommentsCardViewAdaptor = new PostCommentsCardViewAdaptor(mDataList,getApplicationContext());
        // A vertical, non-reversed layout, so the first comment in the list appears at the top.
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewHomeItems.setLayoutManager(manager);
        mRecyclerViewHomeItems.setAdapter(postCommentsCardViewAdaptor);
    }
}
