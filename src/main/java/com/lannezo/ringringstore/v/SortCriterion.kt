package com.lannezo.ringringstore.v

/**
 *  Model representing a way to sort items that can be selected
 */
data class SortCriterion(val id: Int, val name: CharSequence, val isSelected: Boolean)
