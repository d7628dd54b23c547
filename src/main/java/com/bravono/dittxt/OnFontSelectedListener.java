/*
 * Callback FontListAdapter fires with the tapped row's position, which the receiver uses as an
 * index into the font id list.
 */
package com.bravono.dittxt;

interface OnFontSelectedListener {
    void onItemSelected(int position);
}
