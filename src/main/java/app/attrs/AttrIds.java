/*
 * Holds integer identifiers for attribute names as public static fields; the fields are not final,
 * so any code may reassign them while the program runs.
 */
package app.attrs;

public final class AttrIds {
    
    public static int alpha = 0x7f040033;
    public static int drawerLayoutStyle = 0x7f040234;
    public static int elevation = 0x7f04023d;
    public static int font = 0x7f0402b5;
    public static int fontProviderAuthority = 0x7f0402b7;
    public static int fontProviderCerts = 0x7f0402b8;
    public static int fontProviderFetchStrategy = 0x7f0402ba;
    public static int fontProviderFetchTimeout = 0x7f0402bb;
    public static int fontProviderPackage = 0x7f0402bc;
    public static int fontProviderQuery = 0x7f0402bd;
    public static int fontStyle = 0x7f0402bf;
    public static int fontVariationSettings = 0x7f0402c0;
    public static int fontWeight = 0x7f0402c1;
    public static int ttcIndex = 0x7f040626;

    /**
     * Private, so the class only holds static fields and is never instantiated.
     */
    private AttrIds() {
    }
}
