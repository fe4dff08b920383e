/*
 * Runs StartChecks on a game booted as fabric, naming fabric for the server process too.
 */
package net.drameto.betterswordtrims;

import org.junit.jupiter.api.BeforeAll;

class FabricStartTest extends StartChecks {
    @BeforeAll
    static void start() throws Exception {
        boot("fabric");
    }

    @Override
    String loader() {
        return "fabric";
    }
}
