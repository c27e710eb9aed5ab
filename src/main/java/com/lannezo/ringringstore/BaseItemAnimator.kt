package com.lannezo.ringringstore

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Written for this build (missing from the first commit): the base of SlideItemAnimator, which
 * sets the durations and calls super from animateAdd/animateRemove. RecyclerView's default
 * animator does the add, remove, move and change work.
 */
open class BaseItemAnimator : DefaultItemAnimator()
