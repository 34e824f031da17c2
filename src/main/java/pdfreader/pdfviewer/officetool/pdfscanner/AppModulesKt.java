package pdfreader.pdfviewer.officetool.pdfscanner;

import androidx.annotation.Keep;

import d.l.a.b.i_2;

import j.c.c.l.a;

public final class AppModulesKt {
    /**
     * Built once at class load; every caller of getAppModules shares this same module object.
     */
    @Keep
    private static final a appModules = i_2.U(false, false, AppModuleDefinition.module, 3);

    public static final a getAppModules() {
        return appModules;
    }
}
