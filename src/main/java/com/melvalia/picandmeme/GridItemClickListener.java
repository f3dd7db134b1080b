/*
 * Click handler for a download-grid cell that opens DownloadImageActivity at that cell's position,
 * passed as the INDEX extra. The position is fixed when the listener is built, so each cell needs
 * its own instance.
 */
package com.melvalia.picandmeme;

import android.content.Intent;
import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final int position;
    final DownloadGrid.GridAdapter adapter;

    GridItemClickListener(final DownloadGrid.GridAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The grid activity serves as the Context for the explicit intent.
        final Intent intent = new Intent(this.adapter.grid, DownloadImageActivity.class);
        intent.putExtra("INDEX", this.position);
        this.adapter.grid.startActivity(intent);
    }
}
