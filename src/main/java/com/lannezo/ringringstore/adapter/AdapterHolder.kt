/*
 * Lets this package use the recyclerview AdapterHolder type under its own name.
 */
package com.lannezo.ringringstore.adapter

typealias AdapterHolder<T> = com.lannezo.ringringstore.recyclerview.AdapterHolder<T>
