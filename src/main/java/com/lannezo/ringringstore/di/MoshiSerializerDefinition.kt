/*
 * Exposes the shared Moshi as an ObjectSerializer by wrapping it in MoshiSerializer. Callers
 * depend only on the interface but use the same adapters as network parsing.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.moshi.MoshiSerializer
import com.lannezo.ringringstore.moshi.ObjectSerializer
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class MoshiSerializerDefinition(private val scope: ModuleDefinition) : (ParameterList) -> ObjectSerializer {
    override fun invoke(parameters: ParameterList): ObjectSerializer {
        val moshi = scope.get<Moshi>()
        return MoshiSerializer(moshi)
    }
}
