// Single-file build helper (run with the JDK's source launcher, from Maven's generate-sources phase).
// kotlin-maven-plugin has no excludes, so the build compiles a staged copy of src/main/java: every file but
// those on the two lists below. Usage: java build-tools/StageSources.java <src> <out> <list> [<list> ...]
// A list holds one path per line, relative to <src>; text after '#' is a comment (the reason).
// With "--families <stubs> <out>" it copies stubs/<family>/<package path>/X into <out>/<package path>/X, so that
// one source root holds every stand-in family (kotlinc finds Java sources only by their package path).
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class StageSources {
    public static void main(String[] args) throws IOException {
        // "--families" must come first and takes exactly the stubs root and the output root; no
        // exclusion lists are read then.
        if (args[0].equals("--families")) { families(Paths.get(args[1]), Paths.get(args[2])); return; }
        Path src = Paths.get(args[0]), out = Paths.get(args[1]);
        // Relative paths, as the lists spell them, of the files the staged copy leaves out.
        Set<String> left = new HashSet<>();
        for (int i = 2; i < args.length; i++)
            for (String l : Files.readAllLines(Paths.get(args[i]))) {
                // Everything from the first '#' on is dropped before trimming, so "a/B.kt  #
                // reason" yields "a/B.kt" and a blank or comment-only line yields nothing.
                String p = l.replaceAll("#.*", "").trim();
                if (p.isEmpty()) continue;
                // A list entry that names no file under src stops the build instead of excluding
                // nothing.
                if (!Files.exists(src.resolve(p))) throw new IllegalStateException(args[i] + ": no such file " + p);
                left.add(p);
            }
        // Sorted by relative path, so files are copied in the same order on every run.
        Map<String, Path> files = new TreeMap<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Separators become '/' so that on Windows the key still matches list entries
                // written with '/'.
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (!left.contains(rel)) files.put(rel, f);
            }
        }
        sync(files, out);
        System.out.println("[StageSources] " + files.size() + " files staged, " + left.size() + " left out");
    }

    static void families(Path stubs, Path out) throws IOException {
        Map<String, Path> files = new TreeMap<>();
        // When stubs is not a directory the map stays empty, and sync then deletes every file
        // under out.
        if (Files.isDirectory(stubs))
            try (Stream<Path> s = Files.walk(stubs)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path rel = stubs.relativize(f);
                    if (rel.getNameCount() < 2) continue;              // stubs/README.md
                    // Dropping the first component, the family name, turns fam/a/b/X.java into
                    // a/b/X.java.
                    String key = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
                    // Two families giving the same package path would overwrite each other, so the
                    // second one found fails the build.
                    Path old = files.put(key, f);
                    if (old != null) throw new IllegalStateException("two stand-ins for " + key + ": " + old + ", " + f);
                }
            }
        sync(files, out);
        System.out.println("[StageSources] " + files.size() + " stand-in files staged");
    }

    // out becomes a copy of files (relative path -> source file); unchanged copies are kept
    static void sync(Map<String, Path> files, Path out) throws IOException {
        Set<String> kept = new HashSet<>();
        for (Map.Entry<String, Path> e : files.entrySet()) {
            String rel = e.getKey();
            Path f = e.getValue();
            kept.add(rel);
            Path t = out.resolve(rel);
            // COPY_ATTRIBUTES below carries the source's modification time over, so an unchanged
            // file matches on time and size on the next run and is not copied again.
            if (Files.exists(t) && Files.getLastModifiedTime(t).equals(Files.getLastModifiedTime(f)) && Files.size(t) == Files.size(f)) continue;
            Files.createDirectories(t.getParent());
            Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        // Files under out whose relative path is not in the map, such as ones dropped since an
        // earlier run, are deleted; directories stay.
        if (Files.isDirectory(out))
            try (Stream<Path> s = Files.walk(out)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                    if (!kept.contains(out.relativize(f).toString().replace('\\', '/'))) Files.delete(f);
            }
    }
}
