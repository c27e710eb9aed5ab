/*
 * Selects the direction a JsonIgnore value is skipped in: reading, writing or both.
 */
package com.lannezo.ringringstore.moshi

enum class IgnoreType { Deserialize, Serialize, Both }
