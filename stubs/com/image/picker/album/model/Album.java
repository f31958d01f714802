// Stand-in for the multi-photo picker's album model (library not served by any registry): an image
// folder (name, path, cover image), or one image, whose path is then the cover path.
package com.image.picker.album.model;

public class Album {
    private final String name;
    private final String folderPath;
    private final String coverPath;

    public Album(String name, String folderPath, String coverPath) {
        this.name = name;
        this.folderPath = folderPath;
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
