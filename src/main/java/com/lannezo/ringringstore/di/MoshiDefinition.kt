/*
 * Builds the Moshi instance that the Retrofit converter and the object serializer both use, with
 * three custom adapters added.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.moshi.IgnoringJsonAdapter
import com.lannezo.ringringstore.moshi.MoshiBigDecimalAdapter
import com.lannezo.ringringstore.moshi.MoshiOffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParameterList

object MoshiDefinition : (ParameterList) -> Moshi {
    override fun invoke(parameters: ParameterList): Moshi {
        // Moshi tries adapters in the order they were added, so the ignoring factory gets the
        // first chance to claim a type.
        return Moshi.Builder()
                .add(IgnoringJsonAdapter.FACTORY)
                .add(MoshiBigDecimalAdapter())
                .add(MoshiOffsetDateTimeAdapter())
                .build()
    }
}
