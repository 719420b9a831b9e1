#!/usr/bin/env bash
# Builds an update site (Eclipse 3.x format: site.xml, features/, plugins/) offering
# com.synezo.evc.feature VERSION, for the "urlUpdates" preference (file:DIR/).
#   make-update-site.sh DIR VERSION [BUNDLE_DIR]
# BUNDLE_DIR: the program's unpacked bundle (default: the one start.sh puts in install/plugins);
# without it only site.xml and the feature archive are made (enough for the check, not the install).
set -eu
here=$(cd "$(dirname "$0")" && pwd)
rm -rf "$1"; mkdir -p "$1"; out=$(cd "$1" && pwd); ver=$2; bundle=${3:-$(ls -d "$here"/../../install/plugins/com.synezo.evc_5.0.0 2>/dev/null || true)}
mkdir -p "$out/features" "$out/plugins" "$out/tmp"
sed "s/version=\"5\.0\.0\"/version=\"$ver\"/g" "$here/feature.xml" > "$out/tmp/feature.xml"
(cd "$out/tmp" && jar cfM "$out/features/com.synezo.evc.feature_$ver.jar" feature.xml)
if [ -n "$bundle" ]; then
  rm -rf "$out/tmp"; cp -r "$bundle" "$out/tmp"
  sed -i "s/^Bundle-Version:.*/Bundle-Version: $ver/" "$out/tmp/META-INF/MANIFEST.MF"
  (cd "$out/tmp" && jar cfM "$out/plugins/com.synezo.evc_$ver.jar" .)
fi
rm -rf "$out/tmp"
cat > "$out/site.xml" <<XML
<?xml version="1.0" encoding="UTF-8"?>
<site>
   <feature url="features/com.synezo.evc.feature_$ver.jar" id="com.synezo.evc.feature" version="$ver"/>
</site>
XML
