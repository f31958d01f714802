/*
 * Accepts a file only when every predicate in the list accepts it. It stops at the first
 * rejection, and an empty list accepts everything.
 */
package file.filter;

import java.io.File;
import java.util.List;

public class AndFileFilter implements FilePredicate {

    private final List<FilePredicate> filters;

    public AndFileFilter(List<FilePredicate> filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(File pathname) {
        for (FilePredicate filter : filters) {
            if (!filter.accept(pathname)) {
                return false;
            }
        }
        return true;
    }

}
