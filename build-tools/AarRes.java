// Single-file build helper (run with the JDK's source launcher: `java build-tools/AarRes.java key=value ...`).
// Called from Maven (exec-maven-plugin, phase generate-sources). It
//  1. unpacks every AAR that `dependency:build-classpath -DincludeTypes=aar` listed (the whole resolved graph,
//     transitive AARs included): classes.jar and libs/*.jar go into a class output directory (target/classes
//     for compile/runtime AARs, target/test-classes for test-only AARs such as androidx.test:monitor), and
//     res/, assets/, AndroidManifest.xml, R.txt go to target/aar/<group.artifact-version>/;
//  2. rewrites a copy of each AAR's res/ (res-aapt1/) where aapt v1 (Debian's aapt 10) cannot read it or it
//     needs an API newer than the framework-res.apk passed with -I (API 29): <macro>, <id name=.../>,
//     <dimen>NN%</dimen>, format= on android: attrs in a declare-styleable, duplicate styleable attrs,
//     android: attrs/items/XML attributes newer than the framework (android:lStar -> app attr android_lStar),
//     res dirs qualified -vNN with NN > maxApi, "@id/x" used before its "@+id/x";
//  3. runs `aapt package` once for the whole app (app res first, then every AAR res as an overlay) to get the
//     resource APK (resources.arsc + compiled XML + manifest + assets) that Robolectric loads, and R.txt;
//  4. writes R.java from R.txt: the app package gets every symbol, each AAR package the symbols of its own R.txt
//     (as AGP does), so library classes find their R fields with the app's final ids.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Drives one linking run as a fixed sequence over shared static state. loadFrameworkPublic must
 * fill fwPublic before any patching, because every "is this android: name in the framework" test
 * reads it. collectMacros fills macros from every library before patchResDir runs, so a macro
 * defined in one AAR can be expanded in another. While patching, shimAttrs gathers renamed
 * android_X attrs and log gathers one line per change; main then turns shimAttrs into the shim
 * values file, runs aapt, generates R classes from aapt's R.txt and writes log to patch-log.txt.
 */
public class AarRes {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Command-line options as key=value; every path and tool location below is read from here.
     */
    static Map<String, String> opt = new HashMap<>();
    static Set<String> fwPublic = new HashSet<>();      // "attr/lStar", "color/white", ... public in framework-res
    /**
     * Macro name to raw body, shared by all AARs; a name defined twice keeps the body read last.
     */
    static Map<String, String> macros = new LinkedHashMap<>();
    static Set<String> shimAttrs = new TreeSet<>();     // android_X attrs standing in for android:X
    /**
     * One line per patch, drop or warning; cached libraries replay their saved lines into it so
     * the final count and patch-log.txt cover every library.
     */
    static List<String> log = new ArrayList<>();
    /**
     * Highest framework API level assumed present; resource directories qualified above it are
     * dropped and every log message quotes it.
     */
    static int maxApi;
    // rewrite rules that can be switched off (skip=macro,idtag,... or skip=all) to see what aapt v1 says without them
    static Set<String> skip = new HashSet<>();
    /**
     * Rule names checked here are vdir, macro, idtag, fraction, dupattr, fwformat, newattr,
     * styleitem, xmlattr and fwdid; "all" disables every one of them.
     */
    static boolean on(String rule) { return !skip.contains(rule) && !skip.contains("all"); }

    public static void main(String[] args) throws Exception {
        // Splits at the first '=' only, so a value may itself contain '='; an argument with no '='
        // makes substring throw StringIndexOutOfBoundsException.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        long t0 = System.currentTimeMillis();
        maxApi = Integer.parseInt(opt.getOrDefault("maxApi", "29"));
        skip.addAll(Arrays.asList(opt.getOrDefault("skip", "").split(",")));
        Path work = Paths.get(opt.get("work"));
        Files.createDirectories(work);
        String aapt = opt.getOrDefault("aapt", "aapt");
        String framework = opt.get("framework");
        // Runs aapt dump on the framework APK and stops the build here if too few public entries
        // come back, before anything is unpacked.
        loadFrameworkPublic(aapt, framework);

        // ---- 1. unpack
        List<Path> libDirs = new ArrayList<>();
        // Sorted by aarOrder, and that order carries through libDirs, resDirs and the -S list, so
        // it decides which library's resource wins in aapt.
        List<Path> mainAars = aarList(opt.get("aars"));
        libDirs.addAll(unpackAll(mainAars, Paths.get(opt.get("classes")), work));
        // Test-only AARs get their own class output and work/test directory, and their returned
        // directories are not kept. Their resources therefore take no part in patching, linking or
        // R generation.
        if (opt.containsKey("testAars")) {       // test-scoped AARs only (the test list holds every scope)
            List<Path> testAars = aarList(opt.get("testAars"));
            // For example, a main list of {A, B} and a test list of {A, B, C} leaves only C.
            testAars.removeAll(mainAars);
            unpackAll(testAars, Paths.get(opt.get("testClasses")), work.resolve("test"));
        }

        // ---- 2. patch resources (into res-aapt1/, a copy, so the pristine res/ stays for comparison)
        List<Path> resDirs = new ArrayList<>();
        List<String> pkgs = new ArrayList<>();
        for (Path d : libDirs) {
            Path res = d.resolve("res");
            // Reads the package before the res check, so every unpacked AAR needs a manifest with
            // package= or manifestPackage stops the run.
            String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
            // Points at res-aapt1, the patched copy produced below, rather than the pristine res.
            if (Files.isDirectory(res) && hasFiles(res)) { resDirs.add(d.resolve("res-aapt1")); pkgs.add(pkg); }
        }
        boolean patchedFresh = false;
        // All macro definitions must be known before any file is patched, since expansion throws
        // on an unknown name. They are read from the pristine res because patchValues removes the
        // <macro> elements from the copy.
        for (Path d : libDirs) {
            if (!Files.isDirectory(d.resolve("res"))) continue;
            for (Path f : listXml(d.resolve("res"))) if (f.getParent().getFileName().toString().startsWith("values")) collectMacros(f);
        }
        for (Path d : libDirs) {
            Path res = d.resolve("res"), out = d.resolve("res-aapt1");
            if (!Files.isDirectory(res) || !hasFiles(res)) continue;
            // Includes the sorted skip set and maxApi, so changing either re-patches every
            // library. For example, skip=macro with maxApi 29 gives "skip=[macro] maxApi=29".
            String stampText = "skip=" + new TreeSet<>(skip) + " maxApi=" + maxApi;
            Path stampFile = d.resolve(".res-aapt1.done");
            // A matching stamp means res-aapt1 is already patched for these settings; only its
            // saved log lines are reused.
            if (Files.exists(stampFile) && Files.readString(stampFile).equals(stampText)) {
                if (Files.exists(d.resolve(".res-aapt1.log"))) log.addAll(Files.readAllLines(d.resolve(".res-aapt1.log")));
                continue;
            }
            // The copy is rebuilt from scratch so the patches, which edit files in place, never
            // run twice on the same file.
            deleteTree(out);
            copyTree(res, out);
            int before = log.size();
            patchResDir(out, d.getFileName().toString());
            // Saves only this library's slice of log, so a later cached run can replay it at the
            // stamp check.
            Files.write(d.resolve(".res-aapt1.log"), log.subList(before, log.size()));
            Files.writeString(stampFile, stampText);
            patchedFresh = true;
        }
        // shared shim values: android_X attrs standing in for android:X newer than maxApi, and every
        // "@+id/x" of the AAR and app layouts as <item type="id"> (aapt v1 rejects "@id/x" used in a file
        // before the "@+id/x" that defines it, which aapt2 accepts)
        Path shim = work.resolve("_shim/res/values");
        Files.createDirectories(shim);
        Path attrsTxt = work.resolve("_shim/attrs.txt");
        // Libraries skipped by the stamp check add nothing to shimAttrs on this run. Merging with
        // attrs.txt from earlier runs keeps their android_X attrs declared in the shim.
        Set<String> allShim = new TreeSet<>(shimAttrs);
        if (Files.exists(attrsTxt)) allShim.addAll(Files.readAllLines(attrsTxt));
        Files.write(attrsTxt, allShim);
        // the app's res: src/main/res plus values/public.xml pinning the numeric ids that the holder classes give
        Path appRes = work.resolve("_app/res");
        deleteTree(appRes);
        copyTree(Paths.get(opt.get("res")), appRes);
        // Runs before the id scan below, so the app copy already holds public.xml and
        // holder_ids.xml when the shim is built.
        if (opt.containsKey("holders")) writePublicXml(appRes, resDirs, opt.get("holders"));
        Set<String> ids = new TreeSet<>();
        List<Path> scan = new ArrayList<>(resDirs);
        scan.add(appRes);
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        // Gathers every "@+id/x" from all patched AAR res and the app res. Declaring each one up
        // front means no file refers to an id before its definition.
        if (on("fwdid")) for (Path r : scan) for (Path f : listXml(r)) { Matcher m = plusId.matcher(Files.readString(f)); while (m.find()) ids.add(m.group(1)); }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Shim attrs are declared without a format, which lets any value type be stored under
        // them.
        for (String a : allShim) sb.append("    <attr name=\"").append(a).append("\"/>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        Files.writeString(shim.resolve("aapt1_shim.xml"), sb.toString());
        // Added last, so the shim is the lowest-precedence overlay and only supplies names that no
        // other res dir defines.
        resDirs.add(work.resolve("_shim/res"));

        // ---- merged assets (app assets + AAR assets)
        Path assets = Paths.get(opt.get("assetsOut"));
        deleteTree(assets);
        Files.createDirectories(assets);
        // AAR assets are copied first and app assets last with REPLACE_EXISTING, so on a path
        // clash the app's file wins, and among AARs the later one in sort order wins.
        for (Path d : libDirs) if (Files.isDirectory(d.resolve("assets"))) copyTree(d.resolve("assets"), assets);
        if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) copyTree(Paths.get(opt.get("assets")), assets);

        // ---- 3. aapt
        Path gen = Paths.get(opt.get("gen"));
        deleteTree(gen);
        Files.createDirectories(gen);
        Path rawR = work.resolve("_aapt-R");
        deleteTree(rawR);
        Files.createDirectories(rawR);
        Path apk = Paths.get(opt.get("apk"));
        Files.createDirectories(apk.getParent());
        // -m creates package directories under -J. --output-text-symbols makes aapt write R.txt
        // into the APK's directory, where writeRClasses reads it.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-J", rawR.toString(), "-M", opt.get("manifest"), "-I", framework, "-F", apk.toString(), "-A", assets.toString(),
                "--output-text-symbols", apk.getParent().toString()));
        // The app res goes first so that, under aapt v1's first -S precedence, app resources
        // override every library overlay.
        cmd.add("-S"); cmd.add(appRes.toString());
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        String appPkg = manifestPackage(Paths.get(opt.get("manifest")));
        // Extra arguments are split on whitespace, so a single extra argument cannot contain a
        // space.
        if (opt.containsKey("extraAaptArgs")) cmd.addAll(Arrays.asList(opt.get("extraAaptArgs").trim().split("\\s+")));
        // Written before aapt starts, so the exact command can be re-run by hand when linking
        // fails.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The merged output is read to its end before waitFor; the child process cannot then stall
        // on a full pipe.
        String outp = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (!outp.isBlank()) System.out.println(outp);
        // The patch log is still written on failure, so the rewrites can be compared with aapt's
        // errors. The process exits with aapt's own return code.
        if (rc != 0) { Files.write(work.resolve("patch-log.txt"), log); System.err.println("aapt failed, rc=" + rc + "; command in " + work.resolve("aapt-command.txt")); System.exit(rc); }
        // R.txt here is the linked table from the --output-text-symbols step, not any AAR's own
        // R.txt.
        int nR = writeRClasses(apk.getParent().resolve("R.txt"), gen, appPkg, libDirs);
        Files.write(work.resolve("patch-log.txt"), log);
        System.out.println("[AarRes] " + libDirs.size() + " AARs, " + resDirs.size() + " res dirs, " + nR
                + " R classes, " + log.size() + " resource patches (" + work.resolve("patch-log.txt") + "), "
                + (System.currentTimeMillis() - t0) + " ms");
    }

    // ------------------------------------------------------------------ public.xml
    // The sources keep resource ids as numbers in plain holder classes (public static int name = 0x7fTTnnnn).
    // Pin each number to its resource so R and the holders agree: ids are declared here (a view id needs no
    // other definition); other types are pinned only where the resource exists (aapt refuses a pin for a
    // missing one), in the app's res or a library's. The type comes from the id's type byte. aapt v1 insists that
    // attr is type 0x01 ("First type is not attr!"), so the holders' anim (0x01) and attr (0x04) ids can't be pinned.
    static final Map<Integer, String> HOLDER_TYPES = Map.ofEntries(Map.entry(0x03, "array"), Map.entry(0x06, "color"), Map.entry(0x07, "dimen"), Map.entry(0x08, "drawable"),
            Map.entry(0x09, "font"), Map.entry(0x0a, "id"), Map.entry(0x0d, "layout"), Map.entry(0x12, "raw"),
            Map.entry(0x13, "string"), Map.entry(0x14, "style"));

    /**
     * Collects "type/field" to id pins from the holder sources, then indexes which resources exist
     * in the app and library res under the same key. It emits a public entry only for pins whose
     * resource exists, and for ids also declares the missing ones in holder_ids.xml.
     */
    static void writePublicXml(Path appRes, List<Path> libRes, String holderDir) throws Exception {
        Map<String, Integer> pins = new TreeMap<>();                   // "type/fieldName" -> id
        // Matches hex ids such as 0x7f080000 and the same value in decimal, 2131230720. Both
        // decode to a type byte of 0x08, which is drawable.
        Pattern field = Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x7[fF][0-9a-fA-F]{6}|21\\d{8})\\s*;");
        List<Path> holders;
        // Sorted walk, so when two holder files define the same type and field, the later file's
        // id overwrites the earlier one in pins.
        try (Stream<Path> s = Files.walk(Paths.get(holderDir))) { holders = s.filter(f -> f.toString().endsWith(".java")).sorted().collect(Collectors.toList()); }
        for (Path f : holders) {
            Matcher m = field.matcher(Files.readString(f));
            while (m.find()) {
                int id = (int) Long.decode(m.group(2)).longValue();
                // Takes bits 16 to 23 of the id; types missing from HOLDER_TYPES (such as 0x01 and
                // 0x04) are never pinned.
                String type = HOLDER_TYPES.get((id >> 16) & 0xff);
                if (type != null) pins.put(type + "/" + m.group(1), id);
            }
        }
        Map<String, String> existing = new HashMap<>();                // "type/fieldName" -> real name
        List<Path> all = new ArrayList<>(libRes);
        // The app res is indexed first; a library defining the same key later replaces the stored
        // real name.
        all.add(0, appRes);
        for (Path res : all) {
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.list(res)) {
                for (Path dir : s.filter(Files::isDirectory).collect(Collectors.toList())) {
                    // Drops qualifiers, so drawable-hdpi and drawable-v21 both index as drawable.
                    String type = dir.getFileName().toString().replaceAll("-.*", "");
                    try (Stream<Path> fs = Files.list(dir)) {
                        for (Path f : fs.collect(Collectors.toList())) {
                            String n = f.getFileName().toString();
                            // File resources are named by the file name up to its first dot, so a
                            // nine-patch such as x.9.png indexes as drawable/x.
                            if (!type.equals("values")) { n = n.replaceAll("\\..*$", ""); existing.put(type + "/" + n, n); continue; }
                            if (!n.endsWith(".xml")) continue;
                            for (Element e : children(parse(f).getDocumentElement())) {
                                String t = e.getTagName(), name = e.getAttribute("name");
                                // An <item type="..."> counts under its declared type;
                                // string-array, integer-array and similar tags count as array.
                                if (t.equals("item") && !e.getAttribute("type").isEmpty()) t = e.getAttribute("type");
                                if (t.endsWith("-array")) t = "array";
                                if (t.equals("declare-styleable")) {
                                    // Only attrs declared without a namespace prefix are indexed.
                                    // An android: attr in a styleable is defined by the framework,
                                    // not in this res.
                                    for (Element a : children(e)) if (a.getTagName().equals("attr") && !a.getAttribute("name").contains(":"))
                                        existing.put("attr/" + a.getAttribute("name"), a.getAttribute("name"));
                                    continue;
                                }
                                // Keyed with dots turned into underscores, matching the Java field
                                // name, while the value keeps the real resource name that
                                // public.xml must use.
                                if (!name.isEmpty()) existing.put(t + "/" + name.replace('.', '_'), name);
                            }
                        }
                    }
                }
            }
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by build-tools/AarRes.java from the holder classes -->\n<resources>\n");
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int n = 0;
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/')), fieldName = e.getKey().substring(type.length() + 1);
            String name = existing.get(e.getKey());
            // For ids, the field name is the resource name. When no res defines it, a plain id
            // item is added, so an id pin is always emitted.
            if (type.equals("id")) { name = fieldName; if (!existing.containsKey(e.getKey())) idsXml.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n"); }
            // Non-id pins without a resource are skipped, since aapt refuses a public entry for a
            // missing resource. They count toward pins.size() but not n.
            if (name == null) continue;
            pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, e.getValue()));
            n++;
        }
        Files.createDirectories(appRes.resolve("values"));
        Files.writeString(appRes.resolve("values/public.xml"), pub.append("</resources>\n").toString());
        Files.writeString(appRes.resolve("values/holder_ids.xml"), idsXml.append("</resources>\n").toString());
        System.out.println("[AarRes] public.xml: " + n + " of " + pins.size() + " holder ids pinned (the rest have no resource yet)");
    }

    // ------------------------------------------------------------------ R classes
    // App R: every symbol of the linked table. Library R (one per AAR package): the symbols of that AAR's
    // own R.txt, with the ids of the linked table (what AGP does for non-namespaced libraries).
    static int writeRClasses(Path rTxt, Path gen, String appPkg, List<Path> libDirs) throws IOException {
        // Keyed by "type name" so a library's "int id foo" can be looked up as "id foo". For a
        // duplicate key, the R.txt line read later replaces the earlier one.
        Map<String, String> all = new LinkedHashMap<>();          // "type name" -> full R.txt line
        for (String l : Files.readAllLines(rTxt)) {
            // Limit 4 keeps an int[] value such as "{ 0x7f040001, 0x7f040002 }" whole in the
            // fourth field.
            String[] f = l.split(" ", 4);
            if (f.length >= 4) all.put(f[1] + " " + f[2], l);
        }
        writeR(gen, appPkg, all.values());
        Map<String, Set<String>> byPkg = new TreeMap<>();
        for (Path d : libDirs) {
            Path t = d.resolve("R.txt");
            // An AAR without R.txt, or with an empty one, gets no R class of its own.
            if (!Files.exists(t) || Files.size(t) == 0) continue;
            String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
            // A library sharing the app's package is already covered by the app R, and generating
            // it again would write the same R.java twice.
            if (pkg.equals(appPkg)) continue;
            // AARs sharing a package merge their symbol keys into one R class.
            Set<String> keys = byPkg.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
            for (String l : Files.readAllLines(t)) {
                String[] f = l.split(" ", 4);
                if (f.length >= 4) keys.add(f[0] + " " + f[1] + " " + f[2]);
            }
        }
        int missing = 0;
        for (Map.Entry<String, Set<String>> e : byPkg.entrySet()) {
            List<String> lines = new ArrayList<>();
            for (String k : e.getValue()) {
                String[] f = k.split(" ");
                String l = all.get(f[1] + " " + f[2]);
                if (l != null) { lines.add(l); continue; }
                // symbol the AAR was built with but the linked table lacks (version skew, or a -vNN>maxApi-only
                // resource that was dropped): keep the field so the library's classes still link; id 0 / empty array
                missing++;
                log.add("R " + e.getKey() + ": no resource for " + k + " -> placeholder");
                // The placeholder keeps the declared kind: "int[] styleable X { }" for arrays and
                // "int id x 0" for plain ints.
                lines.add(f[0].equals("int[]") ? k + " { }" : k + " 0");
            }
            writeR(gen, e.getKey(), lines);
        }
        if (missing > 0) System.out.println("[AarRes] " + missing + " library R symbols had no resource (see patch-log.txt)");
        // Counts the app R plus one per library package.
        return 1 + byPkg.size();
    }

    /**
     * Groups R.txt lines by resource type into one nested class per type. The TreeMap orders the
     * nested classes by type name, while fields keep the order of the given lines.
     */
    static void writeR(Path gen, String pkg, Collection<String> lines) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String l : lines) {
            String[] f = l.split(" ", 4);      // int|int[] type name value
            StringBuilder b = types.computeIfAbsent(f[1], k -> new StringBuilder());
            // The fourth field is copied verbatim as the initializer, so R.txt's "{ ... }" becomes
            // a Java array literal.
            if (f[0].equals("int[]")) b.append("    public static final int[] ").append(f[2]).append(" = ").append(f[3]).append(";\n");
            else b.append("    public static final int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* generated by build-tools/AarRes.java from aapt's R.txt */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n").append(t.getValue()).append("  }\n");
        sb.append("}\n");
        // One R.java per package, replacing any earlier file at that path.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    // ------------------------------------------------------------------ unpacking
    // AAR paths: a file written by `dependency:build-classpath` (path-separator separated), or a directory of .aar files
    static List<Path> aarList(String src) throws IOException {
        // A directory is taken as a flat folder of .aar files; any other existing path is read as
        // a classpath file. A missing path gives an empty list.
        Path p = Paths.get(src);
        List<Path> l = new ArrayList<>();
        if (Files.isDirectory(p)) { try (Stream<Path> s = Files.list(p)) { s.filter(f -> f.toString().endsWith(".aar")).forEach(l::add); } }
        else if (Files.exists(p)) for (String x : Files.readString(p).trim().split(File.pathSeparator)) if (x.endsWith(".aar")) l.add(Paths.get(x.trim()));
        l.sort(AarRes::aarOrder);
        return l;
    }

    // a readable unique name, group.artifact-version, from the local repository layout
    // <repo>/<group dirs>/<artifact>/<version>/<artifact>-<version>.aar (repo= is Maven's local repository)
    static String aarName(Path aar) {
        // With a repository layout such as <repo>/a/b/c/v/c-v.aar, this yields "a.b.c-v": the
        // group directories joined by dots, then the file name. Outside the repository, or with no
        // repo option, it is just the file name.
        String file = aar.getFileName().toString().replaceAll("\\.aar$", "");
        if (opt.containsKey("repo")) {
            Path repo = Paths.get(opt.get("repo")).toAbsolutePath().normalize(), a = aar.toAbsolutePath().normalize();
            if (a.startsWith(repo) && repo.relativize(a).getNameCount() >= 4) {
                Path rel = repo.relativize(a);
                List<String> g = new ArrayList<>();
                for (int i = 0; i < rel.getNameCount() - 3; i++) g.add(rel.getName(i).toString());
                return String.join(".", g) + "." + file;
            }
        }
        return file;
    }

    /**
     * Extracts class jars straight into the classes directory and keeps res, assets, manifest,
     * R.txt and jni under work/<name>. It returns each AAR's work directory in input order,
     * whether extracted now or reused.
     */
    static List<Path> unpackAll(List<Path> aars, Path classes, Path work) throws IOException {
        List<Path> out = new ArrayList<>();
        Files.createDirectories(classes);
        for (Path aar : aars) {
            String name = aarName(aar);
            Path d = work.resolve(name);
            Path stamp = d.resolve(".unpacked");
            // A second stamp inside the classes directory means that cleaning that directory
            // forces a fresh extract even when the work copy survives.
            Path cstamp = classes.resolve("META-INF/aar-classes/" + name);
            // Both stamps are written only after a full extract, so an interrupted unpack is
            // redone from scratch on the next run.
            if (Files.exists(stamp) && Files.exists(cstamp)) { out.add(d); continue; }
            deleteTree(d);
            Files.createDirectories(d);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = z.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")
                            || n.startsWith("jni/")) {
                        Path t = d.resolve(n);
                        Files.createDirectories(t.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                        // Native libraries are only copied and noted in the log; nothing else here
                        // uses them.
                        if (n.startsWith("jni/")) log.add("NOTE native library in " + name + ": " + n);
                    }
                }
            }
            Files.createDirectories(cstamp.getParent());
            Files.writeString(cstamp, aar.toString());
            Files.writeString(stamp, "");
            out.add(d);
        }
        return out;
    }

    // material first, then appcompat, then the rest alphabetically: aapt v1 gives the first -S precedence
    static int aarOrder(Path a, Path b) { return Integer.compare(rank(a), rank(b)) != 0 ? Integer.compare(rank(a), rank(b)) : aarName(a).compareTo(aarName(b)); }
    static int rank(Path p) {
        String n = aarName(p);
        if (n.startsWith("com.google.android.material.")) return 0;
        if (n.startsWith("androidx.appcompat.")) return 1;
        return 2;
    }

    /**
     * Copies one jar's entries into the shared classes directory. It leaves out the jar manifest,
     * module descriptors and signature files, whose jar-level meaning does not carry over into a
     * directory merged from many jars.
     */
    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            Path t = classes.resolve(n).normalize();
            // An entry whose normalized path resolves outside the classes directory, for example
            // through "..", is skipped.
            if (!t.startsWith(classes)) continue;
            Files.createDirectories(t.getParent());
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ------------------------------------------------------------------ framework
    static void loadFrameworkPublic(String aapt, String fw) throws Exception {
        // The dump is parsed line by line; each match yields a name such as "attr/lStar" or
        // "color/white" from the android package.
        Process p = new ProcessBuilder(aapt, "dump", "resources", fw).redirectErrorStream(true).start();
        Pattern pat = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z-]+/[A-Za-z0-9_.]+): flags=0x([0-9a-f]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            // Only spec entries with flag bit 0x40000000 set go into fwPublic.
            for (String l; (l = r.readLine()) != null; ) { Matcher m = pat.matcher(l); if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) fwPublic.add(m.group(1)); }
        }
        p.waitFor();
        // A short or failed dump would leave fwPublic nearly empty and make every android: name
        // look new, so the run stops instead.
        if (fwPublic.size() < 1000) throw new IllegalStateException("could not read public resources of " + fw);
    }

    // ------------------------------------------------------------------ resource patching
    static void collectMacros(Path f) throws Exception {
        String s = Files.readString(f);
        // A cheap text check avoids a DOM parse for the many values files that hold no macro.
        if (!s.contains("<macro")) return;
        Document doc = parse(f);
        for (Element e : children(doc.getDocumentElement())) if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
    }

    static String expandMacros(String v) {
        // Each pass replaces every @macro/ reference in the value. Up to ten passes resolve macros
        // whose bodies name other macros, and an unknown name throws and ends the build.
        for (int i = 0; i < 10 && v.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(v);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String r = macros.get(m.group(1));
                if (r == null) throw new IllegalStateException("undefined macro " + m.group(1));
                m.appendReplacement(sb, Matcher.quoteReplacement(r));
            }
            m.appendTail(sb);
            v = sb.toString();
        }
        return v;
    }

    /**
     * Matches only a trailing -vNN qualifier: values-v31 yields 31, layout-v21-land matches
     * nothing.
     */
    static final Pattern QUAL_API = Pattern.compile("-v(\\d+)$");

    /**
     * Walks the top-level qualifier directories in sorted order. It deletes any whose trailing API
     * level exceeds maxApi, for example values-v31 when maxApi is 29, then patches the XML files
     * in what remains.
     */
    static void patchResDir(Path res, String lib) throws Exception {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        for (Path dir : dirs) {
            String dn = dir.getFileName().toString();
            Matcher m = QUAL_API.matcher(dn);
            if (on("vdir") && m.find() && Integer.parseInt(m.group(1)) > maxApi) {
                log.add(lib + ": dropped res/" + dn + " (needs API " + m.group(1) + " > " + maxApi + ")");
                deleteTree(dir);
                continue;
            }
            for (Path f : listXml(dir)) {
                // Only .xml files are touched; images and other files stay as copied.
                if (dn.startsWith("values")) patchValues(f, lib); else patchXmlFile(f, lib);
            }
        }
    }

    /**
     * Applies the value-file rules in one pass over the top-level elements, then expands macros
     * throughout. The file is rewritten only if something changed.
     */
    static void patchValues(Path f, String lib) throws Exception {
        Document doc = parse(f);
        boolean changed = false;
        String where = lib + ":" + f.getParent().getFileName() + "/" + f.getFileName();
        // children returns a snapshot list, so removing or replacing elements inside the loop does
        // not disturb the iteration.
        for (Element e : children(doc.getDocumentElement())) {
            String tag = e.getTagName();
            // The <macro> definitions are dropped because patchTextAndRefs below inlines their
            // bodies wherever they are used.
            if (on("macro") && tag.equals("macro")) { e.getParentNode().removeChild(e); changed = true; log.add(where + ": removed <macro " + e.getAttribute("name") + ">"); continue; }
            if (on("idtag") && tag.equals("id")) {      // aapt2 shorthand -> <item type="id" .../>
                Element n = doc.createElement("item");
                n.setAttribute("type", "id");
                n.setAttribute("name", e.getAttribute("name"));
                e.getParentNode().replaceChild(n, e);
                changed = true;
                log.add(where + ": <id name=" + e.getAttribute("name") + "/> -> <item type=\"id\">");
                continue;
            }
            // For example, <dimen name="x">50%</dimen> becomes <item name="x" type="dimen"
            // format="fraction">50%</item>.
            if (on("fraction") && tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {   // aapt v1: fraction in <dimen>
                Element n = doc.createElement("item");
                n.setAttribute("name", e.getAttribute("name"));
                n.setAttribute("type", "dimen");
                n.setAttribute("format", "fraction");
                n.setTextContent(e.getTextContent().trim());
                e.getParentNode().replaceChild(n, e);
                changed = true;
                log.add(where + ": dimen " + e.getAttribute("name") + " = " + n.getTextContent() + " -> <item type=dimen format=fraction>");
                continue;
            }
            if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element a : children(e)) {
                    if (!a.getTagName().equals("attr")) continue;
                    String an = a.getAttribute("name");
                    // The first occurrence of a name stays; later ones are removed.
                    if (on("dupattr") && !seen.add(an)) { e.removeChild(a); changed = true; log.add(where + ": styleable " + e.getAttribute("name") + ": removed duplicate attr " + an); continue; }
                    // Also removes enum and flag children, leaving a bare reference to the
                    // framework attr. This runs before the rename below, so a shim attr never
                    // carries a format.
                    if (on("fwformat") && an.startsWith("android:") && (a.hasAttribute("format") || a.hasChildNodes())) {   // aapt v1: no format on framework attrs
                        a.removeAttribute("format");
                        while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                        changed = true;
                        log.add(where + ": styleable " + e.getAttribute("name") + ": removed format of " + an);
                    }
                    // For example, android:lStar, when not public in the framework, becomes attr
                    // android_lStar; the name is added to shimAttrs so the shim values file
                    // declares it.
                    if (on("newattr") && an.startsWith("android:") && !fwPublic.contains("attr/" + an.substring(8))) {
                        String shimName = "android_" + an.substring(8);
                        a.setAttribute("name", shimName);
                        shimAttrs.add(shimName);
                        changed = true;
                        log.add(where + ": styleable " + e.getAttribute("name") + ": " + an + " (not in API " + maxApi + ") -> app attr " + shimName);
                    }
                }
            }
            // Style items setting android: attributes the framework does not publish are removed,
            // while app-namespace items stay.
            if (on("styleitem") && tag.equals("style")) {
                for (Element it : children(e)) {
                    String in = it.getAttribute("name");
                    if (in.startsWith("android:") && !fwPublic.contains("attr/" + in.substring(8))) {
                        e.removeChild(it); changed = true;
                        log.add(where + ": style " + e.getAttribute("name") + ": removed item " + in + " (not in API " + maxApi + ")");
                    }
                }
            }
        }
        changed |= patchTextAndRefs(doc.getDocumentElement(), where);
        if (changed) write(doc, f);
    }

    /**
     * Removes android: attributes the framework does not publish and expands macros in a
     * non-values XML file, rewriting it only when changed.
     */
    static void patchXmlFile(Path f, String lib) throws Exception {
        String s = Files.readString(f, StandardCharsets.UTF_8);
        // Files with neither the android namespace nor a macro reference have nothing to patch and
        // are never parsed.
        if (!s.contains(ANDROID_NS) && !s.contains("@macro/")) return;
        Document doc;
        // A file that does not parse is left as copied, and aapt receives it unchanged.
        try { doc = parse(f); } catch (Exception ex) { return; }
        String where = lib + ":" + f.getParent().getFileName() + "/" + f.getFileName();
        boolean changed = patchElementAttrs(doc.getDocumentElement(), where);
        changed |= patchTextAndRefs(doc.getDocumentElement(), where);
        if (changed) write(doc, f);
    }

    /**
     * Walks the element tree recursively and reports whether any element lost an attribute.
     */
    static boolean patchElementAttrs(Element e, String where) {
        boolean changed = false;
        NamedNodeMap at = e.getAttributes();
        // Iterates backwards because removing from the live attribute map shifts the indexes of
        // later entries.
        for (int i = at.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) at.item(i);
            if (on("xmlattr") && ANDROID_NS.equals(a.getNamespaceURI()) && !fwPublic.contains("attr/" + a.getLocalName())) {
                e.removeAttributeNode(a); changed = true;
                log.add(where + ": removed attribute android:" + a.getLocalName() + " (not in API " + maxApi + ")");
            }
        }
        for (Element c : children(e)) changed |= patchElementAttrs(c, where);
        return changed;
    }

    // expands @macro/ in attribute values and text; reports references to framework resources newer than maxApi
    static boolean patchTextAndRefs(Node n, String where) {
        boolean changed = false;
        // Expansion happens before checkFwRef, so references produced by a macro body are checked
        // too.
        if (n instanceof Element) {
            NamedNodeMap at = n.getAttributes();
            for (int i = 0; i < at.getLength(); i++) {
                Attr a = (Attr) at.item(i);
                String v = a.getValue();
                if (on("macro") && v.contains("@macro/")) { a.setValue(expandMacros(v)); changed = true; }
                checkFwRef(a.getValue(), where);
            }
        }
        if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
            String v = n.getNodeValue();
            if (on("macro") && v.contains("@macro/")) { n.setNodeValue(expandMacros(v)); changed = true; }
            checkFwRef(n.getNodeValue(), where);
        }
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) changed |= patchTextAndRefs(c, where);
        return changed;
    }

    /**
     * Only logs warnings and never changes the file. "?android:x" is checked as "attr/x", and
     * dotted names are tried both as written and with underscores.
     */
    static void checkFwRef(String v, String where) {
        v = v.trim();
        if (!(v.startsWith("@android:") || v.startsWith("?android:") || v.startsWith("@*android:"))) return;
        // Strips the prefix together with an optional '*', so "@*android:string/x" is looked up as
        // "string/x".
        String r = v.replaceFirst("^[@?]\\*?android:", "");
        if (v.startsWith("?") && !r.contains("/")) r = "attr/" + r;
        if (!fwPublic.contains(r) && !fwPublic.contains(r.replace('.', '_'))) log.add("WARN " + where + ": reference " + v + " is not public in API " + maxApi);
    }

    // ------------------------------------------------------------------ xml utils
    static DocumentBuilderFactory dbf;
    static Document parse(Path f) throws Exception {
        // Created once and reused; namespace awareness is what gives the android: attributes the
        // namespace URI and local name that patchElementAttrs compares.
        if (dbf == null) { dbf = DocumentBuilderFactory.newInstance(); dbf.setNamespaceAware(true); }
        try (InputStream in = Files.newInputStream(f)) { return dbf.newDocumentBuilder().parse(in); }
    }
    static void write(Document doc, Path f) throws Exception {
        // No indentation is set, so the rewrite overwrites the file in place without adding
        // whitespace.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream o = Files.newOutputStream(f)) { t.transform(new DOMSource(doc), new StreamResult(o)); }
    }
    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
        return l;
    }
    static String manifestPackage(Path m) throws IOException {
        // Reads the first package="..." from the raw text, without parsing the XML; a manifest
        // without one stops the run.
        Matcher x = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(m));
        if (!x.find()) throw new IllegalStateException("no package in " + m);
        return x.group(1);
    }

    // ------------------------------------------------------------------ file utils
    static List<Path> listXml(Path dir) throws IOException {
        // Recursive, sorted by full path, so patch order and log order are the same on every run.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
    }
    static boolean hasFiles(Path dir) throws IOException {
        // Only regular files count, so a res tree holding just empty directories is treated as
        // empty.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            // Files.walk yields each directory before its contents, so target directories exist
            // before their files are copied. Existing files in the target are overwritten, which
            // lets repeated calls merge trees.
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t); else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
