/*
 * Holds report entries in three maps keyed by Int. These are one Advertiser per key, plus lists of
 * Campaign and lists of Coupon.
 */
package com.lannezo.ringringstore.model.reports

import java.util.HashMap

data class ReportSummary(
  val advertisers: HashMap<Int, out ReportEntry.Advertiser>,
  val campaigns: HashMap<Int, out List<ReportEntry.Campaign>>,
  val coupons: HashMap<Int, out List<ReportEntry.Coupon>>
) {

  /**
   * The label and map names printed here differ from the class and property names.
   */
  override fun toString(): String =
      "FinancialReportData(advertisers=$advertisers, campaignsByAdvertisers=$campaigns, couponsByCampaigns=$coupons)"

  companion object FinancialReportDataCompanion {

    /**
     * Gives a summary whose three maps are new, empty and separate.
     */
    fun createEmpty() = ReportSummary(HashMap(), HashMap(), HashMap())
  }
}
