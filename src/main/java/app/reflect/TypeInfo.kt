/*
 * Type key that compares by KType when one is present, and otherwise by class between entries that
 * both lack a KType.
 */
package app.reflect

import kotlin.reflect.KClass
import kotlin.reflect.KType

internal class TypeInfo(val type: KClass<*>, val kType: KType?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false

        return kType?.equals(other.kType) ?: (other.kType == null && type == other.type)
    }

    override fun hashCode(): Int {
        // Hashes the same field that equals compares, keeping equal instances in the same bucket.
        return kType?.hashCode() ?: type.hashCode()
    }

    override fun toString(): String {
        return "TypeInfo(${kType ?: type})"
    }
}
