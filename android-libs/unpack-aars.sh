#!/bin/bash
# unpack-aars.sh AARDIR OUTDIR CLASSESDIR: merges each AAR's classes into CLASSESDIR, keeps its res/ for aapt.
set -euo pipefail; shopt -s nullglob
mkdir -p "$2" "$3"; aars=$(realpath "$1"); out=$(realpath "$2"); classes=$(realpath "$3")
: > "$out/packages.txt"; : > "$out/res-dirs.txt"
for f in "$aars"/*.aar; do
  n=$(basename "$f" .aar); d="$out/$n"; rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$classes" && jar xf "$j" && rm -rf META-INF); fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 does not know the <id name=".."/> short form of newer AndroidX res
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g' {} +
    echo "$d/res" >> "$out/res-dirs.txt"
  fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$out/packages.txt"
  fi
done
