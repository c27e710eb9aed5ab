/*
 * Declares a package-level default sort order value, set to ascending.
 */
package com.lannezo.ringringstore.v

val defaultOrder = SortOrder.Ascending
