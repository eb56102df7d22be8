/*
 * Coroutine body that starts a counter, a sync and a remover coroutine, all for the same
 * BookmarksHost and EventStore. invoke copies the lambda through create, which stores the incoming
 * CoroutineScope in value. invokeSuspend then runs on the copy and launches the three children in
 * that scope. Because the body only launches work, it finishes as soon as the children are
 * started, and they stop with the scope.
 */
package app.fragments;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.notifications.CompatUtils;

import app.schedule.EventStore;

public final class BookmarksObserver extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set only by create and read as a CoroutineScope in invokeSuspend. On an instance that did
     * not come from create it is null, so invokeSuspend cannot launch anything there.
     */
    public Object value;
    public final BookmarksHost fragment;
    public final EventStore api;

    public BookmarksObserver(BookmarksHost fragment, EventStore api, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.api = api;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        BookmarksObserver observer = (BookmarksObserver) this.create((CoroutineScope) scope,
                (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // Evaluates the copy, not this instance, so the value stored by create is the one read.
        // The call returns Unit rather than passing the body's result on.
        observer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CompatUtils.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.value;
        BuildersKt.launch(scope, null, 0,
                new BookmarksCounter(this.fragment, this.api, null), 3);
        BuildersKt.launch(scope, null, 0,
                new BookmarksSync(this.fragment, this.api, null), 3);
        BuildersKt.launch(scope, null, 0,
                new BookmarksRemover(this.fragment, this.api, null), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        BookmarksObserver observer = new BookmarksObserver(this.fragment, this.api, completion);
        observer.value = value;
        return observer;
    }

}
