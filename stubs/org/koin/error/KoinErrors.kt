// Stand-in for Koin 1.0 (org.koin:koin-core, not served here): the errors the container throws.
package org.koin.error

/** No definition answers the requested type and name. */
class NoBeanDefFoundException(message: String) : RuntimeException(message)

/** Several definitions answer the requested type and name. */
class DependencyResolutionException(message: String) : RuntimeException(message)

/** Two definitions declare the same type under the same name. */
class BeanOverrideException(message: String) : RuntimeException(message)

/** The scope is not open. */
class NoScopeFoundException(message: String) : RuntimeException(message)
