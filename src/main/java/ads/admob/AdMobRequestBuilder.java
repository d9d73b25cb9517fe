/*
 * Builds AdMob ad requests that carry the configured request agent and a fixed AdMobAdapter extras
 * bundle, adding the bid as the ad string when one is given.
 */
package ads.admob;

import app.dispatch.SwitchedFactory;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import id.AdConfig;

public final class AdMobRequestBuilder {

    public AdConfig adConfig;

    public final AdRequest buildRequest(String bid) {
        // An empty bid gives a request without an ad string, and a null bid throws
        // NullPointerException.
        return bid.isEmpty() ?
                newRequestBuilder().build() :
                newRequestBuilder().setAdString(bid).build();
    }

    public final AdRequest.Builder newRequestBuilder() {
        // Needs adConfig to be set first; its requestAgent is cast to String.
        return new AdRequest.Builder()
                .setRequestAgent((String) adConfig.requestAgent)
                .addNetworkExtrasBundle(
                        AdMobAdapter.class,
                        SwitchedFactory.createStringBundle("query_info_type", "requester_type_5"));
    }
}
