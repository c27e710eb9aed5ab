/*
 * Registers a Koin factory for each view model and several definition objects behind the store
 * app's screens. Every entry is a factory, so each injection builds a new instance and this module
 * keeps no shared one. Entries that destructure lambda parameters take those values by position
 * from the caller's parametersOf, while each get() resolves from the graph by type. The remaining
 * entries hand registration to definition classes built with the module's DSL receiver, or to
 * values passed as they stand.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.viewmodel.AboutViewModel
import com.lannezo.ringringstore.viewmodel.DateRangeViewModel
import com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel
import com.lannezo.ringringstore.viewmodel.LoginViewModel
import com.lannezo.ringringstore.viewmodel.RedemptionBarViewModel
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel2
import com.lannezo.ringringstore.viewmodel.SplashViewModel
import com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel
import com.lannezo.ringringstore.campaign.coupons.CampaignCouponsViewModel
import com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel
import com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel2
import com.lannezo.ringringstore.campaign.coupons.CouponViewModel
import com.lannezo.ringringstore.campaign.coupons.CreateOfferViewModel
import com.lannezo.ringringstore.campaign.coupons.ProductScannerViewModel

import org.koin.dsl.module.module

/**
 * Definition of all dependencies provided by this module.
 */
object DataModule {

    /**
     * Holds every registration below; injections of these types resolve only once this module is
     * loaded into Koin.
     */
    val instance = module {

        // The state comes from the caller; the four get() calls are resolved by type in
        // constructor order.
        factory { (state: SplashViewModel.State) -> SplashViewModel(get(), get(), get(), get(), state) }

        factory { (state: LoginViewModel.LoginState) -> LoginViewModel(get(), get(), state) }

        // Here `this` is the module DSL receiver, passed so the definition can build against the
        // same graph.
        factory(definition = AccountDefinition(this))

        factory { AboutViewModel(get()) }

        factory(definition = AuthDefinition(this))

        factory(definition = SessionDefinition(this))

        factory(definition = ProfileDefinition(this))

        factory(definition = TaskDefinition(this))

        factory(definition = DetailDefinition(this))

        factory(definition = ListDefinition(this))

        factory { (parameters: DateRangeViewModel.Parameters) -> DateRangeViewModel(parameters) }

        factory { FinancialReportsViewModel(get(), get(), get(), get()) }

        factory(definition = ReaderDefinition(this))

        factory(definition = ServiceDefinition(this))

        factory(definition = MainDefinition(this))

        factory { (parameters: RedemptionBarViewModel.Parameters) ->
            RedemptionBarViewModel(get(), parameters)
        }

        // The parent view model is the caller's instance, handed over through parametersOf.
        factory { (parentViewModel: CampaignListViewModel2) ->
            CampaignListViewModel(parentViewModel, get(), get(), get(), get(), get(), get())
        }

        factory { (state: CampaignCouponsViewModel.State) -> CampaignCouponsViewModel(get(), state) }

        factory { (state: CouponViewModel.CouponState) -> CouponViewModel(get(), get(), state) }

        factory { (state: BarcodeViewModel.BarcodeState) -> BarcodeViewModel(get(), get(), state) }

        // As a factory, each resolution yields a fresh instance, so a CampaignListViewModel
        // sharing its parent must receive that instance through parametersOf rather than resolve
        // it again.
        factory {
            CampaignListViewModel2(get())
        }

        // Parameter order is fixed: the caller's CouponViewModel first, then the State.
        factory { (parentViewModel: CouponViewModel, state: CreateOfferViewModel.State) ->
            CreateOfferViewModel(parentViewModel, get(), get(), get(), get(), state)
        }

        // get("barcode_detector") resolves a definition by name rather than by type, so it must be
        // registered under exactly that name.
        factory { (parentViewModel: CouponViewModel, state: ProductScannerViewModel.State) ->
            ProductScannerViewModel(parentViewModel, get(), get(), get(), get("barcode_detector"), get(), state)
        }

        factory(definition = AppDefinition(this))

        // WebDefinition is passed as it stands, with no constructor call and no module receiver,
        // unlike the class-based definitions.
        factory(definition = WebDefinition)

        // Both values come from the caller's parametersOf, by position: the bottom bar's view
        // model first and the Parameters second.
        factory { (bottomBarViewModel: RedemptionViewModel, parameters: RedemptionViewModel2.Parameters) ->
            RedemptionViewModel2(get(), get(), get(), get(), bottomBarViewModel, parameters)
        }

        factory(definition = ScanDefinition(this))

        factory(definition = LicensesDefinition)

        factory(definition = LicenseDefinition(this))

        factory(definition = LicenseListDefinition(this))

        // ResultDefinition is passed the same way as WebDefinition and LicensesDefinition.
        factory(definition = ResultDefinition)
    }

}
