package app.fragments;

/** Component of PersonsFragment. */
public interface PersonsFragmentComponent {
}
