/*
 * Declares the app's Koin dependency graph: when Koin runs invoke against a Module, nine
 * definitions are registered, all in the root scope with no qualifier and no secondary bound
 * types. Seven are singletons: the preferences, files, database, remote config, analytics,
 * repository and main activity view model types, so Koin makes one instance of each and reuses it.
 * The two file view models are factories, so each resolution builds a new one. Each definition
 * hands its construction to a matching factory object, which Koin calls to build the instance.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import appcore.common.shared.base.DatabaseManagerFactory;
import appcore.common.shared.base.FileActivitiesViewModelFactory;
import appcore.common.shared.base.FileFragmentsViewModelFactory;
import appcore.common.shared.base.FilesManagerFactory;
import appcore.common.shared.base.FilesRepositoryFactory;
import appcore.common.shared.base.FirebaseAnalyticsFactory;
import appcore.common.shared.base.FirebaseRemoteConfigDataFactory;
import appcore.common.shared.base.MainActivityViewModelFactory;
import appcore.common.shared.base.SharedPreferencesManagerFactory;

import pdfreader.pdfviewer.officetool.pdfscanner.models.DatabaseManager;
import pdfreader.pdfviewer.officetool.pdfscanner.models.FilesManager;
import pdfreader.pdfviewer.officetool.pdfscanner.models.SharedPreferencesManager;
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileActivitiesViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel;

public final class AppModuleDefinition extends Lambda implements Function1 {
    /**
     * Single shared instance handed to ModuleDSLKt.module in AppModulesKt; the class has no
     * fields, so reusing one instance adds no shared state.
     */
    public static final AppModuleDefinition module = new AppModuleDefinition();

    public AppModuleDefinition() {
        // Arity 1 matches the single Module argument that invoke receives.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The Koin DSL passes the Module being built as the only argument; a null receiver fails
        // the check before anything is registered.
        Module moduleDsl = (Module) obj;
        Intrinsics.checkNotNullParameter(moduleDsl, "$this$module");
        SharedPreferencesManagerFactory sharedPreferencesManagerFactory = SharedPreferencesManagerFactory.INSTANCE;
        Qualifier scope1 = ScopeRegistry.Companion.getRootScopeQualifier();
        // One empty list serves as the secondary-types list of all nine definitions, so each type
        // resolves only under its own class, never under an interface or supertype.
        List emptyTypes = CollectionsKt.emptyList();
        // Kind.Singleton paired with SingleInstanceFactory means Koin creates the
        // SharedPreferencesManager once and returns that same object on every later lookup;
        // indexPrimaryType files it under its class in the root scope.
        moduleDsl.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(scope1, Reflection.getOrCreateKotlinClass(SharedPreferencesManager.class), null, sharedPreferencesManagerFactory, Kind.Singleton, emptyTypes)));
        FilesManagerFactory filesManagerFactory = FilesManagerFactory.INSTANCE;
        Qualifier scope2 = ScopeRegistry.Companion.getRootScopeQualifier();
        moduleDsl.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(scope2, Reflection.getOrCreateKotlinClass(FilesManager.class), null, filesManagerFactory, Kind.Singleton, emptyTypes)));
        DatabaseManagerFactory databaseManagerFactory = DatabaseManagerFactory.INSTANCE;
        Qualifier scope3 = ScopeRegistry.Companion.getRootScopeQualifier();
        // As a singleton, DatabaseManager and the Room database it builds are shared by every
        // consumer for the lifetime of the Koin container.
        moduleDsl.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(scope3, Reflection.getOrCreateKotlinClass(DatabaseManager.class), null, databaseManagerFactory, Kind.Singleton, emptyTypes)));
        FirebaseRemoteConfigDataFactory firebaseRemoteConfigDataFactory = FirebaseRemoteConfigDataFactory.INSTANCE;
        Qualifier scope4 = ScopeRegistry.Companion.getRootScopeQualifier();
        moduleDsl.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(scope4, Reflection.getOrCreateKotlinClass(FirebaseRemoteConfigData.class), null, firebaseRemoteConfigDataFactory, Kind.Singleton, emptyTypes)));
        FirebaseAnalyticsFactory firebaseAnalyticsFactory = FirebaseAnalyticsFactory.INSTANCE;
        Qualifier scope5 = ScopeRegistry.Companion.getRootScopeQualifier();
        moduleDsl.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(scope5, Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, firebaseAnalyticsFactory, Kind.Singleton, emptyTypes)));
        FilesRepositoryFactory filesRepositoryFactory = FilesRepositoryFactory.INSTANCE;
        Qualifier scope6 = ScopeRegistry.Companion.getRootScopeQualifier();
        moduleDsl.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(scope6, Reflection.getOrCreateKotlinClass(FilesRepository.class), null, filesRepositoryFactory, Kind.Singleton, emptyTypes)));
        MainActivityViewModelFactory mainActivityViewModelFactory = MainActivityViewModelFactory.INSTANCE;
        Qualifier scope7 = ScopeRegistry.Companion.getRootScopeQualifier();
        // MainActivityViewModel is registered as a singleton, not a factory, so every consumer
        // that resolves it gets the same instance.
        moduleDsl.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(scope7, Reflection.getOrCreateKotlinClass(MainActivityViewModel.class), null, mainActivityViewModelFactory, Kind.Singleton, emptyTypes)));
        FileFragmentsViewModelFactory fileFragmentsViewModelFactory = FileFragmentsViewModelFactory.INSTANCE;
        Qualifier scope8 = ScopeRegistry.Companion.getRootScopeQualifier();
        // Kind.Factory paired with FactoryInstanceFactory rather than SingleInstanceFactory makes
        // each resolution of FileFragmentsViewModel build a fresh instance, so two consumers never
        // receive the same object.
        BeanDefinition fileFragmentsDefinition = new BeanDefinition(scope8, Reflection.getOrCreateKotlinClass(FileFragmentsViewModel.class), null, fileFragmentsViewModelFactory, Kind.Factory, emptyTypes);
        moduleDsl.indexPrimaryType(new FactoryInstanceFactory(fileFragmentsDefinition));
        FileActivitiesViewModelFactory fileActivitiesViewModelFactory = FileActivitiesViewModelFactory.INSTANCE;
        Qualifier scope9 = ScopeRegistry.Companion.getRootScopeQualifier();
        // Same factory pattern as the fragments view model: a new FileActivitiesViewModel per
        // resolution.
        BeanDefinition fileActivitiesDefinition = new BeanDefinition(scope9, Reflection.getOrCreateKotlinClass(FileActivitiesViewModel.class), null, fileActivitiesViewModelFactory, Kind.Factory, emptyTypes);
        moduleDsl.indexPrimaryType(new FactoryInstanceFactory(fileActivitiesDefinition));
        // Function1 must return a value; Unit signals that the module block produces nothing.
        return Unit.INSTANCE;
    }
}
