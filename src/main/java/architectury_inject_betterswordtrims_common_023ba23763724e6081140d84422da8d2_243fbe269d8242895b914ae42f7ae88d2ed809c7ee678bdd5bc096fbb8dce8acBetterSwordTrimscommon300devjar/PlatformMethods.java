/*
 * Supplies a hard-coded platform target, always the string "neoforge", through one static method.
 */
package architectury_inject_betterswordtrims_common_023ba23763724e6081140d84422da8d2_243fbe269d8242895b914ae42f7ae88d2ed809c7ee678bdd5bc096fbb8dce8acBetterSwordTrimscommon300devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
