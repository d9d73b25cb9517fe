package guru.ads.fusion.utils

/** Another platform's IronSource adapter is in the app, which conflicts with the IronSource aggregator. */
class IronSourceAdapterConflictException : IllegalStateException("IronSource adapter conflicts with the IronSource aggregator")
