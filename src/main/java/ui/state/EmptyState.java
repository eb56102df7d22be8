package ui.state;

/**
 * The saved state that stands for no super state.
 */
public final class EmptyState extends StateBase {
    /**
     * Package-private, so only ui.state code can create it.
     */
    EmptyState() {
        super();
    }
}
