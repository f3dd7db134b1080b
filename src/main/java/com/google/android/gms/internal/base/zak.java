package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import c.c.g;

/**
 * An LRU-style cache of drawables with a capacity of 10.
 */
public final class zak extends g<Object, Drawable> {
    public zak() {
        super(10);
    }
}
