package app.banner

import guru.ads.fusion.engine.BannerPosition

/**
 * Every field except offset may be null, so consumers must handle a missing value.
 */
data class BannerShowRequest(
	/**
	 * identity placement sẽ đăng ký banner ad phục vụ
	 */
	val placement: String?,
	/**
	 * vị trí banner ad sẽ hiển thị
	 */
	val position: BannerPosition?,
	/**
	 * offset bổ sung để điều chỉnh vị trí
	 */
	val offset: Float,
	/**
	 * gợi ý area banner ad sẽ hiển thị trong safe area hoặc không
	 */
	val compatSafeArea: Boolean?
)
