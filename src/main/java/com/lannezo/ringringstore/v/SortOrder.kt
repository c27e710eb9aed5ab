package com.lannezo.ringringstore.v

/**
 * Descending or ascending
 */
enum class SortOrder {
    /**
     * defaultOrder in SortOrderDefaults uses Ascending, so renaming this changes that default.
     */
    Ascending, Descending
}
