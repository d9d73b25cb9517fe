// Stand-in for Google Mobile Ads' initialization status (com.google.android.gms.ads.initialization.InitializationStatus).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
