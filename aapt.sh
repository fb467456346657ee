#!/bin/sh
# Called by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies has put
# every AAR in target/aar. Unpacks each AAR, adds its classes to target/classes (which is on the
# compile and test class paths), and runs aapt to write the R classes (app + libraries) and
# target/app.ap_ (compiled resources + manifest + assets) that Robolectric loads.
# Needs: apt-get install -y aapt android-framework-res unzip
set -e
cd "$(dirname "$0")"
T=target S= P=
mkdir -p $T/classes $T/generated-sources/r
for f in $T/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then   # aapt (v1) rejects aapt2's <id/>; android:lStar is newer than its framework-res
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' {} +
    S="$S -S $d/res"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  case "$pkg" in
    androidx.recyclerview|androidx.coordinatorlayout) ;;  # hand-written R.java committed in src/main/java
    *) [ -s "$d/R.txt" ] && P="$P:$pkg" ;;                 # a library whose code uses an R class
  esac
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $S \
  -J $T/generated-sources/r --extra-packages "${P#:}" -F $T/app.ap_
# aapt refuses the non-ASCII tone folder names, so the assets are added to the package as they are,
# stored uncompressed (-0) as openFd needs.
(cd src/main && find assets -type f | LC_ALL=C.UTF-8 xargs jar -u -f ../../$T/app.ap_ -0 -M)
