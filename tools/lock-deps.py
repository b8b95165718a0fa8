#!/usr/bin/env python3
"""Dev tool (not run by `mvn test`): compute a flat, Gradle-like dependency closure
for Android AAR/JAR libraries with plain Maven, and print <dependency> entries
(each with a wildcard exclusion) to paste into pom.xml.

Why: Gradle-published POMs use strict ranges like [2.6.1,2.6.1] between sibling
modules (Maven fails with 'Could not resolve version conflict') and often omit
<type>aar</type> (Maven then looks for a .jar that does not exist).

Input: a text file of direct deps 'group:artifact:version' (one per line).
Loop: run `mvn dependency:tree` (collection only, no jar/aar download) on a scratch
pom; on a version conflict, pin the highest version named and retry.
Then take, for every group:artifact, the highest version seen in a verbose tree,
and its real type from the POM's <packaging> (aar, else jar).
"""
import os, re, subprocess, sys, tempfile, pathlib

REPO = pathlib.Path(os.path.expanduser("~/.m2/repository"))

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((1, int(p), ""))
        else: out.append((0, 0, p))   # qualifiers (alpha, rc) sort below numbers
    return out

def pom_path(g, a, v):
    return REPO / g.replace(".", "/") / a / v / f"{a}-{v}.pom"

def packaging(g, a, v):
    p = pom_path(g, a, v)
    if p.exists():
        m = re.search(r"<packaging>\s*([^<\s]+)\s*</packaging>", p.read_text(errors="ignore"))
        if m: return m.group(1)
    return "jar"

def write_pom(path, direct, pins):
    deps = "\n".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>" for g, a, v, t in direct)
    mgmt = "\n".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>" for (g, a, t), v in sorted(pins.items()))
    path.write_text(f"""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>lock</groupId><artifactId>lock</artifactId><version>1</version>
<dependencyManagement><dependencies>{mgmt}</dependencies></dependencyManagement>
<dependencies>{deps}</dependencies></project>""")

# Gradle aligns these families through constraints that Maven ignores: give every
# artifact of the family the highest version seen in the family.
ALIGN = [r"^androidx\.lifecycle:", r"^androidx\.savedstate:savedstate(-android|-compose|-compose-android)?$", r"^androidx\.compose\.(ui|foundation|runtime|animation|material:material-ripple)",
         r"^androidx\.activity:", r"^org\.jetbrains\.kotlinx:kotlinx-coroutines-"]
FIXED = {("org.jetbrains.kotlin", a): os.environ.get("KOTLIN_VERSION", "2.2.21")
         for a in ("kotlin-stdlib", "kotlin-stdlib-jdk7", "kotlin-stdlib-jdk8")}

def fetch_pom(g, a, v):
    subprocess.run(["mvn", "-B", "-q", "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get",
                    f"-Dartifact={g}:{a}:{v}:pom", "-Dtransitive=false"], capture_output=True)

def main():
    direct = []
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if not line: continue
        g, a, v = line.split(":")[:3]
        t = line.split(":")[3] if line.count(":") >= 3 else "aar"
        direct.append((g, a, v, t))
    pins = {}
    work = pathlib.Path(tempfile.mkdtemp())
    pom = work / "pom.xml"
    for (g, a), v in FIXED.items():
        for t in ("jar", "aar"): pins[(g, a, t)] = v
    for rnd in range(10):
      for it in range(200):
          write_pom(pom, direct, pins)
          out = work / "tree.txt"
          r = subprocess.run(["mvn", "-B", "-q", "-f", str(pom), "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree", "-Dverbose",
                              f"-DoutputFile={out}"], capture_output=True, text=True)
          if r.returncode == 0: break
          m = re.search(r"Could not resolve version conflict among \[(.*)\]", r.stdout + r.stderr)
          if not m:
              # a strict range on a version the registry lacks: pin that artifact to the version
              # of the direct dependency of the same group (its family)
              n = re.search(r"No versions available for ([\w.\-]+):([\w.\-]+):(\w+):\[", r.stdout + r.stderr)
              fam = [v for g, a, v, t in direct if n and g == n.group(1)]
              if not fam:
                  sys.stderr.write(r.stdout[-4000:]); sys.exit(1)
              for t in ("jar", "aar"): pins[(n.group(1), n.group(2), t)] = max(fam, key=vkey)
              sys.stderr.write(f"pin {n.group(1)}:{n.group(2)} {max(fam, key=vkey)}\n")
              continue
          best = {}
          for chain in re.split(r", (?=[\w.\-]+:[\w.\-]+:(?:jar|aar|pom|bundle):)", m.group(1)):
              if ":" not in chain.split(" -> ")[-1]: sys.stderr.write("??" + chain + "\n"); continue
              last = chain.split(" -> ")[-1].strip()
              g, a, t, v = last.split(":")[:4]
              v = v.strip("[]()").split(",")[0]
              k = (g, a, t)
              if k not in best or vkey(v) > vkey(best[k]): best[k] = v
          for k, v in best.items():
              # pin the same version for the other type too (POMs mix jar/aar for one artifact)
              for t in ("jar", "aar"):
                  kk = (k[0], k[1], t)
                  if kk not in pins or vkey(v) > vkey(pins[kk]): pins[kk] = v
          sys.stderr.write(f"pin {best}\n")
      else:
          sys.exit("no convergence")
      # parse verbose tree: lines like '+- g:a:type:version:scope' plus '(g:a:type:ver:scope - omitted for ...)'
      seen = {}
      for line in out.read_text().splitlines()[1:]:
          m = re.search(r"([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle):([\w.\-]+):(compile|runtime|provided|test|system)", line)
          if not m: continue
          g, a, t, v, scope = m.groups()
          if scope in ("test", "provided", "system"): continue
          if (g, a) not in seen or vkey(v) > vkey(seen[(g, a)]): seen[(g, a)] = v
      changed = False
      for pat in ALIGN:
          fam = {k: v for k, v in seen.items() if re.search(pat, f"{k[0]}:{k[1]}")}
          if not fam: continue
          top = max(fam.values(), key=vkey)
          for (g, a), v in fam.items():
              if v != top:
                  for t in ("jar", "aar"): pins[(g, a, t)] = top
                  changed = True
      for k, v in seen.items():
          if (k[0], k[1], "jar") in pins and vkey(pins[(k[0], k[1], "jar")]) > vkey(v): seen[k] = pins[(k[0], k[1], "jar")]
      sys.stderr.write(f"round {rnd}: changed={changed}\n")
      if not changed: break
    for (g, a), v in sorted(seen.items()):
        if not pom_path(g, a, v).exists(): fetch_pom(g, a, v)
        t = packaging(g, a, v)
        t = "aar" if t == "aar" else "jar"
        print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>"
              f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    sys.stderr.write(f"{len(seen)} artifacts; pins: {len(pins)}\n")

main()
