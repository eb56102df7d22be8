/*
 * Immutable value made of a numeric id, a title and a URL string; the constructor checks none of
 * them.
 */
package model.ids;

public final class Link {

    public final long id;
    public final String title;
    public final String url;

    public Link(long id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
