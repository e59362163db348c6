package states;

public enum SuspendMarker {
    COROUTINE_SUSPENDED
}
