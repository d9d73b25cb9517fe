package app.charrange

/**
 * Holds no state, so both constructors yield equivalent instances.
 */
public open class EmptyHolder public constructor() {
	
	// The argument is ignored.
	public constructor(value: Int) : this()
}
