/*
 * Callback that row holders use to report a click together with its adapter position.
 */
package com.pribemex.tesco.adapters;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int pos, boolean isLongClick);
}
