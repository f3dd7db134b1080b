/*
 * Handler callback that updates a DownloadGrid's views from messages: code 123 shows the loading
 * view, and code 1 shows either the grid or the empty view, depending on whether any saved files
 * exist. The adapter is created on the first code 1 message that finds files and is refreshed in
 * place after that.
 */
package com.melvalia.picandmeme;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DownloadGridHandler implements Handler.Callback {
    final DownloadGrid grid;

    DownloadGridHandler(final DownloadGrid grid) {
        this.grid = grid;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 123) {
            this.grid.loadingView.setVisibility(View.VISIBLE);
        }
        if (message.what == 1) {
            if (this.grid.appState.savedFiles.size() > 0) {
                // Later messages reuse the adapter so that notifyDataSetChanged refreshes the grid
                // without setAdapter resetting its scroll position.
                if (this.grid.adapter == null) {
                    this.grid.adapter = grid.new GridAdapter();
                    this.grid.gridView.setAdapter(this.grid.adapter);
                } else {
                    this.grid.adapter.notifyDataSetChanged();
                }
                this.grid.gridView.setVisibility(View.VISIBLE);
                this.grid.emptyView.setVisibility(View.GONE);
            } else {
                this.grid.gridView.setVisibility(View.GONE);
                this.grid.emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Returning false lets the Handler's own handleMessage also run.
        return false;
    }

}
