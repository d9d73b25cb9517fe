package initialargs

/** Answers InitialArgsApi with the map that its provider builds at each call. */
class InitialArgsApiImpl(private val provider: () -> MutableMap<String, String?>) : InitialArgsApi {
  override fun getInitialArgs(): Map<String, String?> = provider()
}
