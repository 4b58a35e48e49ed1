/*
 * Holds the NO_PHASE constant, set to 0 in a static initializer that also builds two maps from the
 * same phase codes to Czech and English phase names.
 */
package adapters;

import java.util.HashMap;

/**
 * Misc useful phase-related constants.
 */
public final class PhaseNames {
    /**
     * Assigned in the static block rather than at its declaration, so it is not a compile-time
     * constant and is read at run time by other classes.
     */
    public static final int NO_PHASE;

    static {
       NO_PHASE = 0;

       new HashMap<Integer, String>() {
          {
             put(11, "Čtvrtfinále");
             put(12, "Semifinále");
             put(13, "Finále");
             put(14, "o 3.místo");
             put(16, "o 5.-6.místo");
          }
       };

       new HashMap<Integer, String>() {
          {
             put(11, "Quarterfinal");
             put(12, "Semifinal");
             put(13, "Final");
             put(14, "3rd place game");
             put(16, "5th-6th place game");
          }
       };
    }
}
