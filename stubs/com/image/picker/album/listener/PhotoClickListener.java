// Stand-in for the multi-photo picker's photo listener (library not served by any registry): told
// which image of the grid was tapped.
package com.image.picker.album.listener;

import com.image.picker.album.model.Album;

public interface PhotoClickListener {
    void onPhotoClick(Album photo);
}
