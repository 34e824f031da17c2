/*
 * Holds the app's one Koin Module, built once at class load from AppModuleDefinition and returned
 * unchanged by getAppModules.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

import androidx.annotation.Keep;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AppModulesKt {
    @Keep
    private static final Module appModules = ModuleDSLKt.module(false, AppModuleDefinition.module);

    public static final Module getAppModules() {
        return appModules;
    }
}
