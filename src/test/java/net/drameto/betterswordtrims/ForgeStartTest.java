/*
 * Runs StartChecks on a game booted as forge, naming forge for the server process too.
 */
package net.drameto.betterswordtrims;

import org.junit.jupiter.api.BeforeAll;

class ForgeStartTest extends StartChecks {
    @BeforeAll
    static void start() throws Exception {
        boot("forge");
    }

    @Override
    String loader() {
        return "forge";
    }
}
