#!/usr/bin/env bash
# Explodes the resolved AARs into target/classes (from scratch, so that an AAR taken off the list
# leaves no classes behind) and runs aapt over the app's res with theirs.
# $1 target dir, $2 the app's src/main, $3 framework-res.apk
set -euo pipefail
target=$1; main=$2; framework=$3
aars=$target/aars; gen=$target/generated-sources/r
rm -rf "$aars" "$gen" "$target/classes"; mkdir -p "$aars" "$gen" "$target/classes"

# The app's own R packages: every package that the code imports an R class from, and the manifest's.
own="cn.britenor.doctor cn.britenor.kernel cn.britenor.kernel.common cn.britenor.kernel.newsdetail
cn.britenor.kernel.provider cn.britenor.kernel.subject cn.britenor.library com.britenor.pdvideolibrary
com.jd.healthy.commonmoudle com.jd.healthy.lib com.jd.healthy.medicine"

resargs=(-S "$main/res")
packages=($own)
tr ':' '\n' < "$target/aars.txt" > "$aars/list"
while IFS= read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resargs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$aars/list"

assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --no-crunch --auto-add-overlay -M "$main/AndroidManifest.xml" -I "$framework" \
  "${resargs[@]}" "${assets[@]}" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

# Robolectric finds the resource APK (manifest, resources, assets) through this file.
mkdir -p "$target/classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/classes/com/android/tools/test_config.properties"
