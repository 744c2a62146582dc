#!/bin/bash
# Makes R (for the app and, through --extra-packages, for each AAR) and the resources apk from
# src/main/res and every unpacked AAR's res, then tells Robolectric where they are.
# Usage: aapt.sh <target dir>
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    [ -f "$aar/AndroidManifest.xml" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/shoutalliance.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/shoutalliance.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lorleto.shoutalliance
PROPS
