// Stand-in for Google Mobile Ads' banner view, which is not served here: an empty view that keeps
// its size, unit id and last request, and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad network is reached: the request is kept and nothing is shown. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * The SDK's AdView has no such getter; it lets tests check loadAd.
     */
    public AdRequest getRequest() {
        return request;
    }
}
