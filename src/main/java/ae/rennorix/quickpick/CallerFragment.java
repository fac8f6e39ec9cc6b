/*
 * Lets the user choose one .xls or .xlsx document through the droidninja file picker, started from
 * this fragment, and lists the chosen Uris. The pick button passes the current selection to the
 * picker so it shows as already selected. The picker's answer comes back in onActivityResult,
 * which replaces docPaths and sets a fresh list adapter whose row taps show the Uri as a toast.
 */
package ae.rennorix.quickpick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;

/**
 * The file picker opened from a fragment: picks Excel documents and lists the chosen ones.
 */
public class CallerFragment extends Fragment {

    /**
     * Current selection: it starts empty, and each successful pick replaces it with a new list
     * rather than appending, so earlier picks never accumulate.
     */
    private ArrayList<Uri> docPaths = new ArrayList<>();
    RecyclerView recyclerViewCaller;
    TextView tvSelectedCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caller, container, false);
        recyclerViewCaller = view.findViewById(R.id.recyclerViewCaller);
        tvSelectedCount = view.findViewById(R.id.tvSelectedCount);
        recyclerViewCaller.setLayoutManager(new LinearLayoutManager(getContext()));

        view.findViewById(R.id.btnPickDocCaller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] operationalSuffixes = {"xls", "xlsx"};
                // setMaxCount(1) limits the pick to one file, and setSelectedFiles marks the
                // earlier choice. pickFile is given the fragment, so the answer arrives in this
                // fragment's onActivityResult.
                FilePickerBuilder.getInstance().setMaxCount(1)
                        .setSelectedFiles(docPaths)
                        .setActivityTheme(R.style.FilePickerTheme)
                        .addFileSupport("EXCEL", operationalSuffixes, R.drawable.excelicon)
                        .enableDocSupport(true)
                        .pickFile(CallerFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 234 is the file picker's document request code
        if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns the chosen Uris under the SELECTED_DOCS key; if that list is
            // missing, docPaths keeps its previous content.
            ArrayList<Uri> returnValues = data.getParcelableArrayListExtra("SELECTED_DOCS");
            if (returnValues != null) {
                docPaths = new ArrayList<>();
                docPaths.addAll(returnValues);
            }
        }

        // Runs for every result, including cancels and other request codes, so the count and list
        // are always redrawn from docPaths. For example, one picked file gives "Num of files
        // selected: 1".
        tvSelectedCount.setText("Num of files selected: " + docPaths.size());
        // A new adapter is set instead of notifying the old one, because docPaths may now be a
        // different list object from the one the old adapter holds.
        recyclerViewCaller.setAdapter(new ImageAdapter(getContext(), docPaths, new ImageAdapter.ImageAdapterListener() {
            @Override
            public void onItemClick(Uri uri) {
                Toast.makeText(getContext(), uri.toString(), Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
