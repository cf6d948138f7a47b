#!/usr/bin/env bash
# Resources for the build: puts each unpacked AAR's classes on the class path, links src/main/res with every AAR's
# res/ through Debian's aapt (R classes for every package the code names, and the resource apk), and writes
# Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="$root/target"
framework=/usr/share/android-framework-res/framework-res.apk
packages="app:app.core:common:com.welbemex.mapspeople:com.quadarix.mapssdk"
resources=()
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/aars"
for file in "$target"/aar-files/*.aar; do
  folder="$target/aars/$(basename "$file" .aar)"
  [ -d "$folder" ] || unzip -qo "$file" -d "$folder"
done
for aar in "$target"/aars/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$aar"res ]; then
    # aapt 10 takes no <id name="x"/> in values files.
    { grep -rlZ --include='*.xml' '<id name=' "$aar"res || true; } | xargs -0 -r sed -i -e 's|<id name=|<item type="id" name=|g' -e 's|</id>|</item>|g'
    resources+=(-S "${aar}res")
  fi
  package=$(grep -o 'package="[^"]*"' "$aar"AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$package" ] && packages="$packages:$package"
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resources[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=welbemex.kurogo
PROPERTIES
