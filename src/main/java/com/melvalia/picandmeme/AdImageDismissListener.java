package com.melvalia.picandmeme;

import android.view.View;

/**
 * Hides the cell's loading view once its image has loaded.
 */
class AdImageDismissListener implements d.g.a.j {
    final MainActivity.GridAdapter.GridHolder holder;

    AdImageDismissListener(final MainActivity.GridAdapter adapter, final MainActivity.GridAdapter.GridHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a() {
    }

    @Override
    public void onSuccess() {
        this.holder.loadingView.setVisibility(View.GONE);
    }
}
