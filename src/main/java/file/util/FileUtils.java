/*
 * Static helpers for listing a directory's matching entries in FileOrderComparator order, getting
 * a parent or null, and testing whether a file lies under a directory by walking up its parents.
 */
package file.util;

import file.filter.FilePredicate;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileUtils {

    /**
     * フォルダ内にある filePredicate に合うファイルをソートして返す。
     */
    public static List<File> listSortedFiles(File directory, FilePredicate filePredicate) {

        File[] files = directory.listFiles(pathname -> filePredicate.accept(pathname));
        // listFiles returns null when the path is not a directory or cannot be read, and that case
        // becomes an empty list.
        if (files == null) {
            return new ArrayList<>();
        }

        // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from the
        // result.
        List<File> fileList = Arrays.asList(files);
        Collections.sort(fileList, new FileOrderComparator());
        return fileList;

    }

    /**
     * 親フォルダ File を返す。親フォルダがない場合は、null 値を返す。
     */
    public static File getParentOrNull(File file) {
        if (file.getParent() == null) {
            return null;
        } else {
            return file.getParentFile();
        }
    }

    /**
     * file が directory 内に含まれるかを判定する。
     */
    public static boolean isInDirectory(File file, File directory) {

        if (!directory.exists() || !directory.isDirectory()) {
            return false;
        }

        // The walk compares with File.equals on path form, so a relative path and an absolute path
        // to the same place do not match. The directory itself also counts as inside.
        while (file != null) {
            if (file.equals(directory)) {
                return true;
            }
            file = file.getParentFile();
        }

        return false;
    }

}
