/*
 * Prepares an Android app's build inputs from command-line settings. It unpacks each library AAR,
 * copies its class jars into the main or test class output, and merges its resources and assets
 * behind the app's own. It then writes a manifest with SDK levels and runs aapt to produce R
 * sources and a resource package. Last, it writes a BuildConfig class beside R and a properties
 * file that points Robolectric at the manifest, assets and package. Every output directory is
 * deleted before it is rebuilt, so the outputs reflect only the current inputs.
 */
import java.io.*; import java.nio.file.*; import java.util.*; import java.util.regex.*; import java.util.stream.*; import java.util.zip.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/** generate-sources step: AAR classes, res and assets, manifest, aapt, BuildConfig, Robolectric config. */
public class AndroidBuild {
  public static void main(String[] argv) throws Exception {
    Map<String, String> a = new HashMap<>();
    // Each argument has the form --key=value: the first two characters are dropped, the key runs
    // to the first '=' and the value is everything after it. For example, "--min-sdk=21" maps
    // min-sdk to "21". An argument without '=' throws, and a repeated key keeps its last value.
    for (String s : argv) a.put(s.substring(2, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
    String pkg = a.get("package");
    Path work = Paths.get(a.get("work")).toAbsolutePath(), aapt = Paths.get(a.get("aapt"));
    // Fails early with a hint naming the packages to install when the aapt binary is not
    // executable or the framework resource file is absent.
    if (!Files.isExecutable(aapt) || !Files.exists(Paths.get(a.get("framework"))))
      throw new IllegalStateException("apt-get install aapt android-framework-res");
    // 1. AARs in resolution order: classes.jar + libs/*.jar -> target/classes (test-only AARs -> test-classes),
    //    res/ for aapt, assets/ merged after the app's own
    List<Path> main = list(a.get("aars-main")), test = list(a.get("aars-test"));
    // An AAR in both lists is treated as main only, so its classes are not copied twice.
    test.removeAll(main);
    delete(work.resolve("aars"));
    Path assets = work.resolve("assets");
    delete(assets);
    // The app's assets are copied before any AAR's, and copyTree never overwrites, so an app asset
    // wins over a library asset with the same path.
    copyTree(Paths.get(a.get("assets")), assets);
    List<String> resDirs = new ArrayList<>(); Set<String> pkgs = new LinkedHashSet<>(); int n = 0;
    for (Path aar : main) {
      // Each AAR gets a zero-padded numbered directory, such as aars/000-foo.aar,
      // aars/001-bar.aar. This keeps two AARs with the same file name apart and makes the
      // directories sort in resolution order.
      Path dir = unzip(aar, work.resolve(String.format("aars/%03d-%s", n++, aar.getFileName()))), res = dir.resolve("res");
      // Class files are copied with REPLACE_EXISTING, so a later AAR overwrites a class of the
      // same name from an earlier one, which is the opposite of assets.
      extractJars(dir, Paths.get(a.get("classes")));
      copyTree(dir.resolve("assets"), assets);
      // A res directory that holds only empty subdirectories is not passed to aapt.
      if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) { if (s.anyMatch(Files::isRegularFile)) resDirs.add(res.toString()); }
      Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"").matcher(read(dir.resolve("AndroidManifest.xml")));
      // Library packages are collected in order without duplicates and without the app's own
      // package, for --extra-packages. A missing manifest reads as "" and simply does not match.
      if (m.find() && !m.group(1).equals(pkg)) pkgs.add(m.group(1));
    }
    // The counter continues from the main AARs so directory names never collide. Only the classes
    // of test-only AARs are used, not their res or assets.
    for (Path aar : test)
      extractJars(unzip(aar, work.resolve(String.format("aars/%03d-%s", n++, aar.getFileName()))), Paths.get(a.get("test-classes")));
    System.out.println("[android] " + main.size() + " AARs, " + resDirs.size() + " with res, " + test.size() + " test-only");
    // 2. manifest: add <uses-sdk> (Gradle kept it in build.gradle); Robolectric reads this text file
    String mf = read(Paths.get(a.get("manifest"))).replace("${applicationId}", pkg);
    Matcher open = Pattern.compile("<manifest\\b[^>]*>").matcher(mf);
    // Thanks to the short-circuit, the opening tag is searched only when no <uses-sdk is present.
    // The element is then inserted directly after that tag's closing '>'.
    if (!mf.contains("<uses-sdk") && open.find())
      mf = mf.substring(0, open.end()) + "\n    <uses-sdk android:minSdkVersion=\"" + a.get("min-sdk")
          + "\" android:targetSdkVersion=\"" + a.get("target-sdk") + "\" />" + mf.substring(open.end());
    // The result goes to the work directory, so the app's own manifest file is never changed.
    Path manifest = Files.write(work.resolve("AndroidManifest.xml"), mf.getBytes(UTF_8));
    // 3. aapt: the first -S wins on duplicates (app, then AARs in resolution order)
    Path rOut = Paths.get(a.get("r-out")), apk = work.resolve("resources.ap_"), res = Paths.get(a.get("res"));
    // Recreating r-out drops R sources left over for packages that are no longer among the inputs.
    delete(rOut);
    Files.createDirectories(rOut);
    // aapt needs at least one -S directory, so an app without res gets an empty one under the work
    // directory.
    if (!Files.isDirectory(res)) res = Files.createDirectories(work.resolve("res"));
    // The -m flag makes aapt write R.java into package directories under -J. Step 4 relies on
    // this, because it writes BuildConfig into that same package directory without creating it.
    List<String> cmd = new ArrayList<>(Arrays.asList(aapt.toString(), "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", a.get("framework"), "-S", res.toString()));
    for (String r : resDirs) cmd.addAll(Arrays.asList("-S", r));
    cmd.addAll(Arrays.asList("-A", assets.toString(), "-J", rOut.toString(), "-F", apk.toString()));
    // The packages are joined with colons, for example "com.a:com.b", so aapt also writes an R
    // class for each library package.
    if (!pkgs.isEmpty()) cmd.addAll(Arrays.asList("--extra-packages", String.join(":", pkgs)));
    // The arguments are joined with single spaces and no quoting, as a record to inspect when aapt
    // fails.
    Files.write(work.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes(UTF_8));
    // inheritIO sends aapt's output to the build's own console, and any non-zero exit code stops
    // the build.
    if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0)
      throw new IllegalStateException("aapt failed, command in " + work.resolve("aapt-command.txt"));
    // 4. BuildConfig with the fields the code reads
    Path bc = rOut.resolve(pkg.replace('.', '/')).resolve("BuildConfig.java");
    // Boolean.parseBoolean gives true only for "true" in any case, so a missing debug setting
    // gives false. The base-api value is written verbatim between quotes, and a missing one
    // becomes the text null.
    Files.write(bc, ("package " + pkg + ";\n\npublic final class BuildConfig {\n"
        + "  public static final boolean DEBUG = " + Boolean.parseBoolean(a.get("debug")) + ";\n"
        + "  public static final String BASE_API = \"" + a.get("base-api") + "\";\n}\n").getBytes(UTF_8));
    // 5. Robolectric
    Path cfg = Paths.get(a.get("test-config-out"), "com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // Backslashes are doubled because the properties format reads them as escapes. A path such as
    // C:\w is stored as C:\\w and reads back as C:\w.
    Files.write(cfg, ("android_merged_manifest=" + manifest + "\nandroid_merged_assets=" + assets
        + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=" + pkg + "\n").replace("\\", "\\\\").getBytes(UTF_8));
  }

  static List<Path> list(String file) throws IOException {
    // The file lists paths separated by the platform path separator. Blanks are dropped, so a
    // missing file, which read returns as "", gives an empty list.
    return Arrays.stream(read(Paths.get(file)).trim().split(Pattern.quote(File.pathSeparator)))
        .map(String::trim).filter(s -> !s.isEmpty()).map(Paths::get).collect(Collectors.toList());
  }

  static String read(Path p) throws IOException {
    // A missing path or a directory reads as "" instead of throwing, which callers use for
    // optional inputs.
    return Files.isRegularFile(p) ? new String(Files.readAllBytes(p), UTF_8) : "";
  }

  /** Copies every file under from into to; a file already there (an earlier source) is kept. */
  static void copyTree(Path from, Path to) throws IOException {
    Files.createDirectories(to);
    // When the source is missing, only the destination directory is created.
    if (Files.isDirectory(from)) try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        Path out = to.resolve(from.relativize(p).toString());
        Files.createDirectories(out.getParent());
        if (!Files.exists(out)) Files.copy(p, out);
      }
    }
  }

  static Path unzip(Path zip, Path dir) throws IOException {
    try (ZipFile z = new ZipFile(zip.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        Path out = dir.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves dir, such as ../x, is rejected with an
        // IOException.
        if (!out.startsWith(dir)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
      }
    }
    // Returns dir so the caller can chain straight into extractJars.
    return dir;
  }

  static void extractJars(Path aarDir, Path target) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.isRegularFile(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    if (Files.isDirectory(aarDir.resolve("libs")))
      try (Stream<Path> s = Files.list(aarDir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    for (Path jar : jars) try (ZipFile z = new ZipFile(jar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String name = e.getName();
        // The jar manifest and top-level signature files are skipped, since they describe only the
        // jar they came from.
        if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
        Path out = target.resolve(name).normalize();
        if (!out.startsWith(target.normalize())) throw new IOException("bad entry " + name);
        Files.createDirectories(out.getParent());
        try (InputStream in = z.getInputStream(e)) {
          // Service registration files are appended after a newline instead of replaced. Two jars
          // that each list one provider therefore leave a file listing both.
          if (name.startsWith("META-INF/services/") && Files.exists(out)) // merge service lists
            Files.write(out, ("\n" + new String(in.readAllBytes(), UTF_8)).getBytes(UTF_8), StandardOpenOption.APPEND);
          else Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void delete(Path p) throws IOException {
    if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) {
      // Sorting in reverse puts each child path before its parent, for example a/b/c before a/b
      // before a, so every directory is already empty when it is deleted.
      for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
    }
  }
}
