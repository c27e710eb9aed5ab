/*
 * Holds an inclusive span of calendar days and converts it into a DateTimeRange of timestamps.
 * Both dates go through the Parcel as serializable objects, written and read back in
 * start-then-end order.
 */
package com.lannezo.ringringstore.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime

data class DateRange(
  val startDate: LocalDate,
  val endDate: LocalDate
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeSerializable(startDate)
    writeSerializable(endDate)
  }

  /**
   * The start becomes midnight of startDate and the end becomes 23:59:59 of endDate, so equal
   * dates still span that day from 00:00:00 to 23:59:59.
   */
  fun toDateTimeRange(): DateTimeRange = DateTimeRange(
    startDate = toStartOfDay(startDate),
    endDate = toStartOfDayShifted(endDate)
  )

  private fun toStartOfDay(date: LocalDate): OffsetDateTime =
    OffsetDateTime.of(date, LocalTime.MIDNIGHT, OffsetDateTime.now().offset)

  /**
   * MIDNIGHT minus one second wraps to 23:59:59 while the date stays the same; the offset is the
   * one in effect when this runs.
   */
  private fun toStartOfDayShifted(date: LocalDate): OffsetDateTime =
    OffsetDateTime.of(date, LocalTime.MIDNIGHT.minusSeconds(1), OffsetDateTime.now().offset)


  companion object {
    @JvmField val CREATOR = DateRangeCreator()

    private val DEFAULT = DateRange(
      LocalDate.ofEpochDay(0), LocalDate.MAX
    )
  }

  class DateRangeCreator : Parcelable.Creator<DateRange> {
    override fun createFromParcel(parcel: Parcel): DateRange = with(parcel) {
      return DateRange(
        startDate = readSerializable() as LocalDate,
        endDate = readSerializable() as LocalDate
      )
    }

    override fun newArray(size: Int): Array<DateRange?> = arrayOfNulls(size)
  }
}
