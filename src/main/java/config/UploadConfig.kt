package config

/** The upload settings in force: events per batch, seconds between uploads, days an event is kept. */
data class UploadConfig(
    val batchLimit: Int = 25,
    val uploadPeriodInSeconds: Long = 45L,
    val eventExpiredInDays: Int = 7
)
