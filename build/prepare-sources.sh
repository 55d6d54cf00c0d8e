#!/usr/bin/env bash
# Copies src/main/java and stubs/, less the files listed in build/excludes.txt, into app/target/src;
# then runs aapt: one resource apk, the R classes of the app, of the code's other R packages and of
# each AAR, and Robolectric's test_config.properties.
set -euo pipefail
app="$1"
root=$(cd "$app/.." && pwd)
target="$app/target"
rm -rf "$target/src" && mkdir -p "$target/src"
excludes=$(mktemp)
grep -v -e '^#' -e '^[[:space:]]*$' "$root/build/excludes.txt" > "$excludes" || true
for dir in src/main/java stubs; do
  [ -d "$root/$dir" ] || continue
  tar -C "$root/$dir" -cf - --exclude-from="$excludes" . | tar -C "$target/src" -xf -
done
rm -f "$excludes"

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
packages=(com.daltedex.literaturemodule com.daltedex.readerad com.daltedex.library com.daltedex.module_callershow com.gbmx.aw com.kwad.sdk
          com.tool.matrix_magicring com.compat)
res=(-S "$root/src/main/res")
for aar in "$root"/android-libs/target/aar/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.daltedex.lottery
PROPS
