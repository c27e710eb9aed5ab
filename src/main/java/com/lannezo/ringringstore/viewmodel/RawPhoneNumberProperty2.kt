/*
 * A hand-written reference to PhoneEntryViewModel.State.rawPhoneNumber, exposed through the single
 * INSTANCE as a KProperty1.
 */
package com.lannezo.ringringstore.viewmodel

import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1
import kotlin.jvm.internal.Reflection

internal class RawPhoneNumberProperty2 private constructor() : PropertyReference1() {
	override val name: String
		get() = "rawPhoneNumber"

	/**
	 * Casts the receiver, so anything other than a State throws ClassCastException.
	 */
	override fun get(receiver: Any?): String? = (receiver as PhoneEntryViewModel.State).rawPhoneNumber
	override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PhoneEntryViewModel.State::class.java)
	/**
	 * JVM descriptor of the getter: no arguments, returns String.
	 */
	override fun getSignature(): String = "getRawPhoneNumber()Ljava/lang/String;"

	companion object {
		@JvmField
		val INSTANCE: KProperty1<*, *> = RawPhoneNumberProperty2()
	}
}
