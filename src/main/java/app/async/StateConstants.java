package app.async;

import app.dispatch.StateMarker;

public abstract class StateConstants {
   public static final StateMarker stateRegistered = new StateMarker("STATE_REG", 4);
   public static final StateMarker stateCompleted = new StateMarker("STATE_COMPLETED", 4);
   public static final StateMarker stateCancelled = new StateMarker("STATE_CANCELLED", 4);
   public static final StateMarker noResult = new StateMarker("NO_RESULT", 4);
   public static final StateMarker paramClause0 = new StateMarker("PARAM_CLAUSE_0", 4);
}
