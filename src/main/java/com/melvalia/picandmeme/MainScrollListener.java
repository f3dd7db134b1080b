/*
 * Grows the main grid in steps of 60 items as the user scrolls to its end, raising MainActivity's
 * itemCount and refreshing the adapter until the count reaches the number of picture IDs.
 */
package com.melvalia.picandmeme;

import android.widget.AbsListView;

class MainScrollListener implements AbsListView.OnScrollListener {
    final MainActivity activity;

    MainScrollListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(final AbsListView absListView, final int firstVisible, final int visibleItemCount, final int totalItemCount) {
        // True when the last item is visible, for example first 100 plus visible 20 against total
        // 120; with an empty list, 0 + 0 >= 0 also triggers it.
        if (firstVisible + visibleItemCount >= totalItemCount) {
            // For example, 60 becomes 120, and with 100 IDs it is then capped to 100 below.
            this.activity.itemCount += 60;
            // Caps at the item count; the started flag makes the capped refresh happen only once.
            if (activity.itemCount >= activity.config.pictureIds.size()) {
                activity.itemCount = activity.config.pictureIds.size();
                if (!activity.started) {
                    activity.started = true;
                    // Exceptions from the refresh are swallowed so that they never escape the
                    // scroll callback.
                    try {
                        this.activity.adapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                    }
                }
            } else {
                try {
                    this.activity.adapter.notifyDataSetChanged();
                } catch (Exception ex2) {
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {

    }
}
