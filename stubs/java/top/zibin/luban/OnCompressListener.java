// Replacement for Luban 1.1.x: only the members this app calls.
package top.zibin.luban;

import java.io.File;

/** Told on the main thread: once before the work, then once per compressed file or error. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
