package unnamed;

/** An action that takes and gives nothing, such as CleanSearchView's onExpand and onCollapse. */
public interface Action {
    void invoke();
}
