#!/usr/bin/env bash
# Called by libs/pom.xml: unpacks every AAR, puts their classes into libs' classes, makes their
# res readable by Debian's aapt, and lists the libraries' packages for build/aapt.sh. aapt v1
# wants <item type="id"> where AARs write <id>, takes no format on a framework attribute, and
# needs ids that a layout names before its @+id declared: res/values/aapt-ids.xml declares them.
set -eu
target=$1
mkdir -p "$target/classes"
rm -rf "$target/aar"
for aar in "$target"/aar-files/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
done
: > "$target/aar-packages.txt"
for dir in "$target"/aar/*/; do
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    if [ -f "$jar" ]; then
      unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
      # Kotlin finds a library's top-level functions (extensions) through its module file.
      unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true
    fi
  done
  if [ -d "$dir"res ]; then
    grep -rlE '<id name=|<attr format="[^"]*" name="android:' "$dir"res --include='*.xml' | xargs -r sed -i -E \
      's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g'
    # core >= 1.7 puts android:lStar (API 31) in its ColorStateListItem styleable; Debian's
    # framework-res.apk (API 29) has no such attribute, so aapt can't link it: only that item is
    # dropped here, and build/aapt.sh gives R the field core's code reads (ColorStateListItem_android_lStar).
    grep -rl '<attr name="android:lStar"' "$dir"res --include='*.xml' | xargs -r sed -i '/<attr name="android:lStar"\/>/d'
    mkdir -p "$dir"res/values
    grep -rhoE '<item (type="id" name="[^"]*"|name="[^"]*" type="id")' "$dir"res | grep -oE 'name="[^"]*"' | cut -d'"' -f2 | sort -u > "$target/declared-ids"
    { echo '<resources>'
      grep -rhoE '"@\+?id/[A-Za-z0-9_]+"' "$dir"res --include='*.xml' | sed -E 's#"@\+?id/([^"]*)"#\1#' | sort -u |
        comm -23 - "$target/declared-ids" | sed -E 's#.*#<item type="id" name="&"/>#'
      echo '</resources>'; } > "$dir"res/values/aapt-ids.xml
    sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir"AndroidManifest.xml | head -n 1 >> "$target/aar-packages.txt"
  fi
done
