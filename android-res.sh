#!/usr/bin/env bash
# Build step, run by Maven at generate-sources: unpacks the classes of the AAR dependencies into
# target/classes, compiles the app's resources with theirs through aapt into R.java and a resource
# apk, and writes the test config through which Robolectric finds the manifest and that apk.
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
work=target/android
rm -rf "$work" target/generated-sources/r
mkdir -p "$work" target/generated-sources/r target/classes/com/android/tools
res=()
packages=()
for aar in target/aars/*.aar; do
  dir="$work/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    # The androidx AARs repeat the support library's resources under the same names, some with
    # other attribute formats: they get their R classes, but the support library's resources.
    case "$aar" in */androidx.*) ;; *) res+=(-S "$dir/res") ;; esac
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf target/classes/META-INF
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F "$work/resources.ap_"
cat > target/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$work/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.ixmevo.ki.video.suhagrat
PROPS
