/*
 * Wraps the shared Moshi, with its custom adapters, in a Retrofit converter factory that the base
 * Retrofit uses to convert JSON bodies to objects and back.
 */
package com.lannezo.ringringstore.di

import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import retrofit2.converter.moshi.MoshiConverterFactory

class MoshiConverterFactoryDefinition(private val scope: ModuleDefinition) : (ParameterList) -> MoshiConverterFactory {
    override fun invoke(parameters: ParameterList): MoshiConverterFactory {
        val moshi = scope.get<Moshi>()
        return MoshiConverterFactory.create(moshi)
    }
}
