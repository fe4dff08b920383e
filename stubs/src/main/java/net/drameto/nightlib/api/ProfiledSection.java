// Stand-in for nightlib (the maker's own library, not served): only what the mod calls.
package net.drameto.nightlib.api;

/** A timed run of a profiled section; closing it records the run. */
public interface ProfiledSection extends AutoCloseable {
    @Override
    void close();
}
