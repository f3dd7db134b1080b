/*
 * Picasso callback for a main grid cell that hides the cell's progress bar once the image loads;
 * after an error the bar stays visible.
 */
package com.melvalia.picandmeme;

import android.view.View;

class MainGridImageListener implements com.squareup.picasso.Callback {
    final MainActivity.GridAdapter.ViewHolder holder;

    MainGridImageListener(final MainActivity.GridAdapter adapter, final MainActivity.GridAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        this.holder.progressBar.setVisibility(View.GONE);
    }
}
