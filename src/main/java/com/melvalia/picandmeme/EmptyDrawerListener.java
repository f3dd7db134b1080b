/*
 * DrawerLayout listener whose constructor and four callbacks do nothing. The StartingActivity
 * passed in is not stored.
 */
package com.melvalia.picandmeme;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class EmptyDrawerListener implements DrawerLayout.DrawerListener {
    EmptyDrawerListener(StartingActivity activity) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }
}
