/*
 * Accepts a file when its name, not its full path, fully matches the regular expression. When
 * matchDirectories is false, directories are accepted without any matching.
 */
package file.filter;

import java.io.File;
import java.util.regex.Pattern;

public class PatternFileFilter implements FilePredicate {

    private final Pattern pattern;
    private final boolean matchDirectories;

    public PatternFileFilter(Pattern pattern, boolean matchDirectories) {
        this.pattern = pattern;
        this.matchDirectories = matchDirectories;
    }

    @Override
    public boolean accept(File pathname) {
        // When matchDirectories is true, directories must match the pattern just as files do.
        return (pathname.isDirectory() && !matchDirectories) ||
                pattern.matcher(pathname.getName()).matches();
    }

}
