package com.ralveza.caiwoapp.soult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tags that a SoulPlanetsView places on its rotating sphere: how many, the view of
 * each, and a chance to bind it after creation.
 */
public abstract class PlanetAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup tagsContainer);

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract void bindView(View view, int position);
}
