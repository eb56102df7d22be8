package di.hilt.activity;

/** Entry point that the injection glue casts its component to. */
public interface ActivityEntryPoint {
}
