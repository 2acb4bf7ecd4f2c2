#!/bin/bash
# Lays out a sample home for the stand-in installer library (see OiiiInstallInventory for the
# XML formats): <home>/oui/jlib jars, <home>/oraInst.loc, the home in the central inventory.xml
# (added to an existing one, so homes can share an inventory) and <home>/inventory/ContentsXML/comps.xml.
usage="usage: $0 <home> [-inv <dir>] [-nodes n1,n2,...] [-local n1] [-crs] <compName> <version> [<compName> <version> ...]"
set -e
[ $# -ge 1 ] || { echo "$usage" >&2; exit 1; }
home=$1; shift; inv=; nodes=; local=; crs=false
while [ $# -gt 0 ]; do
  case "$1" in
    -inv) inv=$2; shift 2 ;;
    -nodes) nodes=$2; shift 2 ;;
    -local) local=$2; shift 2 ;;
    -crs) crs=true; shift ;;
    *) break ;;
  esac
done
[ $# -ge 2 ] && [ $(($# % 2)) -eq 0 ] || { echo "$usage" >&2; exit 1; }
mkdir -p "$home"; home=$(cd "$home" && pwd)
[ -n "$inv" ] || inv="$(dirname "$home")/$(basename "$home")_inventory"
mkdir -p "$inv/ContentsXML"; inv=$(cd "$inv" && pwd)

target="$(cd "$(dirname "$0")" && pwd)/target"
mkdir -p "$home/oui/jlib"
for j in OraInstaller xmlparserv2 srvm; do cp "$target/stubs-1.0-$j.jar" "$home/oui/jlib/$j.jar"; done

printf 'inventory_loc=%s\ninst_group=%s\n' "$inv" "$(id -gn)" > "$home/oraInst.loc"

xml="$inv/ContentsXML/inventory.xml"
[ -f "$xml" ] || printf '<?xml version="1.0" encoding="UTF-8"?>\n<INVENTORY>\n<HOME_LIST>\n</HOME_LIST>\n</INVENTORY>\n' > "$xml"
idx=$(grep -F "LOC=\"$home\"" "$xml" | grep -o ' IDX="[0-9]*"' | tr -dc '0-9' || true)
[ -n "$idx" ] || idx=$(( $(grep -o ' IDX="[0-9]*"' "$xml" | tr -dc '0-9\n' | sort -n | tail -1) + 1 ))
name=$(basename "$home")
grep -F "NAME=\"$name\" LOC=" "$xml" | grep -qvF "LOC=\"$home\"" && name="${name}_$idx"
entry="<HOME NAME=\"$name\" LOC=\"$home\" IDX=\"$idx\" CRS=\"$crs\"${local:+ LOCAL_NODE=\"$local\"}>"
if [ -n "$nodes" ]; then
  entry="$entry<NODE_LIST>$(echo "$nodes" | tr ',' '\n' | sed 's/.*/<NODE NAME="&"\/>/' | tr -d '\n')</NODE_LIST>"
fi
{ grep -vF -e "LOC=\"$home\"" -e '</HOME_LIST>' -e '</INVENTORY>' "$xml"
  echo "$entry</HOME>"; echo '</HOME_LIST>'; echo '</INVENTORY>'; } > "$xml.new"
mv "$xml.new" "$xml"

mkdir -p "$home/inventory/ContentsXML"
{ printf '<?xml version="1.0" encoding="UTF-8"?>\n<PRD_LIST>\n<COMP_LIST>\n'
  while [ $# -gt 0 ]; do printf '<COMP NAME="%s" VER="%s" TOPLEVEL="T"/>\n' "$1" "$2"; shift 2; done
  printf '</COMP_LIST>\n<ONEOFF_LIST>\n</ONEOFF_LIST>\n</PRD_LIST>\n'; } > "$home/inventory/ContentsXML/comps.xml"
echo "home $name (index $idx) at $home, inventory $inv"
