// Stand-in for FilePickerBuilder (com.droidninja:filepicker 2.2.x), not served: pickFile opens FilePickerActivity, which hands over to the system document picker.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import droidninja.filepicker.models.sort.SortingTypes;

import java.util.ArrayList;
import java.util.Arrays;

public class FilePickerBuilder {

    public static final int REQUEST_CODE_DOC = 234;
    private static final String[] DOC_SUFFIXES = {"pdf", "ppt", "pptx", "doc", "docx", "xls", "xlsx", "txt"};

    private final ArrayList<String> suffixes = new ArrayList<>();
    private int maxCount = 9;
    private ArrayList<Uri> selectedFiles = new ArrayList<>();
    private int theme;
    private String title;
    private boolean docSupport = true;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<Uri> selectedFiles) {
        this.selectedFiles = selectedFiles;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Only the suffixes are kept, and only to become MIME types for the system picker; the title
     * and drawable, which the library uses for the file type's tab, are ignored.
     */
    public FilePickerBuilder addFileSupport(String title, String[] suffixes, int drawable) {
        this.suffixes.addAll(Arrays.asList(suffixes));
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean status) {
        this.docSupport = status;
        return this;
    }

    // The system picker offers its own select-all and sort order.
    public FilePickerBuilder enableSelectAll(boolean status) {
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        return this;
    }

    public void pickFile(Activity context) {
        context.startActivityForResult(pickerIntent(context), REQUEST_CODE_DOC);
    }

    public void pickFile(Fragment context) {
        context.startActivityForResult(pickerIntent(context.requireContext()), REQUEST_CODE_DOC);
    }

    private Intent pickerIntent(Context context) {
        ArrayList<String> allSuffixes = new ArrayList<>(suffixes);
        if (docSupport) {
            allSuffixes.addAll(Arrays.asList(DOC_SUFFIXES));
        }
        ArrayList<String> mimeTypes = new ArrayList<>();
        for (String suffix : allSuffixes) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
            if (mimeType != null && !mimeTypes.contains(mimeType)) {
                mimeTypes.add(mimeType);
            }
        }
        return new Intent(context, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putParcelableArrayListExtra(FilePickerActivity.EXTRA_SELECTED, selectedFiles)
                .putExtra(FilePickerActivity.EXTRA_THEME, theme)
                .putExtra(FilePickerActivity.EXTRA_TITLE, title)
                .putStringArrayListExtra(FilePickerActivity.EXTRA_MIME_TYPES, mimeTypes);
    }
}
