package com.galvonor

import com.galvonor.view_model.BillingViewModel
import com.belrivio.firebase.utils.RemoteConfigUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registers BillingViewModel; each instance gets a new BillingManager built on the application
 * context, never an activity.
 */
val libViewModelModule: Module = module {
    viewModel {
        BillingViewModel(BillingManager(androidApplication()), get<RemoteConfigUseCase>())
    }
}
