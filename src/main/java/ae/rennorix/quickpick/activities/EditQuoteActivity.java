/*
 * Shows a quote over a swipeable pager of sixteen images and lets the user share the text, or
 * share or save a screenshot of the edit container. The quote comes from the quote_description
 * extra. ButterKnife binds the buttons and the container before their listeners are attached.
 * Selecting a page loads the stored image named image_<position> into imgFile. Sharing and saving
 * the image both go through CommonUtil.getScreenShot, and only a non-empty path leads to the share
 * chooser or the saved toast.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.ImagePagerAdapter;
import ae.rennorix.quickpick.fragments.ImageFragment;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.ImageStorage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditQuoteActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager imageViewPager;
    private ImagePagerAdapter imagePagerAdapter;

    @BindView(R.id.share_imageView)
    ImageButton shareImage;
    @BindView(R.id.share_imageText)
    ImageButton shareText;
    @BindView(R.id.save_imageView)
    ImageButton saveImageView;

    @BindView(R.id.edit_container)
    RelativeLayout containerLayout;
    TextView quoteText;
    /**
     * Null until the user selects a page; replaced on every page selection.
     */
    File imgFile = null;
    String mQuote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_quote);

        setTitle("EDIT");

        ButterKnife.bind(this);
        // Callers must pass extras that contain quote_description, because mQuote is dereferenced
        // below and again in onClick.
        mQuote = getIntent().getExtras().getString("quote_description");

        // initComponent must run before initData, since initData sets the adapter on the pager
        // that initComponent looks up.
        initComponent();
        initData();
         quoteText = findViewById(R.id.edit_quote_tv);
         quoteText.setText(mQuote.toString());

         shareText.setOnClickListener(this);
         shareImage.setOnClickListener(this);
         saveImageView.setOnClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    private void initComponent() {
        imageViewPager = (ViewPager) findViewById(R.id.img_view_pager);
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
            // Only page selections update this, so the page shown at startup leaves imgFile unset;
            // for example, a swipe to page 3 reads image_3.
            imgFile = ImageStorage.getImage("image_"+position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initData() {
        List<Fragment> list = getFragments();
        imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), list);
        imageViewPager.setAdapter(imagePagerAdapter);
    }

    private List<Fragment> getFragments() {
        // Sixteen pages, positions 0 to 15, each created with an index equal to its position, so
        // the image_<position> name used in onPageSelected lines up with the page.
        List<Fragment> fList = new ArrayList<>();

        fList.add(ImageFragment.newInstance(0));
        fList.add(ImageFragment.newInstance(1));
        fList.add(ImageFragment.newInstance(2));
        fList.add(ImageFragment.newInstance(3));
        fList.add(ImageFragment.newInstance(4));
        fList.add(ImageFragment.newInstance(5));
        fList.add(ImageFragment.newInstance(6));
        fList.add(ImageFragment.newInstance(7));
        fList.add(ImageFragment.newInstance(8));
        fList.add(ImageFragment.newInstance(9));
        fList.add(ImageFragment.newInstance(10));
        fList.add(ImageFragment.newInstance(11));
        fList.add(ImageFragment.newInstance(12));
        fList.add(ImageFragment.newInstance(13));
        fList.add(ImageFragment.newInstance(14));
        fList.add(ImageFragment.newInstance(15));

        return fList;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_imageView:
                // 0 = share the screenshot
                OnImageShareOrSave(0);

                break;
            case R.id.share_imageText:
                Intent share_text = new Intent(android.content.Intent.ACTION_SEND);

                share_text.setType("text/plain");
                // The subject line is a fixed string; only the body carries the quote.
                share_text.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                share_text.putExtra(Intent.EXTRA_TEXT, mQuote.toString());

                startActivity(Intent.createChooser(share_text, "Share via"));

                break;
            case R.id.save_imageView:
                // 1 = save the screenshot
                OnImageShareOrSave(1);
                break;
        }
    }

    private void OnImageShareOrSave(int type)
    {
              // Captures containerLayout, which holds the quote text, and returns a path. Only a
              // non-empty path moves on to the share or save branch.
              String path = CommonUtil.getScreenShot(this,containerLayout);

              if(path.length() >0) {
                  if (type == 0) {
                      Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                      // The returned path string is parsed directly as the Uri for the image
                      // stream.
                      intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                      intent.setType("image/*");
                      startActivity(Intent.createChooser(intent, "Share image via..."));
                  } else if (type == 1) {
                      // This branch only reports success; any saving has to have happened inside
                      // getScreenShot.
                      CommonUtil.showToast("Successfully saved to Gallery...");
                  }
              }
    }
}
