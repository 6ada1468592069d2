// Replacement for Luban 1.1.x: only the members this app calls.
package top.zibin.luban;

/** Decides which of the loaded paths are compressed; the others are skipped. */
public interface CompressionPredicate {
    boolean apply(String path);
}
