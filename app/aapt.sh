#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs using Debian's aapt:
# writes the resource apk, an R class for each library package (the app keeps its own
# src/main/java/com/belnovo/org/R.java, whose ids res/values/public.xml pins), and the
# test_config.properties through which Robolectric finds them. swap_types.py then moves anim
# to the type id R.java gives it, which this aapt can't place there itself.
set -euo pipefail
app=$1; top=$2; target=$3
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
args=(); pkgs=()
for dir in "$top"/libs/target/aar/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${args[@]}" \
  -A "$top/src/main/assets" -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"
rm -f "$gen/com/belnovo/org/R.java"
python3 "$app/swap_types.py" "$target/resources.ap_" "$gen"
conf=$target/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<CONF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.belnovo.org
CONF
