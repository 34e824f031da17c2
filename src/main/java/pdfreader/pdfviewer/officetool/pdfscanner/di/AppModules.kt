/*
 * Registers the app's objects with Koin so other code can request them by type instead of building
 * them itself. Each `get()` is resolved by the parameter type it fills and can come from any
 * loaded module. For example, `SummaryViewModel` in `pdfModule` and several view models depend on
 * objects registered in `appModules` and `repositoryModules`. All five modules must therefore be
 * started together, or resolving a missing type fails the first time it is requested. Each
 * `single` is built lazily on first request and then shared, each `factory` is built anew per
 * request, and each `viewModel` is kept per owner.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.di

import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.annotation.Keep
import com.galvonor.utils.AdjustTracker
import com.galvonor.view_model.PremiumViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.network.ChatSummaryApi
import com.network.NetworkConfig
import com.network.RemoteRepository
import com.network.RemoteRepositoryImpl
import com.belrivio.firebase.utils.RemoteConfigUseCase
import com.belrivio.firebase.utils.firebaseRemoveConfig.FirebaseRemoteConfigData
import com.brateRen.core.SharedPreferencesManager
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark.MultipleBookmarkViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us.RateUsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption.ReaderOptionViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.signature.SignatureViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.DatabaseManager
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager as ShortcutPreferences
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FilesManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.ImagesLoader
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.ChatRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.usecases.FetchFilesUseCase
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.ConvertPdfViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileReadyViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FilesViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FiltersViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.PdfToolsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiSummarizeChatViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraSettingsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding.OnboardingViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search.SearchViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashAdConfig
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreViewModel
import listingsheet.ListingSheetViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Keep
val appModules = module {
    single {
        // `androidApplication()` supplies the `Application` object, so this singleton holds the
        // application context for the life of the process and not an activity.
        AdjustTracker(androidApplication())
    }
    single {
        ImagesLoader(androidApplication())
    }
    single {
        // Two different `SharedPreferencesManager` classes are registered. Each `get()` below
        // picks one by the declared parameter type of the constructor it fills, never by argument
        // name.
        SharedPreferencesManager(androidApplication())
    }
    // The shortcut receiver's preferences (the pinned files' paths).
    single {
        ShortcutPreferences(androidApplication())
    }
    single {
        FilesManager(androidApplication())
    }
    single {
        DatabaseManager(androidApplication())
    }

    single {
        // `FirebaseAnalytics.getInstance` returns its own process-wide instance, so this `single`
        // only makes that instance available for injection.
        FirebaseAnalytics.getInstance(androidApplication())
    }
    single {
        FirebaseRemoteConfigData()
    }
}

@Keep
val networkModules = module {
    single {
        // The second argument is resolved by whatever type `NetworkMonitor`'s constructor
        // declares, so that type must be registered in one of the other modules.
        NetworkMonitor(context = androidContext(), get())
    }
}

@Keep
val pdfModule = module {
    /**
     * for getting logs of network calling
     */
    single {
        // In debuggable builds every request and response body is written to Logcat at error level,
        // so files and chat text sent to the summary API appear in device logs.
        val interceptor =
            HttpLoggingInterceptor { message -> Log.e("httpRequest", "---- $message") }
        // The debuggable bit is read from the installed app's flags at run time. For example,
        // flags with that bit set give a non-zero AND and select BODY, and anything else selects
        // NONE.
        interceptor.level =
            if ((androidApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) HttpLoggingInterceptor.Level.BODY
            else HttpLoggingInterceptor.Level.NONE
        // This one client is shared by every Retrofit service built from it. HTTP_1_1 must stay in
        // the protocol list, because OkHttp rejects a list that lacks it.
        OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
            .connectTimeout(10, TimeUnit.MINUTES) // Set connection timeout
            .readTimeout(10, TimeUnit.MINUTES) // Set read timeout
            .writeTimeout(10, TimeUnit.MINUTES) // Set write timeout
            .build()
    }


    /**
     * For networking with summarize api
     * */
    single {
        // Because this is a `single`, the base URL is logged only once, when Retrofit is first
        // resolved.
        Log.e("summary_test", "---- ${NetworkConfig.SUMMARY_BASE_URL}")
        // Retrofit throws at build time unless the base URL ends in "/", and relative endpoint
        // paths in `ChatSummaryApi` are resolved against it.
        Retrofit.Builder()
            .baseUrl(NetworkConfig.SUMMARY_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(get())
            .build()
    }

    single {
        // Retrofit generates an implementation of the interface from its annotations. Every call
        // goes through the shared client, including its logging and timeouts.
        get<Retrofit>().create(
            ChatSummaryApi::class.java
        )
    }

    //Repository
    single {
        // `bind` lets requests for either `RemoteRepositoryImpl` or the `RemoteRepository`
        // interface receive this same instance.
        RemoteRepositoryImpl(get())
    } bind RemoteRepository::class

    // `factory` makes a new `SummaryViewModel` on every request. Unlike the `viewModel` entries,
    // it is not stored in an owner's ViewModelStore, so it does not survive configuration changes
    // through Koin.
    factory {
        SummaryViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

@Keep
val repositoryModules = module {

    single {
        // The named arguments bind the remote config data object from `appModules` and a
        // preferences manager, which is chosen by parameter type.
        RemoteConfigUseCase(
            weakReference(androidContext()),
            firebaseRemoveConfig = get(),
            sharedPreferencesManager = get()
        )
    }

    single {
        // The three arguments are matched by type, so reordering the constructor's parameters
        // changes nothing here as long as each type stays registered.
        FilesRepository(
            get(), get(), get()
        )
    }

    single {
        // `androidContext()` supplies the context given at start-up, while the single `get()`
        // resolves the use case's other dependency.
        FetchFilesUseCase(androidContext(), get())
    }

    single {
        ChatRepository(get())
    }

}

@Keep
val viewModelModules = module {

    // Each `viewModel` entry is created once per ViewModelStoreOwner that asks for it and is
    // reused by that owner until it is cleared.
    viewModel {
        FileFragmentsViewModel(
            get()
        )
    }

    viewModel {
        // Koin's `viewModel` only accepts `ViewModel` subclasses, so `SplashAdConfig` is one
        // despite its name.
        SplashAdConfig(
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        OnboardingViewModel(get(), sharedPreferencesManager = get())
    }

    viewModel {
        FileListingViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        // `repository` and `chatRepository` take the `FilesRepository` and `ChatRepository`
        // singletons, so all screens share the same repository state.
        HomeViewModel(
            repository = get(),
            chatRepository = get(),
            sharedPreferencesManager = get(),
        )
    }

    viewModel {
        CameraSettingsViewModel(
            get(), sharedPreferencesManager = get()
        )
    }

    viewModel {
        MoreViewModel(
            get(), filesRepository = get(), sharedPreferencesManager = get()
        )
    }

    viewModel {
        ListingSheetViewModel(
            get(),
            sharedPreferencesManager = get(),
        )
    }
    viewModel {
        SearchViewModel(
            get(), sharedPreferencesManager = get()
        )
    }
    viewModel {
        ReadPdfViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        MultipleBookmarkViewModel(
            get()
        )
    }

    viewModel {
        ReadOfficeViewModel(
            get(), get(), get()
        )
    }

    viewModel {
        PdfToolsViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        FileReadyViewModel(
            get(), get(), get()
        )
    }

    viewModel {
        FiltersViewModel(
            get(), sharedPreferenceManager = get()
        )
    }

    viewModel {
        ConvertPdfViewModel(
            repository = get(),
            sharedPreferenceManager = get()
        )
    }
    viewModel {
        FilesViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ReaderOptionViewModel(
            get(), sharedPreferencesManager = get()
        )
    }

    viewModel {
        RateUsViewModel(
            sharedPreferencesManager = get()
        )
    }

    viewModel {
        SignatureViewModel(get())
    }

    viewModel {
        // All six dependencies are resolved by type, and at least some come from `pdfModule` and
        // `repositoryModules`, so those modules must be loaded before this screen opens.
        AiSummarizeChatViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // This view model is registered here even though its class comes from a separate package,
        // so its single dependency must also be resolvable from these modules.
        PremiumViewModel(
            get(),
        )
    }

}
