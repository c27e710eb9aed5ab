/*
 * A hand-written reference to PhoneEntryViewModel.State.termsAgreed, exposed through the single
 * INSTANCE as a KProperty1.
 */
package com.lannezo.ringringstore.viewmodel

import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1
import kotlin.jvm.internal.Reflection

internal class TermsAgreedProperty private constructor() : PropertyReference1() {
	override val name: String
		get() = "termsAgreed"

	/**
	 * Casts the receiver, so anything other than a State throws ClassCastException.
	 */
	override fun get(receiver: Any?): Boolean? = (receiver as PhoneEntryViewModel.State).termsAgreed
	override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PhoneEntryViewModel.State::class.java)
	/**
	 * "Z" is the JVM descriptor for a boolean return.
	 */
	override fun getSignature(): String = "getTermsAgreed()Z"

	companion object {
		@JvmField
		val INSTANCE: KProperty1<*, *> = TermsAgreedProperty()
	}
}
