#!/usr/bin/env bash
# Unpacks the AARs of the resolved class path (classes into target/classes, or target/test-aar-classes for
# test-scope ones) and links the app's resources with the AARs' resources in one aapt (v1) run:
# target/app.ap_ and the R classes of com.tordelio and of every library package.
set -euo pipefail
target=$1
framework_res=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aar_dir=$target/aar
gen=$target/generated-sources/r
mkdir -p "$aar_dir" "$target/classes" "$target/test-aar-classes" "$gen"
main_cp=$(tr ':' '\n' < "$target/classpath-main.txt")
res_args=()
packages=(talvanor.com.llfoundation talvanor.com.llpersistence)
for file in $(tr ':' '\n' < "$target/classpath-all.txt"); do
  case "$file" in *.aar) ;; *) continue ;; esac
  name=$(basename "$file" .aar)
  dir=$aar_dir/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$file" -d "$dir"
    # aapt v1 rejects <id name="x"/> in values
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  dest=$target/test-aar-classes
  if grep -qxF "$file" <<< "$main_cp"; then dest=$target/classes; fi
  if [ ! -f "$dest/.aar-$name" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF'; fi
    done
    touch "$dest/.aar-$name"
  fi
  if [ "$dest" = "$target/classes" ]; then
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      # the committed androidx/lifecycle/viewmodel/ktx/R.java stands for that package
      if [ -n "$package" ] && [ "$package" != androidx.lifecycle.viewmodel.ktx ]; then packages+=("$package"); fi
    fi
  fi
done
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -I "$framework_res" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app.ap_"
