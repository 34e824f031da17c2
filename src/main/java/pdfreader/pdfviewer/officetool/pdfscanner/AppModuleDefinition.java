package pdfreader.pdfviewer.officetool.pdfscanner;

import com.google.firebase.analytics.FirebaseAnalytics;

import f.n;
import f.p.e_2;
import f.s.a.l_2;
import f.s.b.h_2;
import f.s.b.i_2;
import f.s.b.p;

import j.c.c.h.c_2;
import j.c.c.h.d_2;
import j.c.c.l.a;
import j.c.c.p.b_2;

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

/**
 * Koin-style module definition: registers each manager and view model with the scope passed in as
 * the module receiver.
 */
public final class AppModuleDefinition extends i_2 implements l_2 {
    public static final AppModuleDefinition module = new AppModuleDefinition();

    public AppModuleDefinition() {
        super(1);
    }

    @Override
    public Object e(Object obj) {
        a moduleDsl = (a) obj;
        h_2.f(moduleDsl, "$this$module");
        SharedPreferencesManagerFactory sharedPreferencesManagerFactory = SharedPreferencesManagerFactory.INSTANCE;
        b_2 scope1 = moduleDsl.a;
        d_2 options1 = moduleDsl.a(false, false);
        e_2 emptyTypes = e_2.e;
        // Single: one shared instance per container, created on first request by the factory.
        b_2.a(scope1, new j.c.c.h.a(scope1, p.a(SharedPreferencesManager.class), null, sharedPreferencesManagerFactory, c_2.Single, emptyTypes, options1, null, null, 384), false, 2);
        FilesManagerFactory filesManagerFactory = FilesManagerFactory.INSTANCE;
        b_2 scope2 = moduleDsl.a;
        d_2 options2 = moduleDsl.a(false, false);
        b_2.a(scope2, new j.c.c.h.a(scope2, p.a(FilesManager.class), null, filesManagerFactory, c_2.Single, emptyTypes, options2, null, null, 384), false, 2);
        DatabaseManagerFactory databaseManagerFactory = DatabaseManagerFactory.INSTANCE;
        b_2 scope3 = moduleDsl.a;
        d_2 options3 = moduleDsl.a(false, false);
        b_2.a(scope3, new j.c.c.h.a(scope3, p.a(DatabaseManager.class), null, databaseManagerFactory, c_2.Single, emptyTypes, options3, null, null, 384), false, 2);
        FirebaseRemoteConfigDataFactory firebaseRemoteConfigDataFactory = FirebaseRemoteConfigDataFactory.INSTANCE;
        b_2 scope4 = moduleDsl.a;
        d_2 options4 = moduleDsl.a(false, false);
        b_2.a(scope4, new j.c.c.h.a(scope4, p.a(FirebaseRemoteConfigData.class), null, firebaseRemoteConfigDataFactory, c_2.Single, emptyTypes, options4, null, null, 384), false, 2);
        FirebaseAnalyticsFactory firebaseAnalyticsFactory = FirebaseAnalyticsFactory.INSTANCE;
        b_2 scope5 = moduleDsl.a;
        d_2 options5 = moduleDsl.a(false, false);
        b_2.a(scope5, new j.c.c.h.a(scope5, p.a(FirebaseAnalytics.class), null, firebaseAnalyticsFactory, c_2.Single, emptyTypes, options5, null, null, 384), false, 2);
        FilesRepositoryFactory filesRepositoryFactory = FilesRepositoryFactory.INSTANCE;
        b_2 scope6 = moduleDsl.a;
        d_2 options6 = moduleDsl.a(false, false);
        b_2.a(scope6, new j.c.c.h.a(scope6, p.a(FilesRepository.class), null, filesRepositoryFactory, c_2.Single, emptyTypes, options6, null, null, 384), false, 2);
        MainActivityViewModelFactory mainActivityViewModelFactory = MainActivityViewModelFactory.INSTANCE;
        b_2 scope7 = moduleDsl.a;
        d_2 options7 = moduleDsl.a(false, false);
        b_2.a(scope7, new j.c.c.h.a(scope7, p.a(MainActivityViewModel.class), null, mainActivityViewModelFactory, c_2.Single, emptyTypes, options7, null, null, 384), false, 2);
        FileFragmentsViewModelFactory fileFragmentsViewModelFactory = FileFragmentsViewModelFactory.INSTANCE;
        b_2 scope8 = moduleDsl.a;
        d_2 options8 = moduleDsl.a(false, false);
        // FileFragmentsViewModel uses Factory, so a new instance is built on every request instead
        // of being shared.
        j.c.c.h.a fileFragmentsDefinition = new j.c.c.h.a(scope8, p.a(FileFragmentsViewModel.class), null, fileFragmentsViewModelFactory, c_2.Factory, emptyTypes, options8, null, null, 384);
        b_2.a(scope8, fileFragmentsDefinition, false, 2);
        // Applied only to the two Factory view model definitions, right after they are added to
        // the scope.
        d.l.a.b.i_2.b0(fileFragmentsDefinition);
        FileActivitiesViewModelFactory fileActivitiesViewModelFactory = FileActivitiesViewModelFactory.INSTANCE;
        b_2 scope9 = moduleDsl.a;
        d_2 options9 = moduleDsl.a(false, false);
        j.c.c.h.a fileActivitiesDefinition = new j.c.c.h.a(scope9, p.a(FileActivitiesViewModel.class), null, fileActivitiesViewModelFactory, c_2.Factory, emptyTypes, options9, null, null, 384);
        b_2.a(scope9, fileActivitiesDefinition, false, 2);
        d.l.a.b.i_2.b0(fileActivitiesDefinition);
        // The lambda returns Unit; the registrations themselves are the result.
        return n.a;
    }
}
