#!/usr/bin/env bash
# Builds the program's install (Eclipse layout) in ./install and starts it.
#   bash start.sh           build + start (needs a display; use xvfb-run -a bash start.sh headless)
#   bash start.sh --build   build the install only
set -eu
cd "$(dirname "$0")"
# INSTALL_DIR and BUILD_DIR (Maven's output folder) may be set to keep several installs apart.
top=$(pwd); inst=${INSTALL_DIR:-$top/install}; build=${BUILD_DIR:-$top/target}
[ -n "${SKIP_MVN:-}" ] || mvn -B -q package -DskipTests -Dbuild.dir="$build"
mvn -B -q dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile="$build/runtime-cp.txt" -Dbuild.dir="$build"
rm -rf "$inst/plugins" "$inst/configuration" "$inst/features"; mkdir -p "$inst/plugins" "$inst/configuration"
cp -r 001_synezo/install/. "$inst/"
mkdir -p "$inst/features/com.synezo.evc.feature_5.0.0" && cp 001_synezo/feature/feature.xml "$inst/features/com.synezo.evc.feature_5.0.0/"
prog=$inst/plugins/com.synezo.evc_5.0.0
mkdir -p "$prog/lib"
cp -r 001_synezo/bundle/. "$prog/"
cp "$build/com.synezo.evc-5.0.0.jar" "$prog/lib/program.jar"
bundles=""; libs=".,lib/program.jar"; cp_libs=""
for j in $(tr ':' '\n' < "$build/runtime-cp.txt"); do
  mf=$(unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | awk '/^[^ ]/{if(l)print l; l=$0; next} {sub(/^ /,""); l=l $0} END{print l}')
  bsn=$(echo "$mf" | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p')
  ver=$(echo "$mf" | sed -n 's/^Bundle-Version: *//p')
  case "$bsn" in
    "") cp "$j" "$prog/lib/"; libs="$libs,lib/$(basename "$j")"; cp_libs="$cp_libs:$prog/lib/$(basename "$j")";;  # plain jars live inside the program's bundle
    org.eclipse.emf.*) cp "$j" "$prog/lib/${bsn}.jar"; libs="$libs,lib/${bsn}.jar";;  # so does EMF (see README)
    org.eclipse.*|com.ibm.icu) cp "$j" "$inst/plugins/${bsn}_${ver}.jar"
       case "$bsn" in
         org.eclipse.osgi) ;;
         org.eclipse.equinox.common) bundles="$bundles,$bsn@2:start";;
         org.eclipse.core.runtime) bundles="$bundles,$bsn@start";;
         *) bundles="$bundles,$bsn";;
       esac;;
    *) cp "$j" "$prog/lib/${bsn}.jar"; libs="$libs,lib/${bsn}.jar"; cp_libs="$cp_libs:$prog/lib/${bsn}.jar";;  # the libraries' own jars too
  esac
done
hdr=$(echo "Bundle-ClassPath: $libs" | fold -w 70 | awk '{printf "%s%s", (NR>1 ? "\\n " : ""), $0}')  # manifest lines of at most 72 bytes
sed -i "s#^Bundle-RequiredExecutionEnvironment#$hdr\nBundle-RequiredExecutionEnvironment#" "$prog/META-INF/MANIFEST.MF"
# JFace 3.5 refers to SWT's TableTree, which SWT 3.116 no longer has: its stand-in (stubs/) joins SWT as a fragment.
frag=$inst/plugins/com.synezo.evc.swt.tabletree_5.0.0
mkdir -p "$frag/META-INF" && printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: com.synezo.evc.swt.tabletree\nBundle-Version: 5.0.0\nFragment-Host: org.eclipse.swt\n' > "$frag/META-INF/MANIFEST.MF"
(cd "$build/classes" && cp --parents org/eclipse/swt/custom/TableTree*.class "$frag/")
bundles="$bundles,com.synezo.evc.swt.tabletree"
osgi=$(ls "$inst"/plugins/org.eclipse.osgi_*.jar)
unzip -p "$osgi" JavaSE-1.8.profile > "$inst/configuration/JavaSE-1.8.profile"
cat > "$inst/configuration/config.ini" <<INI
osgi.bundles=com.synezo.evc${bundles}
osgi.bundles.defaultStartLevel=4
osgi.parentClassloader=app
org.osgi.framework.bootdelegation=org.docx4j,org.docx4j.*,org.jvnet.jaxb2_commons.*,javax.xml.bind,javax.xml.bind.*
eclipse.application=com.synezo.evc.application
eclipse.product=com.synezo.evc.product
eclipse.pluginCustomization=$prog/plugin_customization.ini
osgi.java.profile=file:$inst/configuration/JavaSE-1.8.profile
INI
# The launcher of the install. The libraries are on the class path as well: docx4j's JAXB needs a
# standard class loader to see its package annotations, so those packages are delegated to it
# (bootdelegation in config.ini). Exit code 23 asks for a restart (after an update is installed).
cat > "$inst/prototyper" <<SH
#!/usr/bin/env bash
cd "\$(dirname "\$0")"
rc=23; while [ \$rc = 23 ]; do
  rc=0; java \${JAVA_OPTS:-} -Dosgi.noShutdown=false -Dosgi.install.area="file:$inst/" -cp "$osgi$cp_libs" org.eclipse.core.runtime.adaptor.EclipseStarter -configuration configuration -data "$inst/workspace" -consoleLog || rc=\$?
done
exit \$rc
SH
chmod +x "$inst/prototyper"
[ "${1:-}" = "--build" ] && exit 0
exec "$inst/prototyper"
