package app.ads;

import com.bravono.cupphotoframes.R;

/**
 * View ids of the more-apps strip.
 */
public final class IdRes {
    public static final int ditAdsRc = R.id.ditAdsRc;
    public static final int dit_ad_text = R.id.dit_ad_text;
}
