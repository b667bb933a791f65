#!/bin/bash
# aapt.sh LIBDIR INCLUDE TARGET: links the app's res with the AndroidX res into R.java and target/resources.ap_
set -euo pipefail
lib=$1; inc=$2; t=$3; root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$t/generated-sources/aapt"
S=(); while read -r d; do S+=(-S "$d"); done < "$lib/res-dirs.txt"
pk=$(sort -u "$lib/packages.txt" | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -I "$inc" \
  -S "$root/src/main/res" "${S[@]}" --extra-packages "$pk" -J "$t/generated-sources/aapt" -F "$t/resources.ap_"
