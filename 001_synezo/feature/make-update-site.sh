#!/usr/bin/env bash
# Builds an update site (Eclipse 3.x format: site.xml, features/, plugins/) offering
# com.synezo.evc.feature VERSION; point the "urlUpdates" preference at it (file:DIR/).
#   make-update-site.sh DIR VERSION [BUNDLE_DIR]
# BUNDLE_DIR: the program's unpacked bundle to ship as com.synezo.evc VERSION (e.g.
# install/plugins/com.synezo.evc_5.0.0 after start.sh --build); without it only site.xml and the
# feature archive are made, which is enough for the check but not for the install.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
rm -rf "$1"; mkdir -p "$1/features" "$1/plugins" "$1/tmp"; out=$(cd "$1" && pwd); ver=$2
sed "s/version=\"5\.0\.0\"/version=\"$ver\"/g" "$here/feature.xml" > "$out/tmp/feature.xml"
(cd "$out/tmp" && jar cfM "$out/features/com.synezo.evc.feature_$ver.jar" feature.xml)
if [ -n "${3:-}" ]; then
  rm -rf "$out/tmp"; cp -r "$3" "$out/tmp"
  sed -i "s/^Bundle-Version:.*/Bundle-Version: $ver/" "$out/tmp/META-INF/MANIFEST.MF"
  (cd "$out/tmp" && jar cfM "$out/plugins/com.synezo.evc_$ver.jar" .)
fi
rm -rf "$out/tmp"
echo "<html><body><h3>Prototyper Free $ver</h3></body></html>" > "$out/updateFree.html" # shown by the update-available dialog
cat > "$out/site.xml" <<XML
<?xml version="1.0" encoding="UTF-8"?>
<site>
   <feature url="features/com.synezo.evc.feature_$ver.jar" id="com.synezo.evc.feature" version="$ver"/>
</site>
XML
