/*
 * Coroutine body that starts three child coroutines for an ExternalBookmarksFragment and its
 * EventStore: a flow collector, an error handler and an add-all handler. invoke first builds a
 * fresh copy through create, which stores the given scope in value, and then runs invokeSuspend on
 * that copy. invokeSuspend reads the scope back and launches all three children in it, so they
 * live as long as that scope.
 */
package app.fragments;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.notifications.CompatUtils;

import app.schedule.EventStore;

public final class BookmarksCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the CoroutineScope passed to create. invokeSuspend casts it back, so it must be set
     * before invokeSuspend runs, which invoke ensures by calling create first.
     */
    public Object value;
    public final ExternalBookmarksFragment fragment;
    public final EventStore api;

    public BookmarksCollector(ExternalBookmarksFragment fragment, EventStore api, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.api = api;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        BookmarksCollector collector = (BookmarksCollector) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // Runs the body on the copy rather than on this instance. invoke then returns Unit
        // whatever invokeSuspend yields.
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CompatUtils.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.value;
        BuildersKt.launch(scope, null, 0, new BookmarksFlowCollector(this.fragment, this.api, null), 3);
        BuildersKt.launch(scope, null, 0, new BookmarksErrorHandler(this.fragment, this.api, null), 3);
        BuildersKt.launch(scope, null, 0, new BookmarksAddAllHandler(this.fragment, this.api, null), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        BookmarksCollector collector = new BookmarksCollector(this.fragment, this.api, completion);
        collector.value = value;
        return collector;
    }
}
