#!/usr/bin/env bash
# Brings into the build every file that now compiles: first-commit files join
# build/compiled-files.txt, added files leave build/waiting-files.txt. A whole-tree build names
# the files without errors, then builds with them drop those that fail until none does.
# Usage: bash build/grow-list.sh   (from the repo root; logs in target/grow-*.log)
set -eu
cd "$(dirname "$0")/.."
list=build/compiled-files.txt; waiting=build/waiting-files.txt; t=target/grow; mkdir -p target
errors() { sed -nE 's#^\[ERROR\] (file://)?(/[^ ]+\.(kt|java))(:[0-9]+:[0-9]+|:\[[0-9]+,[0-9]+\]) .*$#\2#p' "$1" | sed -E 's#^.*/src/main/java/##' | sort -u; }
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
# the first commit's files still in the tree (some were joined into others since)
git ls-tree -r --name-only "$first" -- src/main/java | sed 's#^src/main/java/##' | sort |
  while read -r f; do [ -f "src/main/java/$f" ] && echo "$f"; done > $t-first || true
sort -u "$list" -o "$list"; sort -u "$waiting" -o "$waiting"
cp "$list" $t-list0; cp "$waiting" $t-waiting0
mvn -B -o compile -Dwhole=true > $t-whole.log 2>&1 || true
errors $t-whole.log > $t-failed
grep -v '^[[:space:]]*\(#\|$\)' build/left-out.txt | sort > $t-out
# candidates: unlisted first-commit files and waiting files, without errors in the whole tree
# (which leaves out build/left-out.txt, so those are no candidates)
{ comm -23 $t-first "$list"; cat "$waiting"; } | sort -u | comm -23 - $t-failed | comm -23 - $t-out > $t-try
ok=false
for i in $(seq 1 30); do
  comm -12 $t-try $t-first | sort -u - $t-list0 > "$list"
  comm -23 $t-waiting0 $t-try > "$waiting"
  if mvn -B -o compile > $t-step.log 2>&1; then ok=true; break; fi
  errors $t-step.log > $t-failed
  if [ ! -s $t-failed ] || comm -23 $t-failed $t-try | grep -q .; then
    cp $t-list0 "$list"; cp $t-waiting0 "$waiting"
    echo "files already in the build fail, or the build fails outside the sources (see $t-step.log):"
    comm -23 $t-failed $t-try; exit 1
  fi
  comm -23 $t-try $t-failed > $t-next; mv $t-next $t-try
done
if [ $ok != true ]; then
  cp $t-list0 "$list"; cp $t-waiting0 "$waiting"; echo "no passing build after $i rounds: lists left as they were"; exit 1
fi
echo "compiled-files.txt: $(wc -l < $t-list0) -> $(wc -l < "$list"); waiting-files.txt: $(wc -l < $t-waiting0) -> $(wc -l < "$waiting")"
