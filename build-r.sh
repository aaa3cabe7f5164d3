#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks the AARs that copy-dependencies put in target/aars,
# puts their classes on the class path (support library -> target/classes, androidx.test ->
# target/test-classes), and lets Debian's aapt make R for the app and every AAR package, and the
# resource package that Robolectric loads.
set -euo pipefail
framework_res="$1"
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$(basename "$aar")" in
    androidx.*) dest="$t/test-classes" ;;
    *) dest="$t/classes"
       if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
       packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)") ;;
  esac
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'; fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework_res" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
