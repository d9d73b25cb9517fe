/*
 * Builds the error raised when an ad is shown for a placement that has not loaded, tagged with the
 * AD_NOT_LOADED_ERROR event and reported under the GMA domain.
 */
package com.unity3d.scar.adapter.common;

import admodel.AdRequest2;
import textutil.ToStringHelper;

public final class AdNotLoadedException extends ScarBaseException {
  public AdNotLoadedException(Enum event, String message, Object[] args) {
    super(event, message, args);
  }

  public static AdNotLoadedException forPlacement(AdRequest2 adRequest) {
    String message = ToStringHelper.concat("Cannot show ad that is not loaded for placement ", adRequest.placementId);
    // The args array carries the placement id, the request id and the same message text, so
    // handlers receive both identifiers along with the text.
    return new AdNotLoadedException(
      GMAEvent.AD_NOT_LOADED_ERROR, message, new Object[] {adRequest.placementId, adRequest.requestId, message});
  }

  @Override
  public final String getDomain() {
    return "GMA";
  }
}
