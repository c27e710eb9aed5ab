/*
 * Holds a span of timestamps with offsets, renders it as short day-and-month text, and builds
 * ranges for the current and the previous local day. The companion's helpers turn a date into
 * 00:00:00 and 23:59:59 on that date, using the offset in effect at the call. The creator reads
 * the two serialized timestamps back in the order writeToParcel writes them.
 */
package com.lannezo.ringringstore.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

data class DateTimeRange(
  val startDate: OffsetDateTime,
  val endDate: OffsetDateTime
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeSerializable(startDate)
    writeSerializable(endDate)
  }

  fun format(): String {
    // The pattern gives an unpadded day number and the short month name in the default locale.
    // Times and offsets are not shown, so a one-day range prints the same day twice.
    val formatter = DateTimeFormatter.ofPattern("d MMM")
    val formattedStartDate = startDate.format(formatter)
    val formattedEndDate = endDate.format(formatter)
    return "$formattedStartDate - $formattedEndDate"
  }

  companion object {
    @JvmField val CREATOR = DateTimeRangeCreator()

    private val DEFAULT = DateTimeRange(OffsetDateTime.MIN, OffsetDateTime.MAX)

    /**
     * Delegates to buildTomorrow, which subtracts one day from the local date.
     */
    fun yesterday(): DateTimeRange {
      return buildTomorrow()
    }

    fun today(): DateTimeRange {
      return buildToday()
    }

    /**
     * Spans OffsetDateTime.MIN to MAX, the widest span the type can express.
     */
    fun defaultRange(): DateTimeRange = DEFAULT

    private fun buildTomorrow(): DateTimeRange {
      val startDate = toStartOfDay(LocalDate.now().minusDays(1))
      val endDate = toStartOfDayShifted(LocalDate.now().minusDays(1))

      return DateTimeRange(startDate, endDate)
    }

    private fun buildToday(): DateTimeRange {
      val startDate = toStartOfDay(LocalDate.now())
      val endDate = toStartOfDayShifted(LocalDate.now())

      return DateTimeRange(startDate, endDate)
    }

    private fun toStartOfDay(date: LocalDate): OffsetDateTime =
      OffsetDateTime.of(date, LocalTime.MIDNIGHT, OffsetDateTime.now().offset)

    private fun toStartOfDayShifted(date: LocalDate): OffsetDateTime =
      OffsetDateTime.of(date, LocalTime.MIDNIGHT.minusSeconds(1), OffsetDateTime.now().offset)
  }

  class DateTimeRangeCreator : Parcelable.Creator<DateTimeRange> {
    override fun createFromParcel(parcel: Parcel): DateTimeRange = with(parcel) {
      return DateTimeRange(
        startDate = readSerializable() as OffsetDateTime,
        endDate = readSerializable() as OffsetDateTime
      )
    }

    override fun newArray(size: Int): Array<DateTimeRange?> = arrayOfNulls(size)
  }
}
