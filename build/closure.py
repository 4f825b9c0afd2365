#!/usr/bin/env python3
"""Prints the <dependency> lines of libs/pom.xml: the closure of the given libraries, the highest
version of each winning as Gradle picks it, AARs typed aar, each without transitive dependencies
(AAR POMs often name AARs as jars). usage: closure.py g:a:v ... [pin:g:a:v ...] [skip:g:a ...]; Kotlin's stdlib is the app's own."""
import sys, re, os, urllib.request, xml.etree.ElementTree as ET
from functools import cmp_to_key
BASE="https://repo.maven.apache.org/maven2"
CACHE="/tmp/closure/cache"; os.makedirs(CACHE, exist_ok=True)
def fetch(g,a,v):
    p=f"{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"; f=os.path.join(CACHE,p.replace('/','_'))
    if not os.path.exists(f):
        try: data=urllib.request.urlopen(f"{BASE}/{p}",timeout=30).read()
        except Exception as e: return None
        open(f,'wb').write(data)
    return open(f,'rb').read()
def vkey(v):
    parts=re.split(r'[.\-]',v); out=[]
    for p in parts:
        out.append((0,int(p),'') if p.isdigit() else (-1,0,p))
    return out
def ns(t): return re.sub(r'\{.*?\}','',t)
def parse(g,a,v):
    d=fetch(g,a,v)
    if d is None: return None,[]
    root=ET.fromstring(d)
    def find(el,name):
        for c in el:
            if ns(c.tag)==name: return c
    props={}
    pr=find(root,'properties')
    if pr is not None:
        for c in pr: props[ns(c.tag)]=(c.text or '').strip()
    pk=find(root,'packaging'); pack=(pk.text.strip() if pk is not None else 'jar')
    deps=[]
    ds=find(root,'dependencies')
    if ds is not None:
        for dep in ds:
            vals={ns(c.tag):(c.text or '').strip() for c in dep}
            if vals.get('scope','compile') not in ('compile','runtime'): continue
            if vals.get('optional')=='true': continue
            ver=vals.get('version','')
            ver=re.sub(r'\$\{(.*?)\}',lambda m:props.get(m.group(1),{'project.version':v}.get(m.group(1),'')),ver)
            ver=ver.strip('[]()').split(',')[0]
            if not ver: continue
            deps.append((vals['groupId'],vals['artifactId'],ver))
    return pack,deps
roots=[];pins={}
skip={"org.jetbrains.kotlin:kotlin-stdlib","org.jetbrains.kotlin:kotlin-stdlib-common",
      "org.jetbrains.kotlin:kotlin-stdlib-jdk7","org.jetbrains.kotlin:kotlin-stdlib-jdk8"}
for x in sys.argv[1:]:
    if x.startswith('pin:'): g,a,v=x[4:].split(':'); pins[(g,a)]=v
    elif x.startswith('skip:'): skip.add(x[5:])
    else: roots.append(x)
NONE="<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
best={}
for r in roots:
    g,a,v=r.split(':'); best[(g,a)]=v
changed=True
info={}
while changed:
    changed=False
    for (g,a),v in list(best.items()):
        if pins.get((g,a)): v=pins[(g,a)]; best[(g,a)]=v
        if (g,a,v) in info: continue
        pack,deps=parse(g,a,v); info[(g,a,v)]=(pack,deps)
        changed=True
        for dg,da,dv in deps:
            if f"{dg}:{da}" in skip: continue
            k=(dg,da)
            if k in pins: dv=pins[k]
            if k not in best or vkey(dv)>vkey(best[k]): best[k]=dv
for (g,a),v in sorted(best.items()):
    pack,_=info.get((g,a,v),(None,[]))
    t = '<type>aar</type>' if pack=='aar' else ''
    if pack is None: t='<!-- MISSING -->'
    print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{NONE}</dependency>")
