package ads.event

/** Marks the engine config classes that Gson reads from an engine's "config" object. */
interface ConfigObject
