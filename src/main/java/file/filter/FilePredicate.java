/*
 * A yes-or-no test on one file, and it must be serializable.
 */
package file.filter;

import java.io.File;
import java.io.Serializable;

public interface FilePredicate extends Serializable {
    boolean accept(File pathname);
}
