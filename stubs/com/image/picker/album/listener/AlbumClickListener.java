// Stand-in for the multi-photo picker's album listener (library not served by any registry): told
// which row of the album list was tapped.
package com.image.picker.album.listener;

public interface AlbumClickListener {
    void onAlbumClick(int position);
}
