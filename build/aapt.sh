#!/usr/bin/env bash
# Called by app/pom.xml: links src/main/res with the libraries' res (unpacked by libs/) against
# Debian's framework-res.apk; writes R.java for the app and each library package, the resource
# APK, and the test_config.properties through which Robolectric finds them.
set -eu
target=$1; framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
libs=$root/libs/target
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/robolectric/com/android/tools"
args=(-S "$root/src/main/res")
for res in "$libs"/aar/*/res; do [ -d "$res" ] && args+=(-S "$res"); done
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
packages=$(sort -u "$libs/aar-packages.txt" | grep -vx 'es.zalvivo.webel' | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$gen" -F "$target/resources.ap_" \
  -M "$root/src/main/AndroidManifest.xml" "${args[@]}" ${packages:+--extra-packages "$packages"} -I "$framework"
# build/libs.sh drops core's android:lStar item (API 31, not in Debian's API 29 framework), but
# core's code reads R.styleable.ColorStateListItem_android_lStar: each R gets that field with the
# index of the styleable's own lStar attribute (no framework lStar can be set at API 29).
grep -rL 'ColorStateListItem_android_lStar' $(grep -rl 'int ColorStateListItem_lStar' "$gen") /dev/null | grep -v '^/dev/null$' | xargs -r sed -i -E \
  's#^( *)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#'
cat > "$target/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=es.zalvivo.webel
PROPS
