/*
 * Converts Product to and from JSON objects using Moshi. fromJson reads keys in any order into
 * locals, then overlays them on a default Product; toJson writes all ten keys in a fixed order.
 * The four nullable text fields are tracked with extra flags, because for them null is a legal
 * value and cannot mark a missing key. Delegate adapters are obtained once in the constructor and
 * shared across calls.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Product>() {
  /**
   * Indexes in this list, 0 for "oid" through 9 for "public", are the when branch numbers in
   * fromJson, so reordering it requires renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("oid",
      "name",
      "description",
      "brand",
      "netContent",
      "measurementUnit", 
      "categoryOid",
      "sourceOid",
      "userOid",
      "public")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "oldId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Unlike stringAdapter, this one accepts JSON null, and it serves description, brand, netContent
   * and measurementUnit.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isPublic")
  
  /**
   * A JSON null for oid, name, any id field or public throws JsonDataException; a null for the
   * four nullable text fields is accepted.
   */
  override fun fromJson(reader: JsonReader): Product {
    var oldId: Int? = null
    var name: String? = null
    var description: String? = null
    var brand: String? = null
    var netContent: String? = null
    var measurementUnit: String? = null
    var categoryOldId: Int? = null
    var sourceOldId: Int? = null
    var userOldId: Int? = null
    var isPublic: Boolean? = null
    // These flags record that a key was seen at all, since the value read may itself legitimately
    // be null.
    var descriptionSet = false
    var brandSet = false
    var netContentSet = false
    var measurementUnitSet = false
    reader.beginObject()
    // A repeated key overwrites the value read earlier.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> oldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'oldId' was null at ${reader.path}")

        1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")

        // Setting the flag even when the value read is null lets an explicit null override the
        // default later.
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          descriptionSet = true
        }

        3 -> {
          brand = nullableStringAdapter.fromJson(reader)
          brandSet = true
        }

        4 -> {
          netContent = nullableStringAdapter.fromJson(reader)
          netContentSet = true
        }

        5 -> {
          measurementUnit = nullableStringAdapter.fromJson(reader)
          measurementUnitSet = true
        }

        6 -> categoryOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'categoryOldId' was null at ${reader.path}")

        7 -> sourceOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'sourceOldId' was null at ${reader.path}")

        8 -> userOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userOldId' was null at ${reader.path}")
        
        9 -> isPublic = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isPublic' was null at ${reader.path}")
       
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Non-null fields fall back with ?:, nullable text fields with their flags; for example
    // {"brand":null} yields brand null, while omitting brand keeps the default from Product().
    val result = Product()
    return result.copy(
        oldId = oldId ?: result.oldId,
        name = name ?: result.name,
        description = if (descriptionSet) description else result.description,
        brand = if (brandSet) brand else result.brand,
        netContent = if (netContentSet) netContent else result.netContent,
        measurementUnit = if (measurementUnitSet) measurementUnit else result.measurementUnit,
        categoryOldId = categoryOldId ?: result.categoryOldId,
        sourceOldId = sourceOldId ?: result.sourceOldId,
        userOldId = userOldId ?: result.userOldId,
        isPublic = isPublic ?: result.isPublic)
  }

  /**
   * Rejects a null Product outright; the fields are then written in the same order as the options
   * list.
   */
  override fun toJson(writer: JsonWriter, value: Product?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("oid")
    intAdapter.toJson(writer, value.oldId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value.brand)
    writer.name("netContent")
    nullableStringAdapter.toJson(writer, value.netContent)
    writer.name("measurementUnit")
    nullableStringAdapter.toJson(writer, value.measurementUnit)
    writer.name("categoryOid")
    intAdapter.toJson(writer, value.categoryOldId)
    writer.name("sourceOid")
    intAdapter.toJson(writer, value.sourceOldId)
    writer.name("userOid")
    intAdapter.toJson(writer, value.userOldId)
    writer.name("public")
    booleanAdapter.toJson(writer, value.isPublic)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Product)"
}
