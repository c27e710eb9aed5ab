package com.lannezo.ringringstore.recycler

typealias RecyclerViewHolder = com.lannezo.ringringstore.recyclerview.RecyclerViewHolder
