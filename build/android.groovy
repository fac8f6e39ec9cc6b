// Runs inside the Maven build (gmavenplus, phase generate-sources): puts the AARs' classes on the
// class path, compiles the app's and the AARs' resources with Debian's aapt into R and a resource
// package, merges the library manifests and writes Robolectric's test_config.properties.
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

def appPackage = 'ae.rennorix.quickpick'
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
def basedir = project.basedir
def buildDir = new File(project.build.directory)
def aarRoot = new File(buildDir, 'aar')
def classesDir = new File(project.build.outputDirectory)
def testClassesDir = new File(project.build.testOutputDirectory)
def genDir = new File(buildDir, 'generated-sources/aapt')
def mergedManifest = new File(buildDir, 'AndroidManifest.xml')
def resourceApk = new File(buildDir, 'resources.ap_')

def unzip = { File zip, File dest, Closure accept ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.isDirectory() || !accept(e.name)) return
            def out = new File(dest, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zf.getInputStream(e) }
        }
    }
}

// 1. Unpack each AAR, its classes into the class path, its res patched for aapt1.
def aars = project.artifacts.findAll { it.type == 'aar' }
def mainAars = aars.findAll { it.scope != 'test' }
def aarDir = { a -> new File(aarRoot, "${a.groupId}_${a.artifactId}_${a.version}") }
aars.each { a ->
    def dir = aarDir(a)
    def done = new File(dir, '.unpacked')
    if (done.exists()) return
    dir.mkdirs()
    unzip(a.file, dir) { true }
    def target = a.scope == 'test' ? testClassesDir : classesDir
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.toList() ?: [])
    jars.findAll { it.name.endsWith('.jar') && it.exists() }.each { jar ->
        unzip(jar, target) { String n -> !n.startsWith('META-INF/') }
    }
    def res = new File(dir, 'res')
    if (res.isDirectory()) {
        res.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            def orig = text
            if (f.parentFile.name.startsWith('values')) {
                text = text.replaceAll(/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/, '$1')
                text = text.replaceAll(/(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")/, '$1$2')
                text = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            } else {
                text = text.replace('"@id/', '"@+id/')
            }
            if (text != orig) f.write(text, 'UTF-8')
        }
    }
    done.text = 'ok'
}

// 2. Merge the library manifests into the app's.
def dbf = DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def toolsNs = 'http://schemas.android.com/tools'
def androidNs = 'http://schemas.android.com/apk/res/android'
def appDoc = dbf.newDocumentBuilder().parse(new File(basedir, 'src/main/AndroidManifest.xml'))
def appRoot = appDoc.documentElement
def application = appRoot.getElementsByTagName('application').item(0)
def names = { String tag -> def s = [] as Set; def l = appDoc.getElementsByTagName(tag); (0..<l.length).each { s << l.item(it).getAttributeNS(androidNs, 'name') }; s }
def permissions = names('uses-permission')
def components = [:]
['activity', 'service', 'receiver', 'provider', 'meta-data'].each { t -> def l = appDoc.getElementsByTagName(t); (0..<l.length).each { components[l.item(it).getAttributeNS(androidNs, 'name')] = l.item(it) } }
def libPackages = [] as Set
def stripTools
stripTools = { org.w3c.dom.Node n ->
    if (n.nodeType != org.w3c.dom.Node.ELEMENT_NODE) return
    def attrs = n.attributes
    def drop = (0..<attrs.length).collect { attrs.item(it) }.findAll { it.namespaceURI == toolsNs || it.nodeName == 'xmlns:tools' }
    drop.each { n.removeAttributeNode(it) }
    (0..<attrs.length).each { def at = attrs.item(it); at.value = at.value.replace('${applicationId}', appPackage) }
    def kids = n.childNodes
    (0..<kids.length).each { stripTools(kids.item(it)) }
}
mainAars.each { a ->
    def mf = new File(aarDir(a), 'AndroidManifest.xml')
    if (!mf.exists()) return
    def doc = dbf.newDocumentBuilder().parse(mf)
    def pkg = doc.documentElement.getAttribute('package')
    if (pkg && new File(aarDir(a), 'res').isDirectory()) libPackages << pkg
    def perms = doc.getElementsByTagName('uses-permission')
    (0..<perms.length).each {
        def p = perms.item(it)
        def n = p.getAttributeNS(androidNs, 'name')
        if (permissions.add(n)) { def c = appDoc.importNode(p, true); stripTools(c); appRoot.insertBefore(c, application) }
    }
    def apps = doc.getElementsByTagName('application')
    if (apps.length == 0) return
    def kids = apps.item(0).childNodes
    (0..<kids.length).each {
        def k = kids.item(it)
        if (k.nodeType != org.w3c.dom.Node.ELEMENT_NODE) return
        def n = k.getAttributeNS(androidNs, 'name')
        def c = appDoc.importNode(k, true); stripTools(c)
        def known = components[n]
        if (known == null) { components[n] = c; application.appendChild(c); return }
        // The same component from several libraries (Firebase's discovery service): join their meta-data.
        def metas = c.getElementsByTagName('meta-data')
        (0..<metas.length).collect { metas.item(it) }.each { known.appendChild(it) }
    }
}
buildDir.mkdirs()
def tf = TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(OutputKeys.INDENT, 'yes')
mergedManifest.withOutputStream { tf.transform(new DOMSource(appDoc), new StreamResult(it)) }

// 3. aapt: the app's res first, then every AAR's res.
def resDirs = [new File(basedir, 'src/main/res')]
mainAars.each { a ->
    def r = new File(aarDir(a), 'res')
    if (r.isDirectory() && r.list().length > 0) resDirs << r
}
genDir.deleteDir()
genDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', mergedManifest.path, '-I', frameworkRes]
resDirs.findAll { it.isDirectory() }.each { cmd += ['-S', it.path] }
def assets = new File(basedir, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-J', genDir.path, '-F', resourceApk.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

// 4. The app's R with non-final inner classes; each library's R extends them.
def rFile = new File(genDir, appPackage.replace('.', '/') + '/R.java')
def rText = rFile.getText('UTF-8').replace('public static final class', 'public static class')
rFile.write(rText, 'UTF-8')
def types = (rText =~ /public static class (\w+)/).collect { it[1] }
libPackages.findAll { it != appPackage }.each { pkg ->
    def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.write("package ${pkg};\n\npublic final class R {\n" +
            types.collect { "    public static class ${it} extends ${appPackage}.R.${it} {}\n" }.join('') + "}\n", 'UTF-8')
}
project.addCompileSourceRoot(genDir.path)
project.addCompileSourceRoot(new File(basedir, 'stubs/libs').path)
project.addTestCompileSourceRoot(new File(basedir, 'stubs/backend').path)

// 5. Robolectric's binary-resource configuration.
def cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${mergedManifest.path}\nandroid_resource_apk=${resourceApk.path}\nandroid_custom_package=${appPackage}\n"
