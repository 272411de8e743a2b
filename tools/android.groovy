// Android part of the Maven build (run by gmavenplus in generate-sources):
// 1. every resolved AAR is unpacked once under target/aars and its artifact points at classes.jar
//    (plus the jars under its libs/), so the compiler and surefire put it on the class path;
// 2. one aapt run makes R for the app and for each library package, and the resources package
//    that Robolectric loads;
// 3. Robolectric's test_config.properties names the merged manifest and that package.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def base = project.basedir
def aarsDir = new File(target, 'aars')
aarsDir.mkdirs()

def unzip = { File zip, File dest ->
    def zf = new ZipFile(zip)
    zf.entries().each { e ->
        def out = new File(dest, e.name)
        if (e.isDirectory()) { out.mkdirs(); return }
        out.parentFile.mkdirs()
        out.withOutputStream { os -> zf.getInputStream(e).withStream { os << it } }
    }
    zf.close()
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def libs = []   // [dir, package]
project.artifacts.each { a ->
    if (a.type != 'aar' && !a.file?.name?.endsWith('.aar')) return
    def dir = new File(aarsDir, "${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) {
        dir.deleteDir()
        dir.mkdirs()
        unzip(a.file, dir)
        def classes = new File(dir, 'classes.jar')
        if (!classes.exists()) {
            // an AAR without code: an empty jar keeps the class path valid
            new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
        }
        // jars under libs/ are merged into classes.jar's neighbour all.jar
        def inner = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
        if (inner) {
            def merged = new File(dir, 'all.jar')
            def seen = [] as Set
            def jos = new java.util.jar.JarOutputStream(new FileOutputStream(merged))
            ([classes] + inner).each { j ->
                def zf = new ZipFile(j)
                zf.entries().each { e ->
                    if (e.isDirectory() || e.name.startsWith('META-INF/') || !seen.add(e.name)) return
                    jos.putNextEntry(new java.util.zip.ZipEntry(e.name))
                    zf.getInputStream(e).withStream { jos << it }
                    jos.closeEntry()
                }
                zf.close()
            }
            jos.close()
        }
        stamp.text = 'ok'
    }
    def all = new File(dir, 'all.jar')
    a.file = all.exists() ? all : new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def m = manifest.getText('UTF-8') =~ /package="([^"]+)"/
        def pkg = m.find() ? m.group(1) : null
        libs << [dir: dir, pkg: pkg, manifest: manifest]
    }
}

// the compile class path, for running the server stand-in outside Maven (README)
new File(target, 'android').mkdirs()
new File(target, 'android/classpath.txt').text = project.artifacts
        .findAll { it.scope in ['compile', 'provided', 'system', 'runtime'] }
        .collect { it.file.path }.join(File.pathSeparator)

// ---- merged manifest: the app's, plus the libraries' permissions and application children ----
def appManifest = new File(base, 'src/main/AndroidManifest.xml')
if (!appManifest.exists()) {
    log.warn('no src/main/AndroidManifest.xml: skipping aapt')
    return
}
def appText = appManifest.getText('UTF-8')
def appPkg = (appText =~ /package="([^"]+)"/)[0][1]
def perms = new StringBuilder()
def children = new StringBuilder()
libs.each { l ->
    def text = l.manifest.getText('UTF-8').replace('${applicationId}', appPkg)
    (text =~ /(?s)<uses-permission\b.*?(\/>|<\/uses-permission>)/).each { m ->
        if (!appText.contains(m[0])) perms << '    ' << m[0] << '\n'
    }
    def app = (text =~ /(?s)<application\b[^>]*?(\/>|>(.*?)<\/application>)/)
    if (app.find() && app.group(2)) children << app.group(2) << '\n'
}
def merged = appText.replaceFirst(/(?s)(<application\b)/, java.util.regex.Matcher.quoteReplacement(perms.toString()) + '$1')
merged = merged.replaceFirst(/(?s)<\/application>/, java.util.regex.Matcher.quoteReplacement(children.toString()) + '</application>')
def androidDir = new File(target, 'android')
androidDir.mkdirs()
def mergedManifest = new File(androidDir, 'AndroidManifest.xml')
mergedManifest.setText(merged, 'UTF-8')

// ---- assets: the app's, then the libraries' ----
def assets = new File(androidDir, 'assets')
def resDirs = [new File(base, 'src/main/res')]
def extraPkgs = [] as LinkedHashSet
libs.each { l ->
    def r = new File(l.dir, 'res')
    if (r.exists() && r.list().length > 0) resDirs << r
    if (l.pkg && l.pkg != appPkg) extraPkgs << l.pkg
}

// ---- aapt, skipped when nothing it reads has changed ----
def rDir = new File(target, 'generated-sources/r')
def apk = new File(androidDir, 'resources.ap_')
def newest = 0L
([appManifest, new File(base, 'tools/android.groovy')] + resDirs.take(1) + [new File(base, 'src/main/assets')]).each { f ->
    if (f.isDirectory()) f.eachFileRecurse { newest = Math.max(newest, it.lastModified()) }
    if (f.exists()) newest = Math.max(newest, f.lastModified())
}
// the libraries read, by unpacked name (version included), so adding, upgrading or removing one reruns aapt
def libsRead = new File(androidDir, 'libs.txt')
def libNames = libs.collect { it.dir.name }.join('\n')
if (!apk.exists() || apk.lastModified() < newest || !new File(rDir, appPkg.replace('.', '/') + '/R.java').exists()
        || !libsRead.exists() || libsRead.text != libNames) {
    assets.deleteDir()
    assets.mkdirs()
    ([new File(base, 'src/main/assets')] + libs.collect { new File(it.dir, 'assets') }).each { d ->
        if (!d.exists()) return
        d.eachFileRecurse { f ->
            if (f.isFile()) {
                def out = new File(assets, d.toPath().relativize(f.toPath()).toString())
                if (!out.exists()) { out.parentFile.mkdirs(); out.bytes = f.bytes }
            }
        }
    }
    rDir.deleteDir()
    rDir.mkdirs()
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-M', mergedManifest.path,
               '-I', project.properties['framework.res'],
               '-A', assets.path]
    resDirs.each { cmd += ['-S', it.path] }
    if (extraPkgs) cmd += ['--extra-packages', extraPkgs.join(':')]
    cmd += ['-J', rDir.path, '-F', apk.path]
    def proc = cmd.execute()
    def out = new StringBuffer(), err = new StringBuffer()
    proc.waitForProcessOutput(out, err)
    if (proc.exitValue() != 0) {
        apk.delete()
        throw new RuntimeException("aapt failed:\n" + err + out)
    }
    libsRead.text = libNames
}
project.addCompileSourceRoot(rDir.path)

// ---- Robolectric's configuration on the test class path ----
def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${mergedManifest.path}\n" +
        "android_resource_apk=${apk.path}\n" +
        "android_custom_package=${appPkg}\n"
