/*
 * Click handler for a main grid cell that opens PagerActivity at the cell's position, passed as
 * the INDEX extra.
 */
package com.melvalia.picandmeme;

import android.content.Intent;
import android.view.View;

class PagerLaunchClickListener implements View.OnClickListener {
    final int position;
    final MainActivity.GridAdapter adapter;

    PagerLaunchClickListener(final MainActivity.GridAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The intent uses the application context only to name the component, and it is started
        // from the activity, so the new screen opens in that activity's task.
        final Intent intent = new Intent(this.adapter.activity.getApplicationContext(), PagerActivity.class);
        intent.putExtra("INDEX", this.position);
        this.adapter.activity.startActivity(intent);
    }
}
