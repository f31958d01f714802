/*
 * Accepts only files that the platform does not report as hidden.
 */
package file.filter;

import java.io.File;

public class VisibleFileFilter implements FilePredicate {

    @Override
    public boolean accept(File pathname) {
        return !pathname.isHidden();
    }

}
