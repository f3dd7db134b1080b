/*
 * Picasso callback for a DownloadImageActivity pager page that hides the page's progress bar once
 * its image loads; after an error the bar stays showing.
 */
package com.melvalia.picandmeme;

import android.view.View;
import android.widget.ProgressBar;

class ProgressHideListener implements com.squareup.picasso.Callback {
    final ProgressBar progressBar;

    ProgressHideListener(final DownloadImageActivity.ImagePagerAdapter adapter, final ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        this.progressBar.setVisibility(View.GONE);
    }
}
