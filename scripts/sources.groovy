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
out.deleteDir()
int n = 0
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (rel in leftOut) return
    def to = new File(out, rel)
    to.parentFile.mkdirs()
    to.bytes = f.bytes
    n++
}
log.info("sources: ${n} files compiled, ${leftOut.size()} left out (left-out.txt)")
