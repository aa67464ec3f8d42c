#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, res/ for aapt) and runs Debian's aapt:
# R.java for cn.galvalix.sm and the libraries' packages, and the resource package that Robolectric loads.
set -e
target="$1"; framework="$2"
aar="$target/aar"; classes="$target/classes"; gen="$target/generated-sources/r"
mkdir -p "$classes" "$gen" "$aar/res"
res_args=(-S src/main/res); packages=()
for f in "$aar"/*.aar; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .aar); dir="$aar/res/$name"
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qq -o "$j" -x "META-INF/*" -d "$classes" 2>/dev/null || [ $? = 11 ]; fi
    done
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done
# AARs that only the tests and Robolectric use: their classes go to target/test-classes
for f in "$target"/aar-test/*.aar; do
  [ -e "$f" ] && [ ! -e "$aar/$(basename "$f")" ] || continue
  mkdir -p "$target/test-classes"; unzip -qq -o "$f" classes.jar -d "$target/aar-test/$(basename "$f" .aar)"
  unzip -qq -o "$target/aar-test/$(basename "$f" .aar)/classes.jar" -x "META-INF/*" -d "$target/test-classes" 2>/dev/null || [ $? = 11 ]
done
asset_args=(); [ -d src/main/assets ] && asset_args=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -J "$gen" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
props="$target/test-classes/com/android/tools"; mkdir -p "$props"
cat > "$props/test_config.properties" <<PROPS
android_resource_apk=$PWD/${target#$PWD/}/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=cn.galvalix.sm
PROPS
