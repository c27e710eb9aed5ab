/*
 * Converts ReportData to and from JSON by hand. fromJson and toJson pass the work to private read
 * and write helpers, which hand the nested meta object and data array to adapters fetched from the
 * Moshi instance at construction. Reading matches each key by its index in options, so the order
 * of the names there decides which when branch handles each key. Both keys are required on input,
 * and both are always written on output.
 */
package com.lannezo.ringringstore.model.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReportDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReportData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("meta", "data")

    private val reportMetadataAdapter: JsonAdapter<ReportMetadata> =
        moshi.adapter(ReportMetadata::class.java, setOf(), "reportMetadata")

    private val listOfReportItemAdapter: JsonAdapter<List<ReportItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ReportItem::class.java),
            setOf(), "reportItems"
        )

    override fun fromJson(reader: JsonReader): ReportData? = readReportData(reader)

    override fun toJson(writer: JsonWriter, value: ReportData?) {
        writeReportData(writer, value)
    }

    private fun readReportData(reader: JsonReader): ReportData {
        var reportMetadata: ReportMetadata? = null
        var reportItems: List<ReportItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not listed in options. For example, an extra
            // "links" key is skipped together with its whole value.
            when (reader.selectName(options)) {
                0 -> {
                    val metadata = reportMetadataAdapter.fromJson(reader)
                    reportMetadata = metadata
                        ?: throw JsonDataException("Non-null value 'reportMetadata' was null at ${reader.path}")
                }
                1 -> {
                    val items = listOfReportItemAdapter.fromJson(reader)
                    reportItems = items
                        ?: throw JsonDataException("Non-null value 'reportItems' was null at ${reader.path}")
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its variable null, so an input of {} fails here on
        // reportMetadata. A repeated key keeps its last value.
        val metadata = reportMetadata
            ?: throw JsonDataException("Required property 'reportMetadata' missing at ${reader.path}")
        val items = reportItems
            ?: throw JsonDataException("Required property 'reportItems' missing at ${reader.path}")

        return ReportData(metadata, items)
    }

    private fun writeReportData(writer: JsonWriter, data: ReportData?) {
        // Null input is rejected instead of being written as JSON null. Callers that need null
        // output must wrap the adapter with nullSafe(), as the message says.
        data ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("meta")
        reportMetadataAdapter.toJson(writer, data.reportMetadata)
        writer.name("data")
        listOfReportItemAdapter.toJson(writer, data.reportItems)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReportData)"
}
