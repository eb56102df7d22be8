/*
 * Immutable holder that gives a long id its own type.
 */
package model.ids;

public final class EntityId {

    public final long id;

    public EntityId(long id) {
        this.id = id;
    }
}
