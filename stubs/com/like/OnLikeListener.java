// Stand-in for the LikeButton library's com.like.OnLikeListener (library not served by any
// registry): told when a LikeButton is toggled on or off.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
