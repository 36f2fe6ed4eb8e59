#!/bin/bash
# Compiles the resources of the app and of every AAR with Debian's aapt: writes R for the app, for
# com.briravio.common (R, and R2 with the same final ids, as ButterKnife's plugin would) and for
# each AAR, puts the AARs' classes on the class path, and tells Robolectric where the resources are.
set -e
cd "$(dirname "$0")"
t=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
mkdir -p $t/classes $t/generated-sources/r
res=(); pk=()
for f in $t/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo $f)
done
for d in $t/aar/*/; do
  [ -f $d/classes.jar ] && (cd $t/classes && jar xf $d/classes.jar)
  [ -d $d/res ] && res+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && pk+=($p)
done
pk+=(com.briravio.common)
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages $extra
r=$t/generated-sources/r/com/briravio/common
sed 's/public final class R /public final class R2 /' $r/R.java > $r/R2.java
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.briravio.yxApp
P
