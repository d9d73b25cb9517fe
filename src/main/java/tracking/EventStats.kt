package tracking

/** Counters of this process, read by the statistic and the audit snapshot. */
object EventStats {
    @Volatile var totalEventCount = 0
    @Volatile var sessionEventCount = 0
    @Volatile var uploadedTotal = 0
    @Volatile var sessionUploaded = 0
    @Volatile var uploadErrors = 0
    @Volatile var deletedTotal = 0
    @Volatile var expiredTotal = 0
}
