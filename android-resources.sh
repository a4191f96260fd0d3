#!/usr/bin/env bash
# Build step run by Maven (generate-sources): does what the Android build tools would.
# - puts each AAR's classes.jar (copied to target/aar by maven-dependency-plugin) into
#   target/classes, so that they are on the compile and test class path;
# - links src/main/res with every library's res through Debian's aapt, which writes R.java for
#   the app and for each library package, and the resource apk that Robolectric reads;
# - writes com/android/tools/test_config.properties, through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PKG=com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

res=(-S src/main/res)
packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  unzip -q -o "$aar" -d "$dir" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$T/classes"
  fi
  if [ -d "$dir/res" ]; then
    # aapt v1 takes <item type="id"> where newer tools also accept <id>.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# support-compat 28 and androidx.core both define these attrs with enum values; aapt v1 wants one
# definition, so androidx.core's copies become plain references to support-compat's.
for core in "$T"/aar-x/core-1.*/res/values/values.xml; do
  perl -0pi -e 's#<attr(?=[^>]*name="(fontProviderFetchStrategy|fontProviderFetchTimeout|fontStyle)")[^>]*?(/>|>.*?</attr>)#<attr name="$1"/>#gs' "$core"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
EOF
