// Stand-in for MaterialFilePicker's com.nbsp.materialfilepicker.MaterialFilePicker (library not
// served by any registry): sets up and starts the file-list screen (FilePickerActivity), whose
// chosen path comes back in the result extra "result_file_path".
package com.nbsp.materialfilepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

import file.filter.AndFileFilter;
import file.filter.FilePredicate;
import file.filter.PatternFileFilter;
import file.filter.VisibleFileFilter;

public class MaterialFilePicker {
    private Fragment fragment;
    private int requestCode;
    private Pattern filter;
    private boolean showHidden;

    public MaterialFilePicker withSupportFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Only files whose whole name matches are listed (directories are always listed). */
    public MaterialFilePicker withFilter(Pattern pattern) {
        this.filter = pattern;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean show) {
        this.showHidden = show;
        return this;
    }

    public void start() {
        ArrayList<FilePredicate> filters = new ArrayList<>();
        if (filter != null) {
            filters.add(new PatternFileFilter(filter, false));
        }
        if (!showHidden) {
            filters.add(new VisibleFileFilter());
        }
        Intent intent = new Intent(fragment.getActivity(), FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.ARG_FILTER, new AndFileFilter(filters));
        fragment.startActivityForResult(intent, requestCode);
    }
}
