#!/usr/bin/env bash
# Links the app's resources with those of its AAR libraries (run by the build, from the project root):
# unpacks each AAR of target/aars, puts its classes on the class path (target/classes), and writes
# the libraries' R classes and target/resources.ap_ for Robolectric. The app's own R.java stays.
set -euo pipefail
out=target/generated-sources/aapt
rm -rf target/aar "$out"; mkdir -p target/classes "$out"
res=() pkgs=()
for aar in target/aars/*.aar; do
  d=target/aar/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out" -F target/resources.ap_
rm "$out/com/dortatro/androidcallerid/R.java"
