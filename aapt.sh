#!/bin/bash
# Run by the Maven build with the dependencies' AARs: puts their classes in target/classes,
# then Debian's aapt makes R for the app and for each AAR, and the resource apk Robolectric loads.
set -e
t=target; rm -rf $t/aar; mkdir -p $t/aar $t/classes $t/r
res=(); pkgs=()
for a in "$@"; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
# Debian's aapt (Android 10) wants ids as items and does not know android:lStar
sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' $t/aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $t/r -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/r -name R.java)
