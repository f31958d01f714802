/*
 * Puts directories before regular files, then orders by name ignoring case, so a folder "b" comes
 * before a file "A".
 */
package file.util;

import java.io.File;
import java.util.Comparator;

public class FileOrderComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
    	// f1, f2 が同じオブジェクトの場合
        if (f1 == f2) {
            return 0;
        }

        // ディレクトリをファイルより前に並べる
        if (f1.isDirectory() && f2.isFile()) {
            return -1;
        }
        if (f1.isFile() && f2.isDirectory()) {
            return 1;
        }
        // Paths that are neither a file nor a directory, such as missing ones, are ordered by name
        // only.
        return f1.getName().compareToIgnoreCase(f2.getName());
    }

}
