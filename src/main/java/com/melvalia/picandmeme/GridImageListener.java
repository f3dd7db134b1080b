/*
 * Picasso callback that hides a download-grid cell's loading view once its image loads; after an
 * error the loading view stays visible.
 */
package com.melvalia.picandmeme;

import android.view.View;

class GridImageListener implements com.squareup.picasso.Callback {
    final DownloadGrid.GridAdapter.GridHolder holder;

    GridImageListener(final DownloadGrid.GridAdapter adapter, final DownloadGrid.GridAdapter.GridHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        this.holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
    }
}
