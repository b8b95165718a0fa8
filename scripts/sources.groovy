// Run by gmavenplus in the 'initialize' phase. The compiled set is src/main/java less the files
// listed in left-out.txt (one path under src/main/java per line; '#' starts a comment): copy
// the rest to target/src-main, which the Kotlin and Java compilers read.
def base = project.basedir
def src = new File(base, 'src/main/java')
def out = new File(project.build.directory, 'src-main')
def leftOut = new File(base, 'left-out.txt').readLines()
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } as Set
def missing = leftOut.findAll { !new File(src, it).exists() }
if (missing) throw new IllegalStateException("left-out.txt names files that don't exist: ${missing.take(10)}")
// Unchanged files keep their copies (and times), so the compilers' incremental checks see no change.
def wanted = [] as Set
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (rel in leftOut) return
    wanted << rel
    def to = new File(out, rel)
    if (to.exists() && to.bytes == f.bytes) return
    to.parentFile.mkdirs()
    to.bytes = f.bytes
}
if (out.exists()) out.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!(out.toPath().relativize(f.toPath()).toString().replace('\\', '/') in wanted)) f.delete()
}
int n = wanted.size()
log.info("sources: ${n} files compiled, ${leftOut.size()} left out (left-out.txt)")
