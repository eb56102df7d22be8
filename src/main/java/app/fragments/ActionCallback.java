/*
 * Receives values from a coroutine flow and writes each one into an EventStore. emit chooses a
 * handler by the kind fixed at construction. Even kinds expect an ActionResult and go through
 * onSuccess. Odd kinds, and any number not listed, expect a Map and go through onResult. Both
 * handlers return Unit, so emit completes without suspending.
 */
package app.fragments;

import java.util.Map;

import app.prefs.shared.ActionResult;

import app.schedule.EventStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ActionCallback implements FlowCollector {

    /**
     * Chooses the cast in emit. Kinds 0, 2, 4 and 6 take ActionResult values; 1, 3, 5 and every
     * other number take Map values. A value of the other type fails with ClassCastException before
     * the store is touched.
     */
    public final int kind;
    public final EventStore target;

    public ActionCallback(EventStore target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // For example, kind 2 with an ActionResult holding v ends as target.saveResult(v).
                onSuccess((ActionResult) value);
                return unit;
            case 1:
                onResult((Map) value);
                return unit;
            case 2:
                onSuccess((ActionResult) value);
                return unit;
            case 3:
                onResult((Map) value);
                return unit;
            case 4:
                onSuccess((ActionResult) value);
                return unit;
            case 5:
                onResult((Map) value);
                return unit;
            case 6:
                onSuccess((ActionResult) value);
                return unit;
            default:
                onResult((Map) value);
                return unit;
        }
    }

    /**
     * Every branch stores result.getValue(), so the outcome does not depend on kind. A null result
     * throws NullPointerException before the store is reached.
     */
    public final Object onSuccess(ActionResult result) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                target.saveResult(result.getValue());
                return unit;
            case 2:
                target.saveResult(result.getValue());
                return unit;
            case 4:
                target.saveResult(result.getValue());
                return unit;
            default:
                target.saveResult(result.getValue());
                return unit;
        }
    }

    /**
     * For every kind, the map is handed to saveResults exactly as received.
     */
    public final Object onResult(Map results) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 1:
                this.target.saveResults(results);
                return unit;
            case 3:
                this.target.saveResults(results);
                return unit;
            case 5:
                this.target.saveResults(results);
                return unit;
            default:
                this.target.saveResults(results);
                return unit;
        }
    }
}
