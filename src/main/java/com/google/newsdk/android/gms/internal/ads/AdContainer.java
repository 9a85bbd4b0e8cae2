/*
 * Holds a single ViewGroup given at construction and returns it unchanged through getContainer.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.ViewGroup;

public final class AdContainer {

    private final ViewGroup container;

    public AdContainer(ViewGroup container) {
        this.container = container;
    }

    public final ViewGroup getContainer() 
    {
        return this.container;
    }

}
