#!/usr/bin/env bash
# Android resource step of the Maven build; exec-maven-plugin runs it in generate-sources (cwd = ${basedir}).
# In:  target/aars/*.aar (maven-dependency-plugin:copy-dependencies), src/main/AndroidManifest.xml, src/main/res
# Out: target/classes      <- classes.jar + libs/*.jar of every AAR, compiled R classes of the app and of every AAR
#      target/aapt/        <- resources.apk, AndroidManifest.xml, R.txt, gen/**/R.java
#      target/test-classes/com/android/tools/test_config.properties (tells Robolectric where the apk is)
#      target/tls/         <- self-signed cert (server.p12) and truststore.p12 for the local HTTPS test server
set -euo pipefail
PKG=com.pelrobex.ozoneindia
FW=/usr/share/android-framework-res/framework-res.apk   # API 29; Debian package android-framework-res
T=$PWD/target A=$PWD/target/aapt
if [ -f "$A/resources.apk" ] && [ -f "$T/classes/$(echo $PKG | tr . /)/R.class" ] &&
   [ -z "$(find pom.xml "$0" src/main/res src/main/AndroidManifest.xml -newer "$A/resources.apk" | head -1)" ]; then
  exit 0   # up to date
fi
if ! command -v aapt >/dev/null || [ ! -f $FW ] || ! command -v unzip >/dev/null; then
  [ "$(id -u)" = 0 ] || { echo "aapt.sh: run as root: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
  { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends \
      aapt android-framework-res unzip; } >/dev/null 2>&1 || { echo "aapt.sh: apt-get install failed" >&2; exit 1; }
fi
rm -rf "$A"; mkdir -p "$A/gen" "$A/ids/values" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
for a in "$T"/aars/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  # AAR res/ is written for aapt2 and API 31+; turn it into what aapt1 and the API-29 framework-res accept:
  find "$d/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +   # -v30+ dirs
  macros=$(sed -n -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s|@macro/\1(["<])|\2\\1|g#p' "$d"/res/values/*.xml 2>/dev/null || true)
  find "$d/res" -name '*.xml' -exec sed -i -E -e "$macros" -e '/<macro /d' \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g; s#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' \
    -e 's#<attr name="android:lStar"\s*/>##g; s# android:lStar="[^"]*"##g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
done
# aapt1 can't resolve @id/x used before its @+id/x: declare every id the AARs' R.txt list, in a last, lowest-priority -S
cat "$T"/aars/*/R.txt | awk '$2=="id"{print $3}' | sort -u |
  awk 'BEGIN{print "<resources>"} {print "<item type=\"id\" name=\""$1"\"/>"} END{print "</resources>"}' > "$A/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml "${res[@]}" -S "$A/ids" \
  -J "$A/gen" --output-text-symbols "$A" -F "$A/resources.apk"
# R of each AAR's package: the symbols its own R.txt lists, with the final values aapt gave them (as AGP does);
# a styleable index X_android_Y whose android: attr was dropped above falls back to X_Y
for d in "$T"/aars/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ "$pkg" != $PKG ] || continue
  mkdir -p "$A/gen/${pkg//.//}"
  awk -v pkg="$pkg" 'NR==FNR { k=$2" "$3; t[k]=$1; v[k]=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v[k]); next }
    $2=="styleable" && !(($2" "$3) in t) { a=$3; sub(/_android_/, "_", a); if (("styleable " a) in t) { t[$2" "$3]=t["styleable " a]; v[$2" "$3]=v["styleable " a] } }
    ($2" "$3) in t && !seen[$2" "$3]++ { c[$2]=c[$2] "    public static final " t[$2" "$3] " " $3 " = " v[$2" "$3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (k in c) print "  public static final class " k " {\n" c[k] "  }"; print "}" }' \
    "$A/R.txt" "$d/R.txt" > "$A/gen/${pkg//.//}/R.java"
done
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$A/gen" -name R.java)
cp src/main/AndroidManifest.xml "$A/AndroidManifest.xml"   # no manifest merger: library manifests are not merged
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$A/AndroidManifest.xml" "$A/resources.apk" $PKG > "$T/test-classes/com/android/tools/test_config.properties"
# self-signed cert with SANs for the app's host names, and a truststore with it (surefire: -Djavax.net.ssl.trustStore)
if [ ! -f "$T/tls/truststore.p12" ]; then
  mkdir -p "$T/tls"; K="keytool -storepass changeit -storetype PKCS12"
  { $K -genkeypair -keystore "$T/tls/server.p12" -alias server -keyalg RSA -keysize 2048 -validity 3650 \
       -dname CN=appservices.storefront.example -ext SAN=dns:api.storefront.example,dns:appservices.northwind-store.example,dns:appservices.shop-service.example,dns:appservices.shop.example,dns:appservices.shopdata.example,dns:appservices.store.example,dns:appservices.storefront.example,dns:appservices.vendor-site.example,dns:appservices.vendor.example,dns:www.northwind-store.example,dns:www.shop-service.example,dns:www.shopdata.example,dns:www.shopsite.example,dns:www.store.example,dns:www.storefront.example,dns:www.vendor-site.example,dns:www.vendor.example,dns:localhost,ip:127.0.0.1
    $K -exportcert -keystore "$T/tls/server.p12" -alias server -file "$T/tls/server.crt"
    $K -importcert -noprompt -keystore "$T/tls/truststore.p12" -alias server -file "$T/tls/server.crt"; } >/dev/null 2>&1
fi
