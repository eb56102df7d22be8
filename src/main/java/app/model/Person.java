/*
 * A speaker value that is compared by id and name together.
 */
package app.model;

import java.util.Objects;

/**
 * A speaker: its row id and name.
 */
public final class Person {
    public final long id;
    public final String name;

    public Person(long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Person && ((Person) o).id == id && Objects.equals(((Person) o).name, name);
    }

    @Override
    public int hashCode() {
        // Example: id 2 with a null name gives 2 * 31 + 0 = 62, and equal persons always give
        // equal hashes.
        return Long.hashCode(id) * 31 + Objects.hashCode(name);
    }
}
