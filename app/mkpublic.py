#!/usr/bin/env python3
# Regenerates src/main/res/values/public.xml (run after adding resources), pinning every resource defined under src/main/res
# to the id that R.java gives it.
import re, os, glob
root=os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
rjava=open(root+'/java/com/belnovo/org/R.java').read()
ids={}
cur=None
for line in rjava.splitlines():
    m=re.match(r'\s*public static final class (\w+)',line)
    if m: cur=m.group(1); continue
    m=re.match(r'\s*public static int (\w+) = (0x[0-9a-f]+);',line)
    if m and cur: ids[(cur,m.group(1))]=m.group(2)
defined=set()  # (type, xmlname)
res=root+'/res'
for d in os.listdir(res):
    base=d.split('-')[0]
    for f in glob.glob(f'{res}/{d}/*'):
        name=os.path.splitext(os.path.basename(f))[0]
        if name.endswith('.9'): name=name[:-2]
        txt=open(f,errors='ignore').read() if f.endswith('.xml') else ''
        if base=='values':
            for t,n in re.findall(r'<(string|color|dimen|style|array|string-array|integer-array|bool|integer|plurals)\s+name="([^"]+)"',txt):
                t={'string-array':'array','integer-array':'array'}.get(t,t)
                defined.add((t,n))
            for n in re.findall(r'<item\s+type="id"\s+name="([^"]+)"',txt)+re.findall(r'<item\s+name="([^"]+)"\s+type="id"',txt):
                defined.add(('id',n))
        else:
            if name!='public': defined.add((base,name))
            for n in re.findall(r'@\+id/(\w+)',txt): defined.add(('id',n))
out=['<?xml version="1.0" encoding="utf-8"?>','<!-- Pins each resource to the id that src/main/java/com/belnovo/org/R.java gives it; anim is\n     pinned at type 0x03 here and moved to 0x01 after linking by app/swap_types.py. -->','<resources>']
missing=[]
for t,n in sorted(defined):
    key=(t,n.replace('.','_'))
    if key in ids:
        i=ids[key].replace('0x7f01','0x7f03') if t=='anim' else ids[key]
        out.append(f'    <public type="{t}" name="{n}" id="{i}" />')
    else: missing.append(key)
out.append('</resources>')
open(res+'/values/public.xml','w').write('\n'.join(out)+'\n')
print('pinned',len(out)-4,'not in R.java:',missing)
