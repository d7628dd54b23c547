package app.ads;

import com.bravono.cupphotoframes.R;

/**
 * Layout ids of the more-apps strip.
 */
public final class LayoutRes {
    public static final int dit_ad_fragment = R.layout.dit_ad_fragment;
    public static final int dit_ads_row = R.layout.dit_ads_row;
}
