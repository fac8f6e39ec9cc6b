/*
 * Lets the user pick one Excel document and checks its path. A tap on pick_doc runs
 * pickDocClicked, which asks for storage write permission through EasyPermissions and, once it is
 * held, opens the file picker limited to xls and xlsx files. The picker's result arrives in
 * onActivityResult, which stores the chosen URIs in docPaths and hands them to addThemToView to
 * fill a three-column grid. Tapping a grid item resolves its file path, shows it in a toast and
 * sets tv1 to a success or error message depending on the path.
 */
package ae.rennorix.quickpick;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.models.sort.SortingTypes;
import droidninja.filepicker.utils.ContentUriUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivityDoc extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {


    private int MAX_ATTACHMENT_COUNT = 10;
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Current selection; onPickDoc passes it back to the picker as preselected files, so reopening
     * the picker shows the earlier choice.
     */
    private ArrayList<Uri> docPaths = new ArrayList<>();

    /**
     * Shared by the permission request and the AfterPermissionGranted annotation, so
     * EasyPermissions can call pickDocClicked again once this request is granted.
     */
    public static final int RC_FILE_PICKER_PERM = 321;
    public static final int RC_PHOTO_PICKER_PERM = 3211;
    /**
     * Status line that receives the success or error text after a grid item is tapped.
     */
    TextView tv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_doc);
        tv1 =(TextView) findViewById(R.id.tv1);

        findViewById(R.id.pick_doc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDocClicked();
            }
        });
    }

    /**
     * Runs on the button tap, and again through EasyPermissions after the user grants the
     * permission, so the picker opens without a second tap.
     */
    @AfterPermissionGranted(RC_FILE_PICKER_PERM)
    public void pickDocClicked() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onPickDoc();
        } else {
            // The rationale string is shown before the system prompt; the result comes back
            // through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_doc_picker), RC_FILE_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 234 is the file picker's document request code
        if (requestCode == 234 && resultCode == RESULT_OK && data != null) {
            // The picker returns its chosen URIs under this extra key; a missing extra leaves the
            // previous docPaths unchanged.
            ArrayList<Uri> returnValues = data.getParcelableArrayListExtra("SELECTED_DOCS");
            if(returnValues!=null) {
                // Replaces the previous selection instead of appending to it.
                docPaths = new ArrayList<>();
                docPaths.addAll(returnValues);
            }
        }

        // Runs for every result, including cancelled picks and other request codes, so the grid is
        // then rebuilt from the earlier docPaths.
        addThemToView(docPaths);
    }

  //CALLING THE VIEW ADAPTER AND SETTING OUR FILES
    private void addThemToView(ArrayList<Uri> imagePaths) {
        // A null list is treated as empty, so the adapter always receives a non-null list.
        boolean isEmpty = imagePaths == null;

        // Copies the URIs so the adapter's list is separate from docPaths.
        ArrayList<Uri> files = new ArrayList<>();
        if(!isEmpty) {
            files.addAll(imagePaths);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // Skips grid setup when the layout has no recyclerview; the count toast below still shows.
        if(recyclerView != null) {
            // Three columns stacked vertically; moving items between spans closes gaps when item
            // heights differ.
            StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            gaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            recyclerView.setLayoutManager(gaggeredGridLayoutManager);

            recyclerView.setAdapter(new ImageAdapter(this, files, new ImageAdapter.ImageAdapterListener() {
                @Override
                public void onItemClick(Uri uri) {

                    try {
                        // Resolves the content URI to a file path; a null result skips the toast
                        // and the text update.
                        String path = ContentUriUtils.INSTANCE.getFilePath(recyclerView.getContext(), uri);
                        if(path != null){

                            Toast.makeText(recyclerView.getContext(), path, Toast.LENGTH_SHORT).show();


                            // A substring test: a path such as report.xlsx already matches .xls,
                            // while report.csv falls to the error branch.
                            if (path.contains(".xls") || path.contains(".xlsx")){
                                try {
                                    tv1.setText("yaay");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else{
                                tv1.setText("Error: Please Choose Excel file ");
                            }

                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        // Reports the count even when it is zero, for example after a cancelled pick with nothing
        // chosen before.
        Toast.makeText(this, "Num of files selected: " + files.size(), Toast.LENGTH_SHORT).show();

    }

    //CALLING OUR BUILDER AND IT'S STYLE
    //LOADING THE DOCS
    public void onPickDoc() {
        String[] operationalSuffixes = {"xls", "xlsx"};



        // Allows one file, shows only the EXCEL type with the xls and xlsx suffixes, sorts
        // documents by name and hides select-all; the result returns to onActivityResult.
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(docPaths)
                .setActivityTheme(R.style.FilePickerTheme)
                .setActivityTitle("choose Excel file")
                .addFileSupport("EXCEL", operationalSuffixes, R.drawable.excelicon)
                .enableDocSupport(true)
                .enableSelectAll(false)
                .sortDocumentsBy(SortingTypes.name)
                .pickFile(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated pickDocClicked on success.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }



    /**
     * Its View parameter matches the signature of a layout onClick handler; it opens
     * FragmentActivity.
     */
    public void onOpenFragmentClicked(View view) {
        startActivity(new Intent(this, FragmentActivity.class));
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app settings dialog; after a normal denial the user
        // can tap the button again to be asked once more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
