/*
 * Callback that reports a tapped list item's position and requests to load more items.
 */
package com.lorleto.shoutalliance.interfaces;

public interface OnRecyclerListener {
    void onItemClick(int position);

    void onLoadMore();

}
