package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.viewmodel.AboutViewModel
import com.lannezo.ringringstore.viewmodel.AuthenticatedViewModel
import com.lannezo.ringringstore.viewmodel.CountrySelectionViewModel
import com.lannezo.ringringstore.viewmodel.DateRangeViewModel
import com.lannezo.ringringstore.viewmodel.DevicePermissionsViewModel
import com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel
import com.lannezo.ringringstore.viewmodel.LoginViewModel
import com.lannezo.ringringstore.viewmodel.NoInternetViewModel
import com.lannezo.ringringstore.viewmodel.OffersScannerViewModel
import com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel
import com.lannezo.ringringstore.viewmodel.PermissionsViewModel
import com.lannezo.ringringstore.viewmodel.PhoneEntryViewModel
import com.lannezo.ringringstore.viewmodel.RedemptionBarViewModel
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel2
import com.lannezo.ringringstore.viewmodel.ScannerViewModel
import com.lannezo.ringringstore.viewmodel.SplashViewModel
import com.lannezo.ringringstore.viewmodel.UpdateViewModel
import com.lannezo.ringringstore.viewmodel.WebViewModel
import com.lannezo.ringringstore.viewmodel.CodeScanViewModel
import com.lannezo.ringringstore.about.licenses.LibrariesListViewModel
import com.lannezo.ringringstore.about.licenses.LicenseDetailViewModel
import com.lannezo.ringringstore.about.licenses.LicenseListViewModel
import com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel
import com.lannezo.ringringstore.campaign.coupons.CampaignCouponsViewModel
import com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel
import com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel2
import com.lannezo.ringringstore.campaign.coupons.CouponViewModel
import com.lannezo.ringringstore.campaign.coupons.CreateOfferViewModel
import com.lannezo.ringringstore.campaign.coupons.ProductScannerViewModel
import com.lannezo.ringringstore.helpdialog.HelpDialogViewModel

import org.koin.dsl.module.module

/**
 * Definition of all dependencies provided by this module.
 */
object DataModule {

    /**
     * Each get() resolves a constructor argument by its declared type from the modules loaded
     * alongside this one. A missing definition surfaces only when that view model is first
     * requested.
     */
    val instance = module {

        // Every definition here is a factory, so each injection builds a new view model. State is
        // never shared between screens through this module.
        factory {
            SplashViewModel(get(), get())
        }

        factory {
            LoginViewModel(get(), get(), get(), get(), get(), get(), get())
        }

        factory {
            PhoneEntryViewModel(get(), get(), get(), get())
        }

        factory {
            AboutViewModel(get(), get(), get())
        }

        factory {
            AuthenticatedViewModel(get(), get(), get(), get(), get())
        }

        factory {
            OtpVerificationViewModel(get(), get(), get(), get(), get(), get())
        }

        factory {
            CountrySelectionViewModel(get(), get(), get(), get())
        }

        factory {
            NoInternetViewModel(get(), get())
        }

        factory {
            PermissionsViewModel(get(), get(), get(), get())
        }

        factory {
            DevicePermissionsViewModel(get(), get(), get(), get())
        }

        factory {
            DateRangeViewModel(get(), get(), get(), get(), get(), get())
        }

        factory {
            FinancialReportsViewModel(get())
        }

        factory {
            UpdateViewModel(get(), get(), get())
        }

        factory {
            ScannerViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // Both values come from the caller's parametersOf and are destructured by position, so the
        // ScannerViewModel must be passed first and the Parameters second. A swapped order fails
        // the cast when the instance is created, not at startup. The scanner is taken as a
        // parameter rather than through get() because get() on the factory above would build a
        // fresh ScannerViewModel, not the caller's instance.
        factory { (scannerViewModel: ScannerViewModel, parameters: OffersScannerViewModel.Parameters) ->
            OffersScannerViewModel(get(), get(), get(), get(), scannerViewModel, parameters)
        }

        // The caller must pass the Parameters through parametersOf. get() cannot supply them
        // because no definition for that type is declared here.
        factory { (parameters: RedemptionBarViewModel.Parameters) ->
            RedemptionBarViewModel(get(), parameters)
        }

        factory {
            CampaignListViewModel(get())
        }

        factory {
            CampaignCouponsViewModel(get(), get(), get(), get(), get(), get())
        }

        factory {
            CouponViewModel(get())
        }

        factory {
            BarcodeViewModel(get(), get(), get(), get(), get())
        }

        factory {
            CampaignListViewModel2(get())
        }

        factory {
            CreateOfferViewModel(get(), get(), get(), get(), get())
        }

        factory {
            ProductScannerViewModel(get(), get())
        }

        factory {
            RedemptionViewModel(get())
        }

        factory {
            WebViewModel()
        }

        factory {
            RedemptionViewModel2(get(), get(), get())
        }

        factory {
            CodeScanViewModel()
        }

        factory {
            LicenseListViewModel()
        }

        factory {
            LicenseDetailViewModel(get(), get())
        }

        factory {
            LibrariesListViewModel(get())
        }

        factory {
            HelpDialogViewModel()
        }
    }

}
