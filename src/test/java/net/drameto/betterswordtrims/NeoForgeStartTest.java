package net.drameto.betterswordtrims;

import org.junit.jupiter.api.BeforeAll;

class NeoForgeStartTest extends StartChecks {
    @BeforeAll
    static void start() throws Exception {
        boot("neoforge");
    }

    /**
     * Passed to host.Launcher when the server process starts.
     */
    @Override
    String loader() {
        return "neoforge";
    }
}
