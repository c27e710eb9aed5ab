/*
 * Converts ProductBarcode to and from JSON objects using Moshi. Reading matches each key against a
 * fixed option list, stores the value in a local, then overlays the values found onto a default
 * ProductBarcode, so absent keys keep their defaults. Writing emits all seven keys in a fixed
 * order. The delegate adapters are fetched once from the Moshi instance at construction and reused
 * for every call.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductBarcodeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductBarcode>() {
  /**
   * Order matters: selectName returns the position in this list, so "oid" is 0 and
   * "taxonomyKvpOid" is 6, and the when branches in fromJson depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("oid",
      "barcode",
      "productOid",
      "sourceOid",
      "userOid",
      "public", 
      "taxonomyKvpOid")

  /**
   * One int adapter serves all five integer fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "oldId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "barcode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isPublic")
  
  /**
   * Any key present with a JSON null throws JsonDataException, because every field is non-null; a
   * missing key is not an error.
   */
  override fun fromJson(reader: JsonReader): ProductBarcode {
    var oldId: Int? = null
    var barcode: String? = null
    var productOldId: Int? = null
    var sourceOldId: Int? = null
    var userOldId: Int? = null
    var isPublic: Boolean? = null
    var taxonomyKvpId: Int? = null
    reader.beginObject()
    // Keys may arrive in any order, and a repeated key overwrites the value read earlier.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> oldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'oldId' was null at ${reader.path}")

        1 -> barcode = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'barcode' was null at ${reader.path}")

        2 -> productOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'productOldId' was null at ${reader.path}")
        
        3 -> sourceOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'sourceOldId' was null at ${reader.path}")

        4 -> userOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userOldId' was null at ${reader.path}")
        
        5 -> isPublic = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isPublic' was null at ${reader.path}")
       
        6 -> taxonomyKvpId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'taxonomyKvpId' was null at ${reader.path}")
       
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Locals still null here mean the key was absent, so the default from this instance is kept;
    // for example {"barcode":"123"} yields oldId 0 and isPublic false.
    val result = ProductBarcode()
    return result.copy(
        oldId = oldId ?: result.oldId,
        barcode = barcode ?: result.barcode,
        productOldId = productOldId ?: result.productOldId,
        sourceOldId = sourceOldId ?: result.sourceOldId,
        userOldId = userOldId ?: result.userOldId,
        isPublic = isPublic ?: result.isPublic,
        taxonomyKvpId = taxonomyKvpId ?: result.taxonomyKvpId)
  }

  /**
   * A null value is rejected instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ProductBarcode?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("oid")
    intAdapter.toJson(writer, value.oldId)
    writer.name("barcode")
    stringAdapter.toJson(writer, value.barcode)
    writer.name("productOid")
    intAdapter.toJson(writer, value.productOldId)
    writer.name("sourceOid")
    intAdapter.toJson(writer, value.sourceOldId)
    writer.name("userOid")
    intAdapter.toJson(writer, value.userOldId)
    writer.name("public")
    booleanAdapter.toJson(writer, value.isPublic)
    writer.name("taxonomyKvpOid")
    intAdapter.toJson(writer, value.taxonomyKvpId)
    writer.endObject()
  }

  /**
   * Label shown when the adapter is printed.
   */
  override fun toString(): String = "GeneratedJsonAdapter(ProductBarcode)"
}
