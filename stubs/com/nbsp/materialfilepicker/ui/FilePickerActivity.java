// Stand-in for MaterialFilePicker's com.nbsp.materialfilepicker.ui.FilePickerActivity (library not
// served by any registry): lists the folders and the files the filter accepts, from the external
// storage root down; a folder opens, a file is returned in "result_file_path".
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import file.filter.FilePredicate;
import file.util.FileUtils;

public class FilePickerActivity extends Activity {
    public static final String ARG_FILTER = "arg_filter";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private File root;
    private File current;
    private FilePredicate filter;
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = (FilePredicate) getIntent().getSerializableExtra(ARG_FILTER);
        root = Environment.getExternalStorageDirectory();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getPath()));
                    finish();
                }
            }
        });
        setContentView(list);
        show(root);
    }

    private void show(File directory) {
        current = directory;
        setTitle(directory.getPath());
        files.clear();
        files.addAll(FileUtils.listSortedFiles(directory, filter));
        adapter.clear();
        for (File file : files) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }

    /** Goes up one folder, but not above the storage root; from the root, closes without a result. */
    @Override
    public void onBackPressed() {
        File parent = FileUtils.getParentOrNull(current);
        if (!current.equals(root) && parent != null && FileUtils.isInDirectory(parent, root)) {
            show(parent);
        } else {
            super.onBackPressed();
        }
    }
}
